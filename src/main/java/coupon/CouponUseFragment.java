package coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.d0_2;

import com.bumptech.glide.j_2;

import base.BaseFragment;

import app.binding.CouponBaseBinding;

import app.common.LinkPolicy;

import app.model.CouponDetailData2;

import app.media.GlideHelper;
import app.media.GlideRequests;

import ja.h_2;

import java.util.HashMap;

import jp.co.cydebex.members.MyApplication;

import setting.StringSetting;

import va.k_2;
import va.q_2;
import va.v_2;

import zb.g0_2;
import zb.o_2;

/**
 * Screen showing the selected coupon's image and a use button. It is driven by
 * CouponStoreListViewModel, not CouponUseViewModel. Pressing the button loads that coupon's
 * stores, and once they arrive the screen moves to the store list.
 */
public final class CouponUseFragment extends BaseFragment {
   /**
    * Property metadata for the lazily injected title setting; the getter reads index 0.
    */
   static final ab.g_2[] delegates = new ab.g_2[]{v_2.e(new q_2(v_2.b(CouponUseFragment.class), "activityTitleSetting", "getActivityTitleSetting()Ljp/co/cydebex/members/setting/StringSetting$DisplayTitle;"))};
   private CouponBaseBinding binding;
   private final h_2 activityTitleSetting$delegate;
   private CouponStoreListViewModel viewModel;
   private HashMap viewCache;

   public CouponUseFragment() {
      this.activityTitleSetting$delegate = o_2.a(MyApplication.Companion.getKodein(), g0_2.b(new CouponUseFragment$MenuLabelsType()), null).c(this, delegates[0]);
   }

   /**
    * Used from the listener classes below to read the binding field.
    */
   public static final CouponBaseBinding getBinding$p(CouponUseFragment fragment) {
      CouponBaseBinding currentBinding = fragment.binding;
      if (currentBinding == null) {
         k_2.q("binding");
      }

      return currentBinding;
   }

   /**
    * Used from the listener classes below to read the viewModel field.
    */
   public static final CouponStoreListViewModel getViewModel$p(CouponUseFragment fragment) {
      CouponStoreListViewModel currentViewModel = fragment.viewModel;
      if (currentViewModel == null) {
         k_2.q("viewModel");
      }

      return currentViewModel;
   }

   private final StringSetting.DisplayTitle getActivityTitleSetting() {
      h_2 lazy = this.activityTitleSetting$delegate;
      ab.g_2 property = delegates[0];
      return (StringSetting.DisplayTitle)lazy.getValue();
   }

   @Override
   public View G0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      k_2.f(inflater, "inflater");
      ViewDataBinding dataBinding = androidx.databinding.g_2.h(inflater, jp.co.cydebex.members.R.layout.fragment_coupon_use, container, false);
      k_2.b(dataBinding, "DataBindingUtil.inflate(\u2026on_use, container, false)");
      this.binding = (CouponBaseBinding)dataBinding;
      if (this.binding == null) {
         k_2.q("binding");
      }

      dataBinding.F(this);
      dataBinding = this.binding;
      if (dataBinding == null) {
         k_2.q("binding");
      }

      return dataBinding.r();
   }

   @Override
   public void H0() {
      super.H0();
      CouponStoreListViewModel currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         k_2.q("viewModel");
      }

      currentViewModel.clear();
   }

   @Override
   public void J0() {
      super.J0();
      this.clearFindViewByIdCache();
   }

   @Override
   public void X0() {
      super.X0();
      CouponStoreListViewModel currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         k_2.q("viewModel");
      }

      currentViewModel.setScreenTitle(this.getActivityTitleSetting().getCoupon());
   }

   @Override
   public void b1(View view, Bundle savedInstanceState) {
      k_2.f(view, "view");
      super.b1(view, savedInstanceState);
      b0_2 provided = d0_2.a(this).a(CouponStoreListViewModel.class);
      k_2.b(provided, "ViewModelProviders.of(th\u2026entViewModel::class.java)");
      this.viewModel = (CouponStoreListViewModel)provided;
      CouponBaseBinding couponBinding = this.binding;
      if (couponBinding == null) {
         k_2.q("binding");
      }

      CouponStoreListViewModel currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         k_2.q("viewModel");
      }

      couponBinding.setModel(currentViewModel);
      couponBinding = this.binding;
      if (couponBinding == null) {
         k_2.q("binding");
      }

      GlideRequests requests = GlideHelper.withView(couponBinding.couponImage);
      currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         k_2.q("viewModel");
      }

      // With no selected coupon the URL is null, but the image request is still made.
      CouponDetailData2 coupon = currentViewModel.getSelectedCoupon();
      String imageUrl;
      if (coupon != null) {
         imageUrl = coupon.getImage();
      } else {
         imageUrl = null;
      }

      j_2 request = requests.loadString(imageUrl).O0();
      couponBinding = this.binding;
      if (couponBinding == null) {
         k_2.q("binding");
      }

      request.y0(couponBinding.couponImage);
      currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         k_2.q("viewModel");
      }

      // Null messages are ignored; only non-null error text opens a dialog.
      currentViewModel.getErrorMessage().g(this.g0(), new androidx.lifecycle.v_2<String>() {
         @Override
         public final void d(String message) {
            if (message != null) {
               LinkPolicy.showErrorDialog$default(LinkPolicy.INSTANCE, CouponUseFragment.this.D1(), message, null, null, 8, null);
            }

         }
      });
      currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         k_2.q("viewModel");
      }

      // Any value other than true, including null, hides the bar. The values 0 and 8 are
      // View.VISIBLE and View.GONE.
      currentViewModel.getProgress().g(this.g0(), new androidx.lifecycle.v_2<Boolean>() {
         @Override
         public final void d(Boolean visible) {
            if (k_2.a(visible, true)) {
               ProgressBar shownBar = CouponUseFragment.getBinding$p(CouponUseFragment.this).progressBar;
               k_2.b(shownBar, "binding.progressBar");
               shownBar.setVisibility(0);
            } else {
               ProgressBar hiddenBar = CouponUseFragment.getBinding$p(CouponUseFragment.this).progressBar;
               k_2.b(hiddenBar, "binding.progressBar");
               hiddenBar.setVisibility(8);
            }

         }
      });
      couponBinding = this.binding;
      if (couponBinding == null) {
         k_2.q("binding");
      }

      // Does nothing when no coupon is selected. Otherwise it raises progress and starts loading
      // that coupon's stores.
      couponBinding.useButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            CouponDetailData2 selected = CouponUseFragment.getViewModel$p(CouponUseFragment.this).getSelectedCoupon();
            if (selected != null) {
               CouponUseFragment.getViewModel$p(CouponUseFragment.this).selectCoupon(selected.getCouponId());
            }

         }
      });
      currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         k_2.q("viewModel");
      }

      // Navigation happens only when loaded is true. It starts false and is set true when a store
      // list arrives.
      currentViewModel.getLoaded().g(this.g0(), new androidx.lifecycle.v_2<Boolean>() {
         @Override
         public final void d(Boolean loaded) {
            if (k_2.a(loaded, true)) {
               CouponStoreListViewModel storeListViewModel = CouponUseFragment.getViewModel$p(CouponUseFragment.this);
               androidx.fragment.app.e_2 activity = CouponUseFragment.this.C1();
               k_2.b(activity, "requireActivity()");
               storeListViewModel.openStoreList(activity);
            }

         }
      });
   }

   @Override
   public void clearFindViewByIdCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public String getScreenName() {
      return "CouponUse";
   }
}
