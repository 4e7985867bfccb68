package coupon;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.u_2;

import app.model.CouponDetailData2;
import app.model.ErrorData;
import app.model.StoreData;

import extension.DisposableExtensions;

import ja.h_2;

import java.util.List;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.model.api.UseCouponData;

import model.CouponModel;
import app.member.repo.MenuModel;
import model.StoreModel;

import va.k_2;
import va.q_2;
import va.v_2;

import zb.g0_2;
import zb.o_2;

/**
 * View model for the coupon-use screen. It exposes the stores for the selected coupon, the result
 * of using it, an error text and a progress flag, all fed from the injected models.
 */
public final class CouponUseViewModel extends androidx.lifecycle.a_2 {
   /**
    * Property metadata for the three injected models. Indexes 0, 1 and 2 must stay matched to the
    * menu, coupon and store getters below.
    */
   static final ab.g_2[] delegates = new ab.g_2[]{v_2.e(new q_2(v_2.b(CouponUseViewModel.class), "menuModel", "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;")), v_2.e(new q_2(v_2.b(CouponUseViewModel.class), "couponModel", "getCouponModel()Ljp/co/cydebex/members/model/CouponModel;")), v_2.e(new q_2(v_2.b(CouponUseViewModel.class), "storeModel", "getStoreModel()Ljp/co/cydebex/members/model/StoreModel;"))};
   private final m8.a_2 disposables;
   private final h_2 couponModel$delegate;
   private final u_2<List<StoreData>> couponStores;
   private final u_2<Boolean> couponUseResult;
   private final u_2<String> errorMessage;
   private final h_2 menuModel$delegate;
   private final u_2<Boolean> progress;
   private final h_2 storeModel$delegate;

   public CouponUseViewModel(Application application) {
      super(application);
      MyApplication.Companion companion = MyApplication.Companion;
      // Each model is resolved lazily from the application's Kodein container, so no lookup
      // happens until its getter is first called.
      this.menuModel$delegate = o_2.a(companion.getKodein(), g0_2.b(new CouponUseViewModel$MenuModelType()), null).c(this, delegates[0]);
      this.couponModel$delegate = o_2.a(companion.getKodein(), g0_2.b(new CouponUseViewModel$CouponModelType()), null).c(this, delegates[1]);
      this.storeModel$delegate = o_2.a(companion.getKodein(), g0_2.b(new CouponUseViewModel$StoreModelType()), null).c(this, delegates[2]);
      this.disposables = new m8.a_2();
      this.couponStores = new u_2<>();
      this.couponUseResult = new u_2<>();
      this.errorMessage = new u_2<>();
      this.progress = new u_2<>();
      // Every subscription is added to disposables so that clearDisposables ends all of them
      // together.
      m8.b_2 disposable = this.getStoreModel().getFilteredStoresSubject().o(new o8.d_2<List<StoreData>>() {
         @Override
         public final void accept(List<StoreData> stores) {
            CouponUseViewModel.this.getCouponStores().k(stores);
         }
      });
      k_2.b(disposable, "storeModel.couponUseStor\u2026t.postValue(it)\n        }");
      DisposableExtensions.addTo(disposable, this.disposables);
      // Both the success and the error streams lower the progress flag, so it drops whichever way
      // the use request ends.
      disposable = this.getCouponModel().getOnSuccess().o(new o8.d_2<UseCouponData>() {
         @Override
         public final void accept(UseCouponData data) {
            CouponUseViewModel.this.getProgressVisible().k(false);
            CouponUseViewModel.this.getUseResult().k(data.isSuccess());
         }
      });
      k_2.b(disposable, "couponModel.onSuccess.su\u2026e(it.isSuccess)\n        }");
      DisposableExtensions.addTo(disposable, this.disposables);
      disposable = this.getCouponModel().getOnError().o(new o8.d_2<ErrorData>() {
         @Override
         public final void accept(ErrorData error) {
            CouponUseViewModel.this.getProgressVisible().k(false);
            CouponUseViewModel.this.getErrorMessage().k(error.getMessage());
         }
      });
      k_2.b(disposable, "couponModel.onError.subs\u2026lue(it.message)\n        }");
      DisposableExtensions.addTo(disposable, this.disposables);
      this.couponStores.m(this.getStoreModel().getFilteredStores());
   }

   private final CouponModel getCouponModel() {
      h_2 lazy = this.couponModel$delegate;
      ab.g_2 property = delegates[1];
      return (CouponModel)lazy.getValue();
   }

   private final MenuModel getMenuModel() {
      h_2 lazy = this.menuModel$delegate;
      ab.g_2 property = delegates[0];
      return (MenuModel)lazy.getValue();
   }

   private final StoreModel getStoreModel() {
      h_2 lazy = this.storeModel$delegate;
      ab.g_2 property = delegates[2];
      return (StoreModel)lazy.getValue();
   }

   /**
    * Ends every subscription taken in the constructor. After this, store, success and error
    * updates no longer reach the fields.
    */
   public final void clearDisposables() {
      this.disposables.d();
   }

   /**
    * Read from the coupon model on each call, so it follows whatever detail that model holds at
    * the time; may be null.
    */
   public final CouponDetailData2 getSelectedCoupon() {
      return this.getCouponModel().getCouponDetail2();
   }

   public final u_2<String> getErrorMessage() {
      return this.errorMessage;
   }

   public final u_2<Boolean> getUseResult() {
      return this.couponUseResult;
   }

   public final u_2<List<StoreData>> getCouponStores() {
      return this.couponStores;
   }

   public final u_2<Boolean> getProgressVisible() {
      return this.progress;
   }

   public final void openCouponUseResult(Activity activity) {
      k_2.f(activity, "activity");
      this.getMenuModel().navigate(activity, MenuModel.MenuItem.COUPON_USE_RESULT);
   }

   public final void searchStores(String searchText) {
      k_2.f(searchText, "searchText");
      this.getStoreModel().searchFilteredStores(searchText);
   }

   public final void setScreenTitle(String title) {
      k_2.f(title, "title");
      this.getMenuModel().setTitle(title);
   }

   /**
    * With no selected coupon, only the fixed error text is set and no request is sent. Otherwise
    * progress is raised before the request, so the success or error subscriber can lower it again.
    */
   public final void useCoupon(String store) {
      k_2.f(store, "store");
      CouponDetailData2 coupon = this.getSelectedCoupon();
      if (coupon == null) {
         this.errorMessage.k("クーポンが無効です");
      } else {
         this.progress.k(true);
         this.getCouponModel().useCoupon(coupon.getCouponId(), store);
      }
   }
}
