package coupon;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.model.CouponDetailData2;
import app.model.ErrorData;
import app.member.repo.CouponModel;
import app.member.repo.MenuModel;

import java.util.List;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.model.api.CouponData;

import va.k_2;
import va.q_2;
import va.v_2;

import zb.c0_2;
import zb.g0_2;
import zb.o_2;

public final  class CouponListViewModel extends AndroidViewModel {
    /**
     * Descriptors for the delegates: index 0 is menuModel and index 1 is couponModel. This order
     * must match the delegates below.
     */
    static final ab.g_2[] propertyDelegates = {v_2.e(new q_2(v_2.b(CouponListViewModel.class), "menuModel",
            "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;")),
            v_2.e(new q_2(v_2.b(CouponListViewModel.class), "couponModel",
            "getCouponModel()Ljp/co/cydebex/members/model/CouponModel;"))};
    private final m8.a_2 disposables = new m8.a_2();
    private final ja.h_2 menuModelDelegate;
    private final ja.h_2 couponModelDelegate;
    private final MutableLiveData<List<CouponData>> couponListLiveData;
    private final MutableLiveData<CouponDetailData2> couponDetailLiveData;
    private final MutableLiveData<String> errorMessageLiveData;
    private final MutableLiveData<Boolean> loadingLiveData;

    public CouponListViewModel(Application application) {
        super(application);
        // Both delegates must exist before the subscriptions, because getCouponModel reads
        // couponModelDelegate.
        this.menuModelDelegate = o_2.a(MyApplication.Companion.getKodein(), g0_2.b(new MenuModelToken()), null).c(this, propertyDelegates[0]);
        this.couponModelDelegate = o_2.a(MyApplication.Companion.getKodein(), g0_2.b(new CouponModelToken()), null).c(this, propertyDelegates[1]);
        this.couponListLiveData = new MutableLiveData<>();
        this.couponDetailLiveData = new MutableLiveData<>();
        this.errorMessageLiveData = new MutableLiveData<>();
        this.loadingLiveData = new MutableLiveData<>();
        m8.b_2 disposable;
        // Every handler first posts FALSE to loadingLiveData, so loading ends on a list, a detail
        // or an error. postValue may be called from any thread.
        disposable = this.getCouponModel().observeCouponList().o(new o8.d_2() {
            public final void accept(List<CouponData> it) {
                CouponListViewModel.this.getLoadingLiveData().postValue(Boolean.FALSE);
                CouponListViewModel.this.getCouponListLiveData().postValue(it);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void accept(Object o) {
                accept((List<CouponData>) o);
            }
        });
        k_2.b(disposable, "couponModel.couponList.s\u2026t.postValue(it)\n        }");
        a9.a_2.a(disposable, this.disposables);
        disposable = this.getCouponModel().observeCouponDetail().o(new o8.d_2<CouponDetailData2>() {
            @Override
            public final void accept(CouponDetailData2 it) {
                CouponListViewModel.this.getLoadingLiveData().postValue(Boolean.FALSE);
                CouponListViewModel.this.getCouponDetailLiveData().postValue(it);
            }
        });
        k_2.b(disposable, "couponModel.couponDetail\u2026l.postValue(it)\n        }");
        a9.a_2.a(disposable, this.disposables);
        disposable = this.getCouponModel().observeErrors().o(new o8.d_2<ErrorData>() {
            @Override
            public final void accept(ErrorData it) {
                CouponListViewModel.this.getLoadingLiveData().postValue(Boolean.FALSE);
                // Only the message text is posted, not the ErrorData.
                CouponListViewModel.this.getErrorMessageLiveData().postValue(it.getMsg());
            }
        });
        k_2.b(disposable, "couponModel.onError.subs\u2026lue(it.message)\n        }");
        a9.a_2.a(disposable, this.disposables);
    }

    /**
     * Index 1 is the couponModel descriptor.
     */
    private final CouponModel getCouponModel() {
        ja.h_2 delegate = this.couponModelDelegate;
        ab.g_2 property = propertyDelegates[1];
        return (CouponModel) delegate.getValue();
    }

    public final MutableLiveData<List<CouponData>> getCouponListLiveData() {
        return this.couponListLiveData;
    }

    public final MutableLiveData<CouponDetailData2> getCouponDetailLiveData() {
        return this.couponDetailLiveData;
    }

    public final MutableLiveData<String> getErrorMessageLiveData() {
        return this.errorMessageLiveData;
    }

    public final MutableLiveData<Boolean> getLoadingLiveData() {
        return this.loadingLiveData;
    }

    public static final class MenuModelToken extends c0_2<MenuModel> {
    }

    public static final class CouponModelToken extends c0_2<CouponModel> {
    }
}
