/*
 * Holds the registration data and sends it to MemberRepository, turning the repository's login and
 * error streams into LiveData for the fragment. The constructor subscribes to both streams at once
 * and keeps the subscriptions in a CompositeDisposable until clear is called. submitRegistration
 * sets loading to true, splits the birth date into year, month and day, and calls registerUser.
 * Either stream reply sets loading back to false. Title changes are forwarded to MenuModel.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.rxkotlin.DisposableKt;

import kotlin.reflect.KProperty;

import kotlin.text.StringsKt;

import app.model.ErrorData;
import app.model.RegistInfoData;

import kotlin.Lazy;

import java.util.List;

import jp.co.cydebex.members.MyApplication;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.member.repo.MemberRepository;
import app.member.repo.MenuModel;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinProperty;

public final class ConfirmViewModel extends AndroidViewModel {

    /**
     * Property references for the two delegated models: index 0 goes with customerModel and 1 with
     * menuModel.
     */
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ConfirmViewModel.class), "customerModel",
            "getCustomerModel()Ljp/co/cydebex/members/model/CustomerModel;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ConfirmViewModel.class), "menuModel", "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;"))};

    /**
     * The fragment sets this from its arguments; submitRegistration sends nothing while it is
     * null.
     */
    private RegistInfoData info;
    /**
     * Holds both constructor subscriptions until clear disposes them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Lazy customerModel;
    private final Lazy menuModel;
    private final MutableLiveData<String> errorLiveData;
    private final MutableLiveData<Boolean> loginLiveData;
    private final MutableLiveData<Boolean> loadingLiveData;
    private boolean isRegistered = false;
    private boolean isNewMember = false;
    private boolean isLoading = false;
    private boolean isLinked = false;
    private boolean isSubmitted = false;

    /**
     * Subscriptions start here, so repository emissions reach the LiveData even before a view
     * observes. LiveData keeps the latest value for observers that attach later.
     */
    public ConfirmViewModel(Application application) {
        super(application);

        MyApplication.Companion companion = MyApplication.Companion;
        KodeinProperty customerModelProperty = org.kodein.di.KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new CustomerModelType()), null);
        KProperty[] properties = ConfirmViewModel.delegatedProperties;
        this.customerModel = customerModelProperty.provideDelegate(this, properties[0]);
        this.menuModel = org.kodein.di.KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new MenuModelType()), null).provideDelegate(this, properties[1]);

        this.errorLiveData = new MutableLiveData<>();
        this.loginLiveData = new MutableLiveData<>();
        this.loadingLiveData = new MutableLiveData<>();

        // postValue works from any thread. Loading is cleared before the login value is posted.
        Disposable loginDisposable = getCustomerModel().getLoginStatus().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isLogin) throws Exception {
                getLoadingData().postValue(false);
                getLoginData().postValue(isLogin);
            }
        });
        DisposableKt.addTo(loginDisposable, disposables);

        Disposable errorDisposable = getCustomerModel().getGeneralErrors().subscribe(new Consumer<ErrorData>() {
            @Override
            public void accept(ErrorData errorData) throws Exception {
                getLoadingData().postValue(false);
                // Loading is cleared for every error, but only errors whose method is "register"
                // reach the view. The constant-first equals also handles a null method.
                if ("register".equals(errorData.getMethod())) {
                    getErrorData().postValue(errorData.getMessage());
                }
            }
        });
        DisposableKt.addTo(errorDisposable, disposables);
    }

    /**
     * Disposing is final: a disposed CompositeDisposable also disposes anything added later, so
     * the LiveData are no longer fed after this.
     */
    public final void clear() {
        disposables.dispose();
    }

    public RegistInfoData getInfo() {
        return info;
    }

    public MutableLiveData<String> getErrorData() {
        return errorLiveData;
    }

    public boolean isSubmittedState() {
        return isSubmitted;
    }

    public boolean isLinkedState() {
        return isLinked;
    }

    public boolean isRegisteredState() {
        return isRegistered;
    }

    public boolean isNewMemberState() {
        return isNewMember;
    }

    public boolean isLoadingState() {
        return isLoading;
    }

    public MutableLiveData<Boolean> getLoadingData() {
        return loadingLiveData;
    }

    public MutableLiveData<Boolean> getLoginData() {
        return loginLiveData;
    }

    private MemberRepository getCustomerModel() {
        return (MemberRepository) customerModel.getValue();
    }

    private MenuModel getMenuModel() {
        return (MenuModel) menuModel.getValue();
    }

    public void submitRegistration() {
        // Shows the fragment's progress bar; the login or error subscription posts false again.
        loadingLiveData.postValue(true);

        if (info != null) {
            String year, month, day;
            year = ""; month = ""; day = "";
            try {
                // Splits on "/" with no limit. For example, "1990/04/05" gives year "1990", month
                // "04" and day "05"; any parts after the third are ignored.
                List birth = StringsKt.split(info.getBirth(), new String[]{"/"}, false, 0);
                year = (String) birth.get(0);
                month = (String) birth.get(1);
                day = (String) birth.get(2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            getCustomerModel().registerUser(info.getMailAddress(), info.getPassword(), info.getPhoneNumber(),
                    info.getLastName(), info.getFirstName(), info.getZip(), info.getSex(),
                    year, month, day);
        }
    }

    public final void setTitle(String title) {
        // The title is kept in the shared MenuModel rather than in this view model.
        getMenuModel().setTitle(title);
    }

    public final void setInfo(RegistInfoData info) {
        this.info = info;
    }

}
