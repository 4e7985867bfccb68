/*
 * Keeps the authentication screen's state. On construction it subscribes to the member
 * repository's login status and general error streams and turns them into the loading, loggedIn
 * and errorMessage LiveData. It also copies the pending mail address once. authenticate sets
 * loading, parses the page's JSON and hands the code to authorize, and the next status or error
 * emission ends the loading state. clear disposes both subscriptions and drops the pending
 * address, so it must run when the owner is destroyed.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.member.repo.MemberRepository;
import app.member.repo.MenuModel;
import app.model.AuthWebViewData;
import app.model.ErrorData;
import io.reactivex.rxkotlin.DisposableKt;

import jp.co.cydebex.members.MyApplication;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

public final class AuthViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * Resolved lazily from the application-wide Kodein on the first getter call;
     * delegatedProperties[0] supplies the property metadata, and menuModel below uses index 1.
     */
    private final kotlin.Lazy customerModel$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new CustomerModelTypeRef()), null).provideDelegate(this, delegatedProperties[0]);
    private final kotlin.Lazy menuModel$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new MenuModelTypeRef()), null).provideDelegate(this, delegatedProperties[1]);

    private MemberRepository getCustomerModel() { kotlin.Lazy lazy$delegate = customerModel$delegate; kotlin.reflect.KProperty p = delegatedProperties[0]; return (MemberRepository) lazy$delegate.getValue(); }
    private MenuModel getMenuModel() { kotlin.Lazy lazy$delegate = menuModel$delegate; kotlin.reflect.KProperty p = delegatedProperties[1]; return (MenuModel) lazy$delegate.getValue(); }

    /**
     * Collects both constructor subscriptions so clear can stop them together.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Never null: the constructor replaces a missing pending address with an empty string.
     */
    private String mailAddress = "";

    public final MutableLiveData<Boolean> getLoggedIn() {
        return loggedIn;
    }

    public final MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final String getMailAddress() {
        return mailAddress;
    }

    private final MutableLiveData<Boolean> loggedIn = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public AuthViewModel(Application application) {
        super(application);
        // postValue is used because emissions may arrive on any thread, and LiveData delivers the
        // value on the main thread. Any status, true or false, ends loading.
        io.reactivex.disposables.Disposable disposable = getCustomerModel().getLoginStatus().subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public final void accept(Boolean b) {
                loading.postValue(false);
                loggedIn.postValue(b);
            }
        });
        DisposableKt.addTo(disposable, disposables);

        io.reactivex.disposables.Disposable disposable1 = getCustomerModel().getGeneralErrors().subscribe(new io.reactivex.functions.Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData cust) {
                loading.postValue(false);
                // Every error ends loading, but only errors whose method is "auth" reach
                // errorMessage; errors from other calls are ignored here.
                if (Intrinsics.areEqual(cust.getMethod(), "auth")) {
                    errorMessage.postValue(cust.getMessage());
                }
            }
        });
        DisposableKt.addTo(disposable1, disposables);
        String mailAddress1 = getCustomerModel().getPendingMailAddress();
        // Read once at construction, so later changes to the repository's pending address are not
        // seen by getMailAddress.
        this.mailAddress = mailAddress1 == null ? "" : mailAddress1;
    }

    /**
     * setup activity title
     * @property[title] new title
     */
    public final void setActivityTitle(String title) {
        getMenuModel().setTitle(title);
    }

    /**
     * connect to customer model for authentication
     */
    public final void authenticate(String authCode) {
        // Set before the call so observers can block input while waiting; the login status or
        // error subscription clears it.
        loading.postValue(true);

        AuthWebViewData params = new com.google.gson.Gson().fromJson(authCode, AuthWebViewData.class);
        String code = params.getAuthCode();
        // A missing code becomes an empty string, so authorize always receives a non-null value.
        getCustomerModel().authorize(code == null ? "" : code);
    }

    /**
     * view model cleanup
     */
    public final void clear() {
        getCustomerModel().clearPendingMailAddress();
        // After disposal, later status or error emissions no longer update the LiveData fields.
        disposables.dispose();
    }

    /**
     * Entry order fixes the indices used by the delegates above: 0 is customerModel, 1 is
     * menuModel.
     */
    static final kotlin.reflect.KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthViewModel.class), "customerModel", "getCustomerModel()Ljp/co/cydebex/members/model/CustomerModel;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthViewModel.class), "menuModel", "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;"))
    };
}
