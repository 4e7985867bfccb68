package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.u_2;

import app.member.repo.MemberRepository;
import app.member.repo.MenuModel;
import app.model.AuthWebViewData;
import app.model.ErrorData;
import app.rx.DisposableExtensions;

import jp.co.cydebex.members.MyApplication;

import va.k_2;
import va.q_2;
import va.v_2;

import zb.g0_2;
import zb.o_2;

public final class AuthViewModel extends androidx.lifecycle.a_2 {

    private final ja.h_2 customerModel$delegate = o_2.a(MyApplication.Companion.getKodein(), g0_2.b(new CustomerModelTypeRef()), null).c(this, delegatedProperties[0]);
    private final ja.h_2 menuModel$delegate = o_2.a(MyApplication.Companion.getKodein(), g0_2.b(new MenuModelTypeRef()), null).c(this, delegatedProperties[1]);

    private MemberRepository getCustomerModel() { ja.h_2 lazy$delegate = customerModel$delegate; ab.g_2 p = delegatedProperties[0]; return (MemberRepository) lazy$delegate.getValue(); }
    private MenuModel getMenuModel() { ja.h_2 lazy$delegate = menuModel$delegate; ab.g_2 p = delegatedProperties[1]; return (MenuModel) lazy$delegate.getValue(); }

    private final m8.a_2 disposables = new m8.a_2();
    /**
     * Never null; "" when there is no pending mail address.
     */
    private String mailAddress = "";

    public final u_2<Boolean> getLoggedIn() {
        return loggedIn;
    }

    public final u_2<String> getErrorMessage() {
        return errorMessage;
    }

    public final u_2<Boolean> getLoading() {
        return loading;
    }

    public final String getMailAddress() {
        return mailAddress;
    }

    /**
     * Field initialisers run before the constructor body, so these exist when the subscriptions
     * below reference them.
     */
    private final u_2<Boolean> loggedIn = new u_2<>();
    private final u_2<String> errorMessage = new u_2<>();
    private final u_2<Boolean> loading = new u_2<>();

    public AuthViewModel(Application application) {
        super(application);
        // Each login status emission ends loading and forwards the status.
        m8.b_2 disposable = getCustomerModel().getLoginStatus().o(new o8.d_2<Boolean>() {
            @Override
            public final void accept(Boolean b) {
                loading.k(false);
                loggedIn.k(b);
            }
        });
        DisposableExtensions.addTo(disposable, disposables);

        // Every general error ends loading, but only errors whose method is "auth" reach
        // errorMessage.
        m8.b_2 disposable1 = getCustomerModel().getGeneralErrors().o(new o8.d_2<ErrorData>() {
            @Override
            public final void accept(ErrorData cust) {
                loading.k(false);
                if (k_2.a(cust.getMethod(), "auth")) {
                    errorMessage.k(cust.getMessage());
                }
            }
        });
        DisposableExtensions.addTo(disposable1, disposables);
        String mailAddress1 = getCustomerModel().getPendingMailAddress();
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
        // Loading stays true until a login status or general error emission clears it.
        loading.k(true);

        // A missing code in the parsed data is sent as an empty string.
        AuthWebViewData params = new w6.f_2().i(authCode, AuthWebViewData.class);
        String code = params.getAuthCode();
        getCustomerModel().authorize2(code == null ? "" : code);
    }

    /**
     * view model cleanup
     */
    public final void clear() {
        // After this no further status or error emissions reach the LiveData fields.
        getCustomerModel().clearPendingMailAddress();
        disposables.d();
    }

    static final ab.g_2[] delegatedProperties = {
            v_2.e(new q_2(v_2.b(AuthViewModel.class), "customerModel", "getCustomerModel()Ljp/co/cydebex/members/model/CustomerModel;")),
            v_2.e(new q_2(v_2.b(AuthViewModel.class), "menuModel", "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;"))
    };
}
