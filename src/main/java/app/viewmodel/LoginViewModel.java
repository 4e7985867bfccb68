package app.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.u_2;

import app.model.ErrorData;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.model.api.CsrfTokenData;

import model.CustomerModel;
import app.member.repo.MenuModel;
import model.SettingModel;

import va.k_2;
import va.q_2;
import va.v_2;

import zb.g0_2;

/**
 * Holds login form input and the CSRF token, calls the customer model, and turns model streams
 * into observable state for LoginFragment.
 */
public final class LoginViewModel extends androidx.lifecycle.a_2 {
    /**
     * The order is fixed: 0 customer, 1 setting, 2 menu. Each delegate and getter indexes this
     * array by that position.
     */
    static final ab.g_2[] delegatedProperties = {v_2.e(new q_2(v_2.b(LoginViewModel.class), "customerModel", "getCustomerModel()Ljp/co/cydebex/members/model/CustomerModel;")), v_2.e(new q_2(v_2.b(LoginViewModel.class), "settingModel", "getSettingModel()Ljp/co/cydebex/members/model/SettingModel;")), v_2.e(new q_2(v_2.b(LoginViewModel.class), "menuModel", "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;"))};
    private final u_2<String> additionalMessage = new u_2<>();
    private final ja.h_2 customerModel$delegate = zb.o_2.a(MyApplication.companion.getKodein(), g0_2.b(new CustomerModelTypeRef()), null).c(this, delegatedProperties[0]);
    private final ja.h_2 settingModel$delegate = zb.o_2.a(MyApplication.companion.getKodein(), g0_2.b(new SettingModelTypeRef()), null).c(this, delegatedProperties[1]);
    private final m8.a_2 disposables = new m8.a_2();
    private String email = "";
    private final u_2<String> errorMessage = new u_2<>();
    private final u_2<String> csrfErrorMessage = new u_2<>();
    private final u_2<String> csrfOverMessage = new u_2<>();
    private final u_2<Boolean> loadingState = new u_2<>();
    /**
     * An empty csrf_token means no token has arrived yet. login() keeps retrying while it stays
     * empty.
     */
    private CsrfTokenData csrfTokenData = new CsrfTokenData("", "");
    private final u_2<CsrfTokenData> csrfTokenLiveData = new u_2<>();

    private final ja.h_2 menuModel$delegate = zb.o_2.a(MyApplication.companion.getKodein(), g0_2.b(new MenuModelTypeRef()), null).c(this, delegatedProperties[2]);
    private final u_2<Boolean> loginStatus = new u_2<>();
    private String password = "";
    /**
     * Counts pending retries in login(). It is reset to 0 only when login2 is actually called.
     */
    private int retryCount;

    private final CustomerModel getCustomerModel() {
        ja.h_2 lazy = this.customerModel$delegate;
        ab.g_2 kProperty = delegatedProperties[0];
        return (CustomerModel) lazy.getValue();
    }

    private final MenuModel getMenuModel() {
        ja.h_2 lazy = this.menuModel$delegate;
        ab.g_2 kProperty = delegatedProperties[2];
        return (MenuModel) lazy.getValue();
    }

    private final SettingModel getSettingModel() {
        ja.h_2 lazy = this.settingModel$delegate;
        ab.g_2 kProperty = delegatedProperties[1];
        return (SettingModel) lazy.getValue();
    }

    public final void clearDisposables() {
        this.disposables.d();
    }

    public final u_2<String> getAdditionalMessage() {
        return this.additionalMessage;
    }

    public final u_2<CsrfTokenData> getCsrfTokenLiveData() {
        return this.csrfTokenLiveData;
    }

    /**
     * Clearing first makes any login() started before the new token arrives wait instead of
     * sending the old token.
     */
    public final void resetCsrfToken() {
        this.csrfTokenData = new CsrfTokenData("", "");
        SettingModel.requestCsrfTokenDefault$default(getSettingModel(), null, 1, null);
    }

    public final String getEmail() {
        return this.email;
    }

    public final u_2<String> getCsrfOverMessage() {
        return this.csrfOverMessage;
    }

    public final u_2<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final u_2<String> getCsrfErrorMessage() {
        return this.csrfErrorMessage;
    }

    public final String getPassword() {
        return this.password;
    }

    public final u_2<Boolean> getLoadingState() {
        return this.loadingState;
    }

    public final u_2<Boolean> getLoginStatus() {
        return this.loginStatus;
    }

