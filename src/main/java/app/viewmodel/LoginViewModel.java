/*
 * Holds the login form state and drives a login attempt against the member repository, passing its
 * results to the screen as LiveData. The constructor subscribes to six streams from the member
 * repository and the session controller and republishes them with postValue; every subscription
 * sits in one CompositeDisposable that clearDisposables ends. login() waits for a non-empty CSRF
 * token before calling the repository by polling the csrfTokenData field, which is set through
 * setCsrfTokenData and emptied by resetCsrfToken. The navigate methods switch screens through the
 * menu model and clear the loading state.
 */
package app.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import app.model.ErrorData;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.model.api.CsrfTokenData;

import app.member.repo.MemberRepository;
import app.member.repo.MenuModel;
import app.member.repo.SessionController;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;

public final class LoginViewModel extends androidx.lifecycle.AndroidViewModel {
    /**
     * Property descriptors for the three Kodein delegates below, in the order customerModel,
     * settingModel, menuModel; each getter reads its own index.
     */
    static final kotlin.reflect.KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoginViewModel.class), "customerModel", "getCustomerModel()Ljp/co/cydebex/members/model/CustomerModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoginViewModel.class), "settingModel", "getSettingModel()Ljp/co/cydebex/members/model/SettingModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoginViewModel.class), "menuModel", "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;"))};
    /**
     * Receives the email when the repository's auth status emits TRUE. The fragment opens the auth
     * screen on any non-null value.
     */
    private final MutableLiveData<String> additionalMessage = new MutableLiveData<>();
    private final kotlin.Lazy customerModel$delegate = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new CustomerModelTypeRef()), null).provideDelegate(this, delegatedProperties[0]);
    private final kotlin.Lazy settingModel$delegate = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new SettingModelTypeRef()), null).provideDelegate(this, delegatedProperties[1]);
    /**
     * Owns every subscription made in the constructor, and clearDisposables disposes them all at
     * once.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Email and password start empty and change through the setters. navigateToMember empties them
     * again after a successful login.
     */
    private String email = "";
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<String> csrfErrorMessage = new MutableLiveData<>();
    private final MutableLiveData<String> csrfOverMessage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    /**
     * Starts as an empty pair, so a login() before any token is stored enters the retry branch.
     */
    private CsrfTokenData csrfTokenData = new CsrfTokenData("", "");
    /**
     * Fed from the session controller's token stream. The fragment observes it and writes each
     * value back through setCsrfTokenData.
     */
    private final MutableLiveData<CsrfTokenData> csrfTokenLiveData = new MutableLiveData<>();

    private final kotlin.Lazy menuModel$delegate = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new MenuModelTypeRef()), null).provideDelegate(this, delegatedProperties[2]);
    private final MutableLiveData<Boolean> loginStatus = new MutableLiveData<>();
    private String password = "";
    /**
     * Counts pending retries in login(). It is reset to 0 only when login is actually called.
     */
    private int retryCount;

    /**
     * Each of these getters resolves its Kodein instance on first call, and later calls reuse the
     * lazily held instance.
     */
    private final MemberRepository getCustomerModel() {
        kotlin.Lazy lazy = this.customerModel$delegate;
        kotlin.reflect.KProperty kProperty = delegatedProperties[0];
        return (MemberRepository) lazy.getValue();
    }

    private final MenuModel getMenuModel() {
        kotlin.Lazy lazy = this.menuModel$delegate;
        kotlin.reflect.KProperty kProperty = delegatedProperties[2];
        return (MenuModel) lazy.getValue();
    }

    private final SessionController getSettingModel() {
        kotlin.Lazy lazy = this.settingModel$delegate;
        kotlin.reflect.KProperty kProperty = delegatedProperties[1];
        return (SessionController) lazy.getValue();
    }

    /**
     * Once this CompositeDisposable is disposed, it also disposes anything added to it later, so
     * the LiveData fields stop receiving repository results for good.
     */
    public final void clearDisposables() {
        this.disposables.dispose();
    }

    public final MutableLiveData<String> getAdditionalMessage() {
        return this.additionalMessage;
    }

    public final MutableLiveData<CsrfTokenData> getCsrfTokenLiveData() {
        return this.csrfTokenLiveData;
    }

    /**
     * Emptying the token before requesting a new one makes login() wait for the replacement
     * instead of sending the old token.
     */
    public final void resetCsrfToken() {
        this.csrfTokenData = new CsrfTokenData("", "");
        SessionController.requestCsrfTokenDefault(getSettingModel(), null, 1, null);
    }

    public final String getEmail() {
        return this.email;
    }

    public final MutableLiveData<String> getCsrfOverMessage() {
        return this.csrfOverMessage;
    }

    public final MutableLiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final MutableLiveData<String> getCsrfErrorMessage() {
        return this.csrfErrorMessage;
    }

    public final String getPassword() {
        return this.password;
    }

    public final MutableLiveData<Boolean> getLoadingState() {
        return this.loadingState;
    }

    public final MutableLiveData<Boolean> getLoginStatus() {
        return this.loginStatus;
    }

    /**
     * Loading is set first, so the progress bar shows during the wait. Waiting lasts at most 30 ×
     * 500 ms = 15 s. After that, login is called with whatever token is stored, possibly an empty
     * one.
     */
    public final void login() {
        // setValue rather than postValue, because login() runs on the main thread, from the click
        // listener or from the Handler callback below.
        this.loadingState.setValue(Boolean.TRUE);
        // Without a CSRF token yet, retry every 500 ms up to 30 times before logging in anyway
        if (!(this.csrfTokenData.getCsrf_token().length() != 0) && this.retryCount < 30) {
            // For example, with no token, calls 1 to 30 each raise retryCount (0→1 up to 29→30)
            // and reschedule. Call 31 finds retryCount at 30, so the else branch resets it and
            // logs in with the empty token. If a token is stored by call 5, call 5 logs in
            // instead.
            this.retryCount++;
            // Handler() is bound to the current thread's looper, so the retry runs on the same
            // thread that called login().
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    LoginViewModel.this.login();
                }
            }, 500L);
        } else {
            this.retryCount = 0;
            // Nothing is done with the result here. The loading state is cleared only by the
            // constructor's subscriptions or by the navigate methods.
            getCustomerModel().login(this.email, this.password, this.csrfTokenData.getCsrf_token(), this.csrfTokenData.getCsrf_time());
        }
    }

    public final void navigateToAuth(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Clears the progress bar before leaving the screen.
        this.loadingState.postValue(Boolean.FALSE);
        getMenuModel().navigate(activity, MenuModel.MenuItems.AUTH);
    }

    public final void navigateToMember(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.loadingState.postValue(Boolean.FALSE);
        // Credentials are not kept once the member screen is reached. errorMessage is set to null
        // directly, which the fragment's observer ignores.
        this.email = "";
        this.password = "";
        this.errorMessage.setValue(null);
        getMenuModel().navigate(activity, MenuModel.MenuItems.MEMBER);
    }

    /**
     * The fragment calls this from its csrfTokenLiveData observer, and the value replaces the
     * token that login() checks.
     */
    public final void setCsrfTokenData(CsrfTokenData csrfTokenData) {
        Intrinsics.checkParameterIsNotNull(csrfTokenData, "<set-?>");
        this.csrfTokenData = csrfTokenData;
    }

    public final void setEmail(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.email = str;
    }

    public final void setPassword(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.password = str;
    }

    /**
     * Forwards the title to the menu model. The fragment passes the login display title from
     * MenuLabels on each resume.
     */
    public final void setActivityTitle(String str) {
        Intrinsics.checkParameterIsNotNull(str, "title");
        getMenuModel().setTitle(str);
    }

    public LoginViewModel(Application application) {
        super(application);
        // Each login status value clears loading and is republished unchanged, so the fragment
        // sees the repository's TRUE or FALSE.
        io.reactivex.disposables.Disposable loginDisposable = getCustomerModel().getLoginStatus().subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public final void accept(Boolean bool) {
                LoginViewModel.this.getLoadingState().postValue(Boolean.FALSE);
                LoginViewModel.this.getLoginStatus().postValue(bool);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(loginDisposable, "customerModel.isLogin.su…n.postValue(it)\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(loginDisposable, this.disposables);
        // Every general error clears loading, but only errors whose method is "login" become a
        // visible message. Errors from other calls on the same repository are dropped here.
        io.reactivex.disposables.Disposable errorDisposable = getCustomerModel().getGeneralErrors().subscribe(new io.reactivex.functions.Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData errorData) {
                LoginViewModel.this.getLoadingState().postValue(Boolean.FALSE);
                if (Intrinsics.areEqual(errorData.getMethod(), "login")) {
                    LoginViewModel.this.getErrorMessage().postValue(errorData.getMessage());
                }
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(errorDisposable, "customerModel.onError.su…)\n            }\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(errorDisposable, this.disposables);
        // A TRUE auth status publishes the current email as additionalMessage, which the fragment
        // treats as the signal to open the auth screen. FALSE only clears loading.
        io.reactivex.disposables.Disposable additionalDisposable = getCustomerModel().getAuthStatus().subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public final void accept(Boolean bool) {
                LoginViewModel.this.getLoadingState().postValue(Boolean.FALSE);
                if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                    LoginViewModel.this.getAdditionalMessage().postValue(LoginViewModel.this.getEmail());
                }
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(additionalDisposable, "customerModel.additional…)\n            }\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(additionalDisposable, this.disposables);
        // Tokens are passed on without changing csrfTokenData directly. The stored value changes
        // only once the fragment's observer calls setCsrfTokenData.
        io.reactivex.disposables.Disposable csrfTokenDisposable = getSettingModel().getCsrfTokenObservable().subscribe(new io.reactivex.functions.Consumer<CsrfTokenData>() {
            @Override
            public final void accept(CsrfTokenData csrfTokenData) {
                LoginViewModel.this.getCsrfTokenLiveData().postValue(csrfTokenData);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(csrfTokenDisposable, "settingModel.csrfToken.s…n.postValue(it)\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(csrfTokenDisposable, this.disposables);
        // CSRF errors from a login call go to csrfOverMessage, which makes the fragment show the
        // message, re-enable the button and request a new token.
        io.reactivex.disposables.Disposable csrfOverDisposable = getCustomerModel().getCsrfErrors().subscribe(new io.reactivex.functions.Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData errorData) {
                LoginViewModel.this.getLoadingState().postValue(Boolean.FALSE);
                if (Intrinsics.areEqual(errorData.getMethod(), "login")) {
                    LoginViewModel.this.getCsrfOverMessage().postValue(errorData.getMessage());
                }
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(csrfOverDisposable, "customerModel.onCsrfOver…)\n            }\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(csrfOverDisposable, this.disposables);
        // Token-fetch failures are published without touching loadingState, and only errors whose
        // method is "getCsrfToken" are passed on.
        io.reactivex.disposables.Disposable settingErrorDisposable = getSettingModel().getErrorObservable().subscribe(new io.reactivex.functions.Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData errorData) {
                if (Intrinsics.areEqual(errorData.getMethod(), "getCsrfToken")) {
                    LoginViewModel.this.getCsrfErrorMessage().postValue(errorData.getMessage());
                }
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(settingErrorDisposable, "settingModel.onError.sub…)\n            }\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(settingErrorDisposable, this.disposables);
    }
}
