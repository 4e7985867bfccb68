package app.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.model.api.CsrfTokenData;

import app.member.repo.CustomerModel;
import app.member.repo.MenuModel;
import app.member.repo.SettingModel;

import app.model.ErrorData;
import app.model.LoginWebViewData;

import va.q_2;
import va.v_2;

import zb.c0_2;
import zb.g0_2;
import zb.t_2;

/**
 * Login screen state. The constructor subscribes to the customer and setting models and posts
 * their results into LiveData. All subscriptions go into disposables, so clearDisposables stops
 * every update.
 */
public final class MemberLoginViewModel extends AndroidViewModel {
    /**
     * The index order must match the properties[0..2] lookups in the constructor: customer,
     * setting, menu.
     */
    static final ab.g_2[] delegatedProperties = {v_2.e(new q_2(v_2.b(MemberLoginViewModel.class), "customerModel",
            "getCustomerModel()Ljp/co/cydebex/members/model/CustomerModel;")),
            v_2.e(new q_2(v_2.b(MemberLoginViewModel.class), "settingModel",
            "getSettingModel()Ljp/co/cydebex/members/model/SettingModel;")),
            v_2.e(new q_2(v_2.b(MemberLoginViewModel.class), "menuModel", "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;"))};
    /**
     * Counts delayed login attempts made while no CSRF token is set. It is reset to 0 whenever a
     * login actually proceeds.
     */
    private int loginRetryCount;
    private final m8.a_2 disposables = new m8.a_2();
    private final ja.h_2 customerModelDelegate;
    private final ja.h_2 settingModelDelegate;
    private final ja.h_2 menuModelDelegate;
    /**
     * Holds the id from the most recent login payload. It is posted to memberIdLiveData when
     * additional registration is required.
     */
    private String memberId;
    /**
     * Starts with an empty token so that login() waits until setCsrfToken supplies a real one.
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
        t_2 customerModelProperty = zb.o_2.a(companion.getKodein(), g0_2.b(new c0_2<CustomerModel>() {}), null);
        ab.g_2[] properties = MemberLoginViewModel.delegatedProperties;
        customerModelDelegate = customerModelProperty.c(this, properties[0]);
        settingModelDelegate = zb.o_2.a(companion.getKodein(), g0_2.b(new c0_2<SettingModel>() {}), null).c(this, properties[1]);
        menuModelDelegate = zb.o_2.a(companion.getKodein(), g0_2.b(new c0_2<MenuModel>() {}), null).c(this, properties[2]);
        memberId = "";
        csrfToken = new CsrfTokenData("", "");
        loginSuccessLiveData = new MutableLiveData<>();
        memberIdLiveData = new MutableLiveData<>();
        loginErrorLiveData = new MutableLiveData<>();
        csrfErrorLiveData = new MutableLiveData<>();
        loadingLiveData = new MutableLiveData<>();
        csrfTokenLiveData = new MutableLiveData<>();
        csrfOverLiveData = new MutableLiveData<>();
        m8.b_2 loginDisposable = getCustomerModel().isLogin().o(new o8.d_2<Boolean>() {
            @Override
            public final void accept(Boolean loggedIn) {
                MemberLoginViewModel.this.getLoadingLiveData().postValue(Boolean.FALSE);
                MemberLoginViewModel.this.getLoginSuccessLiveData().postValue(loggedIn);
            }
        });
        a9.a_2.a(loginDisposable, disposables);
        m8.b_2 errorDisposable = getCustomerModel().getOnError().o(new o8.d_2<ErrorData>() {
            @Override
            public final void accept(ErrorData error) {
                MemberLoginViewModel.this.getLoadingLiveData().postValue(Boolean.FALSE);
                // Only failures of the "login" API reach the error LiveData. Other failures still
                // hide the loading indicator but show no message.
                if ("login".equals(error.getApiName())) {
                    MemberLoginViewModel.this.getLoginErrorLiveData().postValue(error.getMessage());
                }
            }
        });
        a9.a_2.a(errorDisposable, disposables);
        m8.b_2 additionalDisposable = getCustomerModel().getAdditionalRegistration().o(new o8.d_2<Boolean>() {
            @Override
            public final void accept(Boolean required) {
                MemberLoginViewModel.this.getLoadingLiveData().postValue(Boolean.FALSE);
                // A null value counts as not required.
                if (Boolean.TRUE.equals(required)) {
                    MemberLoginViewModel.this.getMemberIdLiveData().postValue(memberId);
                }
            }
        });
        a9.a_2.a(additionalDisposable, disposables);
        // The token is only forwarded to the LiveData. The csrfToken field changes only through
        // setCsrfToken, so an observer must pass it back.
        m8.b_2 csrfTokenDisposable = getSettingModel().getCsrfToken().o(new o8.d_2<CsrfTokenData>() {
            @Override
            public final void accept(CsrfTokenData data) {
                MemberLoginViewModel.this.getCsrfTokenLiveData().postValue(data);
            }
        });
        a9.a_2.a(csrfTokenDisposable, disposables);
        m8.b_2 csrfOverDisposable = getCustomerModel().getOnCsrfOver().o(new o8.d_2<ErrorData>() {
            @Override
            public final void accept(ErrorData error) {
                MemberLoginViewModel.this.getLoadingLiveData().postValue(Boolean.FALSE);
                if ("login".equals(error.getApiName())) {
                    MemberLoginViewModel.this.getCsrfOverLiveData().postValue(error.getMessage());
                }
            }
        });
        a9.a_2.a(csrfOverDisposable, disposables);
        // Unlike the other handlers, this one does not clear loading. Only "getCsrfToken" failures
        // are forwarded.
        m8.b_2 settingErrorDisposable = getSettingModel().getOnError().o(new o8.d_2<ErrorData>() {
            @Override
            public final void accept(ErrorData error) {
                if ("getCsrfToken".equals(error.getApiName())) {
                    MemberLoginViewModel.this.getCsrfErrorLiveData().postValue(error.getMessage());
                }
            }
        });
        a9.a_2.a(settingErrorDisposable, disposables);
    }

    private final CustomerModel getCustomerModel() {
        return (CustomerModel) customerModelDelegate.getValue();
    }

    private final MenuModel getMenuModel() {
        return (MenuModel) menuModelDelegate.getValue();
    }

    private final SettingModel getSettingModel() {
        return (SettingModel) settingModelDelegate.getValue();
    }

    /**
     * The constructor is the only place subscriptions are made, so they are not re-created for
     * this instance after this call.
     */
    public final void clearDisposables() {
        disposables.d();
    }

