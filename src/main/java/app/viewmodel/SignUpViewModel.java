/*
 * Turns calls from the registration page into repository requests, and repository events back into
 * LiveData. The constructor subscribes to four repository streams: validation results, login
 * status, general errors and registration errors. Every handler clears loading first, so loading
 * is true only from a validateCustomer or registerCustomer call until the next event of any of
 * these kinds. The csrf value and the birth date fields are plain state that callers set and read.
 * onPause ends all four subscriptions at once and for good.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.member.repo.MemberRepository;
import app.member.repo.MenuModel;
import app.model.ErrorData;
import io.reactivex.rxkotlin.DisposableKt;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.model.api.ValidateCustomerData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

/**
 * State of the registration web page (SignUpWebViewFragment). The page hands its customer info to
 * validateCustomer and registerCustomer; the results come back through the LiveData below.
 */
public final class SignUpViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * Resolved at construction, because the constructor subscribes through it.
     */
    private final kotlin.Lazy customerModel$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new CustomerModelTypeRef()), null).provideDelegate(this, delegatedProperties[0]);
    private final kotlin.Lazy menuModel$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new MenuModelTypeRef()), null).provideDelegate(this, delegatedProperties[1]);

    private MemberRepository getCustomerModel() { kotlin.Lazy lazy$delegate = customerModel$delegate; kotlin.reflect.KProperty p = delegatedProperties[0]; return (MemberRepository) lazy$delegate.getValue(); }
    private MenuModel getMenuModel() { kotlin.Lazy lazy$delegate = menuModel$delegate; kotlin.reflect.KProperty p = delegatedProperties[1]; return (MenuModel) lazy$delegate.getValue(); }

    /**
     * Holds the four subscriptions. A disposed CompositeDisposable also disposes anything added
     * later, so after onPause they are not restarted on this instance.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * The value from the last successful validation; registerCustomer sends it with the info.
     */
    private String csrfValue = "";
    /**
     * The birth date the date picker opens on, as the native form starts it.
     */
    private String year = "1990";
    /**
     * Two-digit strings here, but setBirthDate stores String.valueOf. So January becomes "1", not
     * "01".
     */
    private String month = "01";
    private String day = "01";

    /**
     * Posted with each validation result as received, with no checks on it here.
     */
    private final MutableLiveData<ValidateCustomerData> validateResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> registerResult = new MutableLiveData<>();
    private final MutableLiveData<String> inputErrorMessage = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Only ever posted true. It carries no date: the receiver reads year, month and day.
     */
    private final MutableLiveData<Boolean> birthChanged = new MutableLiveData<>();

    public final MutableLiveData<ValidateCustomerData> getValidateResult() {
        return validateResult;
    }

    public final MutableLiveData<Boolean> getRegisterResult() {
        return registerResult;
    }

    public final MutableLiveData<String> getInputErrorMessage() {
        return inputErrorMessage;
    }

    public final MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final MutableLiveData<Boolean> getBirthChanged() {
        return birthChanged;
    }

    public final String getYear() {
        return year;
    }

    /**
     * These setters take any string, null included; only setBirthDate builds the values from
     * numbers.
     */
    public final void setYear(String year) {
        this.year = year;
    }

    public final String getMonth() {
        return month;
    }

    public final void setMonth(String month) {
        this.month = month;
    }

    public final String getDay() {
        return day;
    }

    public final void setDay(String day) {
        this.day = day;
    }

    public final void setCsrfValue(String csrfValue) {
        // A null value throws here instead of being sent later with the registration.
        Intrinsics.checkParameterIsNotNull(csrfValue, "<set-?>");
        this.csrfValue = csrfValue;
    }

    public SignUpViewModel(Application application) {
        super(application);
        io.reactivex.disposables.Disposable validateDisposable = getCustomerModel().getValidateCustomerEvents().subscribe(new io.reactivex.functions.Consumer<ValidateCustomerData>() {
            @Override
            public final void accept(ValidateCustomerData data) {
                loading.postValue(false);
                // The result is passed on as is. Nothing here copies a value from it into
                // csrfValue; that happens only through setCsrfValue.
                validateResult.postValue(data);
            }
        });
        DisposableKt.addTo(validateDisposable, disposables);

        // A registration ends in a session reset, which reports the login status.
        io.reactivex.disposables.Disposable loginDisposable = getCustomerModel().getLoginStatus().subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public final void accept(Boolean loggedIn) {
                loading.postValue(false);
                // Every login status emission lands here, whatever request led to it.
                registerResult.postValue(loggedIn);
            }
        });
        DisposableKt.addTo(loginDisposable, disposables);

        // A rejected registration is an input error: its dialog returns the page to input mode.
        // Failures of the validation and of the card fetch after registering only show a dialog.
        io.reactivex.disposables.Disposable errorDisposable = getCustomerModel().getGeneralErrors().subscribe(new io.reactivex.functions.Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData error) {
                loading.postValue(false);
                // Worked case: an error whose method is "auth" matches neither branch. Loading
                // still ends, but no message is posted.
                if (Intrinsics.areEqual(error.getMethod(), "genericRegisterUser")) {
                    inputErrorMessage.postValue(error.getMessage());
                } else if (Intrinsics.areEqual(error.getMethod(), "validateCustomer") || Intrinsics.areEqual(error.getMethod(), "getCardNumber")) {
                    errorMessage.postValue(error.getMessage());
                }
            }
        });
        DisposableKt.addTo(errorDisposable, disposables);

        // Registration timeouts arrive on their own stream.
        io.reactivex.disposables.Disposable registerErrorDisposable = getCustomerModel().getRegisterErrors().subscribe(new io.reactivex.functions.Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData error) {
                loading.postValue(false);
                // Every register error is shown, whatever its method.
                errorMessage.postValue(error.getMessage());
            }
        });
        DisposableKt.addTo(registerErrorDisposable, disposables);
    }

    public final void validateCustomer(String customerInfo) {
        // Posted before the request, so even an immediate result's false is the later value and
        // ends loading.
        loading.postValue(true);
        getCustomerModel().validateCustomer(customerInfo);
    }

    public final void registerCustomer(String customerInfo) {
        loading.postValue(true);
        // Sends the csrf value held at this moment, which is "" if nothing has set one.
        getCustomerModel().registerGenericUser(customerInfo, csrfValue);
    }

    /**
     * Month is 1-based, as the page shows it. birthChanged tells the fragment to hand the date to
     * the page.
     */
    public final void setBirthDate(int year, int month, int day) {
        // For example, 2001, 3, 9 gives year "2001", month "3" and day "9", with no zero padding.
        this.year = String.valueOf(year);
        this.month = String.valueOf(month);
        this.day = String.valueOf(day);
        // LiveData notifies even when the same value is posted again, so every call reaches the
        // observer.
        birthChanged.postValue(true);
    }

    public final void setActivityTitle(String title) {
        // Hands the text to the menu model, which is resolved on first use.
        getMenuModel().setTitle(title);
    }

    /**
     * After this no further results reach the LiveData fields.
     */
    public final void onPause() {
        // Nothing reverses this, so the subscriptions made in the constructor are gone for this
        // instance. The LiveData fields keep their last values.
        disposables.dispose();
    }

    /**
     * Metadata for the two Kodein delegates, in field order.
     */
    static final kotlin.reflect.KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SignUpViewModel.class), "customerModel", "getCustomerModel()Lapp/member/repo/MemberRepository;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SignUpViewModel.class), "menuModel", "getMenuModel()Lapp/member/repo/MenuModel;"))
    };
}