    /**
     * Loading is set first, so the progress bar shows during the wait. Waiting lasts at most 30 ×
     * 500 ms = 15 s. After that, login2 is called with whatever token is stored, possibly an empty
     * one.
     */
    public final void login() {
        this.loadingState.m(Boolean.TRUE);
        // Without a CSRF token yet, retry every 500 ms up to 30 times before logging in anyway
        if (!(this.csrfTokenData.getCsrf_token().length() != 0) && this.retryCount < 30) {
            this.retryCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    LoginViewModel.this.login();
                }
            }, 500L);
        } else {
            this.retryCount = 0;
            // Email and password are sent as currently held. They are filled only through setEmail
            // and setPassword.
            getCustomerModel().login2(this.email, this.password, this.csrfTokenData.getCsrf_token(), this.csrfTokenData.getCsrf_time());
        }
    }

    public final void navigateToAuth(Activity activity) {
        k_2.f(activity, "activity");
        this.loadingState.k(Boolean.FALSE);
        getMenuModel().navigate(activity, MenuModel.MenuItem2.AUTH);
    }

    /**
     * Clears the credentials and the last error before leaving, so the held values are empty
     * afterwards.
     */
    public final void navigateToMember(Activity activity) {
        k_2.f(activity, "activity");
        this.loadingState.k(Boolean.FALSE);
        this.email = "";
        this.password = "";
        this.errorMessage.m(null);
        getMenuModel().navigate(activity, MenuModel.MenuItem2.MEMBER);
    }

    public final void setCsrfTokenData(CsrfTokenData csrfTokenData) {
        k_2.f(csrfTokenData, "<set-?>");
        this.csrfTokenData = csrfTokenData;
    }

    public final void setEmail(String str) {
        k_2.f(str, "<set-?>");
        this.email = str;
    }

    public final void setPassword(String str) {
        k_2.f(str, "<set-?>");
        this.password = str;
    }

    public final void setActivityTitle(String str) {
        k_2.f(str, "title");
        getMenuModel().setTitle(str);
    }

    /**
     * Every subscription goes into disposables, so clearDisposables ends all of them together.
     * Every response except the settings error also turns loading off.
     */
    public LoginViewModel(Application application) {
        super(application);
        m8.b_2 loginDisposable = getCustomerModel().isLogin().o(new o8.d_2<Boolean>() {
            @Override
            public final void accept(Boolean bool) {
                LoginViewModel.this.getLoadingState().k(Boolean.FALSE);
                LoginViewModel.this.getLoginStatus().k(bool);
            }
        });
        k_2.b(loginDisposable, "customerModel.isLogin.su…n.postValue(it)\n        }");
        a9.a_2.a(loginDisposable, this.disposables);
        m8.b_2 errorDisposable = getCustomerModel().getOnError().o(new o8.d_2<ErrorData>() {
            @Override
            public final void accept(ErrorData errorData) {
                LoginViewModel.this.getLoadingState().k(Boolean.FALSE);
                // Errors from other customer model calls share this stream. Only "login" ones
                // reach the login screen.
                if (k_2.a(errorData.getMethod(), "login")) {
                    LoginViewModel.this.getErrorMessage().k(errorData.getMessage());
                }
            }
        });
        k_2.b(errorDisposable, "customerModel.onError.su…)\n            }\n        }");
        a9.a_2.a(errorDisposable, this.disposables);
        m8.b_2 additionalDisposable = getCustomerModel().getAuthStatus().o(new o8.d_2<Boolean>() {
            @Override
            public final void accept(Boolean bool) {
                LoginViewModel.this.getLoadingState().k(Boolean.FALSE);
                if (k_2.a(bool, Boolean.TRUE)) {
                    // The email is passed rather than a message. The fragment only checks that it
                    // is non-null.
                    LoginViewModel.this.getAdditionalMessage().k(LoginViewModel.this.getEmail());
                }
            }
        });
        k_2.b(additionalDisposable, "customerModel.additional…)\n            }\n        }");
        a9.a_2.a(additionalDisposable, this.disposables);
        m8.b_2 csrfTokenDisposable = getSettingModel().getCsrfToken().o(new o8.d_2<CsrfTokenData>() {
            @Override
            public final void accept(CsrfTokenData csrfTokenData) {
                LoginViewModel.this.getCsrfTokenLiveData().k(csrfTokenData);
            }
        });
        k_2.b(csrfTokenDisposable, "settingModel.csrfToken.s…n.postValue(it)\n        }");
        a9.a_2.a(csrfTokenDisposable, this.disposables);
        m8.b_2 csrfOverDisposable = getCustomerModel().getCsrfErrors().o(new o8.d_2<ErrorData>() {
            @Override
            public final void accept(ErrorData errorData) {
                LoginViewModel.this.getLoadingState().k(Boolean.FALSE);
                if (k_2.a(errorData.getMethod(), "login")) {
                    LoginViewModel.this.getCsrfOverMessage().k(errorData.getMessage());
                }
            }
        });
        k_2.b(csrfOverDisposable, "customerModel.onCsrfOver…)\n            }\n        }");
        a9.a_2.a(csrfOverDisposable, this.disposables);
        m8.b_2 settingErrorDisposable = getSettingModel().getOnError().o(new o8.d_2<ErrorData>() {
            @Override
            public final void accept(ErrorData errorData) {
                // Only failures of the token request are surfaced here.
                if (k_2.a(errorData.getMethod(), "getCsrfToken")) {
                    LoginViewModel.this.getCsrfErrorMessage().k(errorData.getMessage());
                }
            }
        });
        k_2.b(settingErrorDisposable, "settingModel.onError.sub…)\n            }\n        }");
        a9.a_2.a(settingErrorDisposable, this.disposables);
    }
}