    public final MutableLiveData<String> getMemberIdLiveData() {
        return memberIdLiveData;
    }

    public final MutableLiveData<CsrfTokenData> getCsrfTokenLiveData() {
        return csrfTokenLiveData;
    }

    /**
     * Clears the token before requesting a new one, so a login() issued meanwhile waits instead of
     * using the old token.
     */
    public final void resetCsrfToken() {
        csrfToken = new CsrfTokenData("", "");
        SettingModel.requestCsrfToken(getSettingModel(), null, 1, null);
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
        this.loadingLiveData.postValue(Boolean.TRUE);
        // CSRFトークン未取得の場合、500ms間隔で最大30回まで再試行する
        if (csrfToken.getCsrf_token().length() == 0) {
            // The limit is 30 retries at 500 ms, about 15 s in total. When the count reaches 30,
            // login proceeds even with an empty token.
            int count = loginRetryCount;
            if (count < 30) {
                loginRetryCount = count + 1;
                // The no-argument Handler binds to the calling thread's Looper, so login() must be
                // called on a thread that has one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        MemberLoginViewModel.this.login(loginInfo);
                    }
                }, 500L);
                return;
            }
        }
        // Resetting here gives the next login call a fresh budget of 30 retries.
        loginRetryCount = 0;
        LoginWebViewData data = new w6.f_2().i(loginInfo, LoginWebViewData.class);
        String id = data.getMemberId();
        // A missing id becomes "", so the member id posted later is never null.
        memberId = id == null ? "" : id;
        CustomerModel customerModel = getCustomerModel();
        String currentMemberId = memberId;
        String password = data.getPassword();
        // A missing password is sent as "".
        customerModel.login(currentMemberId, password != null ? password : "", csrfToken.getCsrf_token(), csrfToken.getCsrf_time());
    }

    public final void openAuthWebView(Activity activity) {
        loadingLiveData.postValue(Boolean.FALSE);
        getMenuModel().showPage(activity, MenuModel.Page.AUTH_WEBVIEW);
    }

    public final void openMember(Activity activity) {
        loadingLiveData.postValue(Boolean.FALSE);
        memberId = "";
        // setValue must run on the main thread. Clearing the message means a stale error is not
        // re-delivered.
        loginErrorLiveData.setValue(null);
        getMenuModel().showPage(activity, MenuModel.Page.MEMBER);
    }

    public final void setCsrfToken(CsrfTokenData token) {
        csrfToken = token;
    }

    public final void setTitle(String title) {
        getMenuModel().setTitle(title);
    }
}
