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

import model.CouponModel;
import app.member.repo.MenuModel;
import model.StoreModel;

import va.k_2;
import va.q_2;
import va.v_2;

import zb.g0_2;
import zb.o_2;

/**
 * View model that loads the stores for a coupon and reports when they arrive, along with a
 * progress flag and an error text.
 */
public final class CouponStoreListViewModel extends androidx.lifecycle.a_2 {
   /**
    * Indexes 0, 1 and 2 must stay matched to the menu, coupon and store getters below.
    */
   static final ab.g_2[] delegates = new ab.g_2[]{v_2.e(new q_2(v_2.b(CouponStoreListViewModel.class), "menuModel", "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;")), v_2.e(new q_2(v_2.b(CouponStoreListViewModel.class), "couponModel", "getCouponModel()Ljp/co/cydebex/members/model/CouponModel;")), v_2.e(new q_2(v_2.b(CouponStoreListViewModel.class), "storeModel", "getStoreModel()Ljp/co/cydebex/members/model/StoreModel;"))};
   private final m8.a_2 disposables;
   private final h_2 couponModel$delegate;
   private final u_2<String> errorMessage;
   private final u_2<Boolean> loaded;
   private final h_2 menuModel$delegate;
   private final u_2<Boolean> progress;
   private final h_2 storeModel$delegate;

   public CouponStoreListViewModel(Application application) {
      super(application);
      MyApplication.Companion companion = MyApplication.Companion;
      this.menuModel$delegate = o_2.a(companion.getKodein(), g0_2.b(new CouponStoreListViewModel$MenuModelType()), null).c(this, delegates[0]);
      this.couponModel$delegate = o_2.a(companion.getKodein(), g0_2.b(new CouponStoreListViewModel$CouponModelType()), null).c(this, delegates[1]);
      this.storeModel$delegate = o_2.a(companion.getKodein(), g0_2.b(new CouponStoreListViewModel$StoreModelType()), null).c(this, delegates[2]);
      this.disposables = new m8.a_2();
      this.errorMessage = new u_2<>();
      this.progress = new u_2<>();
      this.loaded = new u_2<>();
      // Any store list emission counts as loaded, even an empty one. The list itself is not kept
      // here.
      m8.b_2 disposable = this.getStoreModel().getStoresSubject().o(new o8.d_2<List<StoreData>>() {
         @Override
         public final void accept(List<StoreData> stores) {
            CouponStoreListViewModel.this.getProgress().k(false);
            CouponStoreListViewModel.this.getLoaded().k(true);
         }
      });
      k_2.b(disposable, "storeModel.storeDataList\u2026postValue(true)\n        }");
      DisposableExtensions.addTo(disposable, this.disposables);
      // Errors also lower progress but leave loaded unchanged, so no navigation follows a failure.
      disposable = this.getStoreModel().getOnError().o(new o8.d_2<ErrorData>() {
         @Override
         public final void accept(ErrorData error) {
            CouponStoreListViewModel.this.getProgress().k(false);
            CouponStoreListViewModel.this.getErrorMessage().k(error.getMessage());
         }
      });
      k_2.b(disposable, "storeModel.onError.subsc\u2026lue(it.message)\n        }");
      DisposableExtensions.addTo(disposable, this.disposables);
      // Starts false so the fragment does not navigate before a store list arrives.
      this.loaded.k(false);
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
    * Clears the coupon detail in the coupon model as well as ending subscriptions. Store emissions
    * after this no longer set loaded.
    */
   public final void clear() {
      this.getCouponModel().clearCouponDetail();
      this.disposables.d();
   }

   public final CouponDetailData2 getSelectedCoupon() {
      return this.getCouponModel().getCouponDetail2();
   }

   /**
    * Progress is raised before the load so that the store or error subscriber can lower it.
    */
   public final void selectCoupon(String couponId) {
      k_2.f(couponId, "couponId");
      this.progress.k(true);
      this.getStoreModel().loadCouponStores(couponId);
   }

   public final u_2<String> getErrorMessage() {
      return this.errorMessage;
   }

   public final u_2<Boolean> getLoaded() {
      return this.loaded;
   }

   public final u_2<Boolean> getProgress() {
      return this.progress;
   }

   public final void openStoreList(Activity activity) {
      k_2.f(activity, "activity");
      this.getMenuModel().navigate(activity, MenuModel.MenuItem.COUPON_STORE_LIST);
   }

   public final void setScreenTitle(String title) {
      k_2.f(title, "title");
      this.getMenuModel().setTitle(title);
   }

   /**
    * Adds the label in front of the formatted use date: a date text "X" gives "ご利用日時：X". Returns
    * null when there is no coupon or the date text is null or empty.
    */
   public final String getUsageDateText() {
      CouponDetailData2 coupon = this.getSelectedCoupon();
      String useDate;
      if (coupon != null) {
         useDate = coupon.getFormatUseDt();
      } else {
         useDate = null;
      }

      boolean isEmpty;
      if (useDate != null && useDate.length() != 0) {
         isEmpty = false;
      } else {
         isEmpty = true;
      }

      if (!isEmpty) {
         return "ご利用日時：" + useDate;
      } else {
         return null;
      }
   }
}
