/*
 * Backs the member login screen by turning Rx streams from the member repository and session
 * controller into LiveData the UI observes, and by sending login requests with a CSRF token. The
 * constructor subscribes to login status, general errors, auth status, new CSRF tokens, CSRF
 * errors and token fetch errors. It gathers every subscription into one CompositeDisposable that
 * clearDisposables releases. The held token is set only through setCsrfToken. login waits,
 * retrying, while no token is held, so the caller is expected to request a token with
 * resetCsrfToken, pass the one received through getCsrfTokenLiveData to setCsrfToken, then call
 * login with a JSON string holding mail and password.
 */
package app.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.model.api.CsrfTokenData;

import app.member.repo.MemberRepository;
import app.member.repo.MenuModel;
import app.member.repo.SessionController;

import app.model.ErrorData;
import app.model.LoginWebViewData;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.KodeinProperty;

public final class MemberLoginViewModel extends AndroidViewModel {
    /**
     * Descriptors passed to provideDelegate. Index 0 is for the repository, 1 for the session
     * controller and 2 for the menu model, and the constructor reads them by these positions.
     */
    static final kotlin.reflect.KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemberLoginViewModel.class), "customerModel",
            "getCustomerModel()Ljp/co/cydebex/members/model/CustomerModel;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemberLoginViewModel.class), "settingModel",
            "getSettingModel()Ljp/co/cydebex/members/model/SettingModel;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemberLoginViewModel.class), "menuModel", "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;"))};
    /**
     * Counts consecutive delayed retries of login while no CSRF token is held. It is reset to 0
     * whenever a login request is sent.
     */
    private int loginRetryCount;
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private final kotlin.Lazy customerModelDelegate;
    private final kotlin.Lazy settingModelDelegate;
    private final kotlin.Lazy menuModelDelegate;
    /**
     * Mail address from the last login attempt. It is posted to memberIdLiveData when auth status
     * emits TRUE, and openMember empties it.
     */
    private String memberId;
    /**
     * Starts with empty fields. Only setCsrfToken stores a real token, and resetCsrfToken empties
     * it again.
     */
    private CsrfTokenData csrfToken;
    private final MutableLiveData<Boolean> loginSuccessLiveData;
    private final MutableLiveData<String> memberIdLiveData;
    private final MutableLiveData<String> loginErrorLiveData;
    private final MutableLiveData<String> csrfErrorLiveData;
    private final MutableLiveData<Boolean> loadingLiveData;
    private final MutableLiveData<CsrfTokenData> csrfTokenLiveData;
    private final MutableLiveData<String> csrfOverLiveData;

    public MemberLoginViewModel(Application application) {
        super(application);
        MyApplication.Companion companion = MyApplication.Companion;
        KodeinProperty customerModelProperty = org.kodein.di.KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new TypeReference<MemberRepository>() {}), null);
        kotlin.reflect.KProperty[] properties = MemberLoginViewModel.delegatedProperties;
        customerModelDelegate = customerModelProperty.provideDelegate(this, properties[0]);
        settingModelDelegate = org.kodein.di.KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new TypeReference<SessionController>() {}), null).provideDelegate(this, properties[1]);
        menuModelDelegate = org.kodein.di.KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new TypeReference<MenuModel>() {}), null).provideDelegate(this, properties[2]);
        memberId = "";
        csrfToken = new CsrfTokenData("", "");
        loginSuccessLiveData = new MutableLiveData<>();
        memberIdLiveData = new MutableLiveData<>();
        loginErrorLiveData = new MutableLiveData<>();
        csrfErrorLiveData = new MutableLiveData<>();
        loadingLiveData = new MutableLiveData<>();
        csrfTokenLiveData = new MutableLiveData<>();
        csrfOverLiveData = new MutableLiveData<>();
        // postValue is used because these Rx callbacks may run off the main thread. LiveData
        // delivers the value on the main thread later.
        io.reactivex.disposables.Disposable loginDisposable = getCustomerModel().getLoginStatus().subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public final void accept(Boolean loggedIn) {
                // Every result stops the loading indicator before the outcome is posted.
                MemberLoginViewModel.this.getLoadingLiveData().postValue(Boolean.FALSE);
                MemberLoginViewModel.this.getLoginSuccessLiveData().postValue(loggedIn);
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(loginDisposable, disposables);
        io.reactivex.disposables.Disposable errorDisposable = getCustomerModel().getGeneralErrors().subscribe(new io.reactivex.functions.Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData error) {
                MemberLoginViewModel.this.getLoadingLiveData().postValue(Boolean.FALSE);
                // The error stream is shared with other repository calls. Only errors tagged with
                // method "login" reach the login screen, while the rest just stop the spinner.
                if ("login".equals(error.getMethod())) {
                    MemberLoginViewModel.this.getLoginErrorLiveData().postValue(error.getMessage());
                }
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(errorDisposable, disposables);
        io.reactivex.disposables.Disposable additionalDisposable = getCustomerModel().getAuthStatus().subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public final void accept(Boolean required) {
                MemberLoginViewModel.this.getLoadingLiveData().postValue(Boolean.FALSE);
                // Only TRUE posts the member id, passing on the mail stored by the last login
                // call.
                if (Boolean.TRUE.equals(required)) {
                    MemberLoginViewModel.this.getMemberIdLiveData().postValue(memberId);
                }
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(additionalDisposable, disposables);
        // New tokens are only forwarded to the UI. This view model keeps one only when
        // setCsrfToken is called.
        io.reactivex.disposables.Disposable csrfTokenDisposable = getSettingModel().getCsrfTokenObservable().subscribe(new io.reactivex.functions.Consumer<CsrfTokenData>() {
            @Override
            public final void accept(CsrfTokenData data) {
                MemberLoginViewModel.this.getCsrfTokenLiveData().postValue(data);
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(csrfTokenDisposable, disposables);
        io.reactivex.disposables.Disposable csrfOverDisposable = getCustomerModel().getCsrfErrors().subscribe(new io.reactivex.functions.Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData error) {
                MemberLoginViewModel.this.getLoadingLiveData().postValue(Boolean.FALSE);
                if ("login".equals(error.getMethod())) {
                    MemberLoginViewModel.this.getCsrfOverLiveData().postValue(error.getMessage());
                }
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(csrfOverDisposable, disposables);
        // Only token fetch failures are forwarded, and this stream does not change the loading
        // state.
        io.reactivex.disposables.Disposable settingErrorDisposable = getSettingModel().getErrorObservable().subscribe(new io.reactivex.functions.Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData error) {
                if ("getCsrfToken".equals(error.getMethod())) {
                    MemberLoginViewModel.this.getCsrfErrorLiveData().postValue(error.getMessage());
                }
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(settingErrorDisposable, disposables);
    }

    private final MemberRepository getCustomerModel() {
        return (MemberRepository) customerModelDelegate.getValue();
    }

    private final MenuModel getMenuModel() {
        return (MenuModel) menuModelDelegate.getValue();
    }

    private final SessionController getSettingModel() {
        return (SessionController) settingModelDelegate.getValue();
    }

    public final void clearDisposables() {
        // After dispose the composite stays disposed. Because only the constructor adds
        // subscriptions, calling this ends all updates for the life of this instance.
        disposables.dispose();
    }

    public final MutableLiveData<String> getMemberIdLiveData() {
        return memberIdLiveData;
    }

    public final MutableLiveData<CsrfTokenData> getCsrfTokenLiveData() {
        return csrfTokenLiveData;
    }

    public final void resetCsrfToken() {
        // The held token is emptied first, so any login call keeps waiting until setCsrfToken
        // stores the new one requested from the session controller.
        csrfToken = new CsrfTokenData("", "");
        SessionController.requestCsrfTokenDefault(getSettingModel(), null, 1, null);
    }

    public final MutableLiveData<String> getCsrfOverLiveData() {
        return csrfOverLiveData;
    }

    public final MutableLiveData<String> getLoginErrorLiveData() {
        return loginErrorLiveData;
    }

    public final MutableLiveData<String> getCsrfErrorLiveData() {
        return csrfErrorLiveData;
    }

    public final MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public final MutableLiveData<Boolean> getLoginSuccessLiveData() {
        return loginSuccessLiveData;
    }

    public final void login(String loginInfo) {
        // Loading is posted before the token check, so the indicator stays on through the waiting
        // retries.
        this.loadingLiveData.postValue(Boolean.TRUE);
        // CSRFトークン未取得の場合、500ms間隔で最大30回まで再試行する
        if (csrfToken.getCsrf_token().length() == 0) {
            // With no token, each call schedules another one, up to 30 times, about 15 seconds in
            // all. On the next call the count is 30, so the block is skipped, the count is reset
            // and the login is sent with the empty token.
            int count = loginRetryCount;
            if (count < 30) {
                loginRetryCount = count + 1;
                // new Handler() binds to the calling thread's looper, so login must be called on a
                // thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // The same loginInfo is passed again, so the JSON is parsed only once the
                        // wait is over.
                        MemberLoginViewModel.this.login(loginInfo);
                    }
                }, 500L);
                return;
            }
        }
        loginRetryCount = 0;
        // Gson maps the JSON fields onto LoginWebViewData. A missing mail or password becomes an
        // empty string before the request is sent.
        LoginWebViewData data = new com.google.gson.Gson().fromJson(loginInfo, LoginWebViewData.class);
        String id = data.getMail();
        memberId = id == null ? "" : id;
        MemberRepository customerModel = getCustomerModel();
        String currentMemberId = memberId;
        String password = data.getPassword();
        // The token and its time are read here at send time, so a token set during the waiting
        // retries is used.
        customerModel.login(currentMemberId, password != null ? password : "", csrfToken.getCsrf_token(), csrfToken.getCsrf_time());
    }

    public final void openAuthWebView(Activity activity) {
        // Stops the spinner before the menu model moves to the authentication web view.
        loadingLiveData.postValue(Boolean.FALSE);
        getMenuModel().navigate(activity, MenuModel.MenuItems.AUTH_WEBVIEW);
    }

    public final void openMember(Activity activity) {
        loadingLiveData.postValue(Boolean.FALSE);
        memberId = "";
        // setValue applies at once and must run on the main thread. Clearing it to null stops a
        // newly attached observer from receiving the previous error.
        loginErrorLiveData.setValue(null);
        getMenuModel().navigate(activity, MenuModel.MenuItems.MEMBER);
    }

    public final void setCsrfToken(CsrfTokenData token) {
        // Stores the token that login waits for. Until this is called, login keeps retrying as
        // described above.
        csrfToken = token;
    }

    public final void setTitle(String title) {
        // The title is passed on to the menu model and is not kept here.
        getMenuModel().setTitle(title);
    }
}
