package coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.d0_2;

import com.bumptech.glide.j_2;

import base.BaseFragment;

import app.binding.CouponDetailBaseBinding;

import app.model.CouponDetailData2;

import app.media.GlideHelper;
import app.media.GlideRequests;

import java.util.HashMap;

import jp.co.cydebex.members.scene.root.MainActivity;

import va.k_2;

/**
 * Screen shown after a coupon is used. It shows the coupon image, and both back and close lead to
 * the main activity.
 */
public final class CouponUseResultFragment extends BaseFragment {
   private CouponDetailBaseBinding binding;
   private CouponUseResultViewModel viewModel;
   private HashMap viewCache;

   private final void returnToMainActivity() {
      // If a MainActivity already exists in the task, the flag removes the activities above it
      // instead of stacking a new copy on top.
      Intent intent = new Intent(this.D1(), MainActivity.class);
      // Intent.FLAG_ACTIVITY_CLEAR_TOP
      intent.addFlags(67108864);
      this.X1(intent);
   }

   @Override
   public View G0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      k_2.f(inflater, "inflater");
      ViewDataBinding dataBinding = androidx.databinding.g_2.h(inflater, jp.co.cydebex.members.R.layout.fragment_coupon_use_result, container, false);
      k_2.b(dataBinding, "DataBindingUtil.inflate(\u2026result, container, false)");
      this.binding = (CouponDetailBaseBinding)dataBinding;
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
      CouponUseResultViewModel currentViewModel = this.viewModel;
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
   public void b1(View view, Bundle savedInstanceState) {
      k_2.f(view, "view");
      super.b1(view, savedInstanceState);
      b0_2 provided = d0_2.a(this).a(CouponUseResultViewModel.class);
      k_2.b(provided, "ViewModelProviders.of(th\u2026entViewModel::class.java)");
      this.viewModel = (CouponUseResultViewModel)provided;
      CouponDetailBaseBinding resultBinding = this.binding;
      if (resultBinding == null) {
         k_2.q("binding");
      }

      CouponUseResultViewModel currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         k_2.q("viewModel");
      }

      resultBinding.setModel(currentViewModel);
      resultBinding = this.binding;
      if (resultBinding == null) {
         k_2.q("binding");
      }

      GlideRequests requests = GlideHelper.withView(resultBinding.image);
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
      resultBinding = this.binding;
      if (resultBinding == null) {
         k_2.q("binding");
      }

      request.y0(resultBinding.image);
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
      return "CouponUseResult";
   }

   @Override
   public boolean onBackPressed() {
      this.returnToMainActivity();
      return false;
   }

   @Override
   public void onClose() {
      this.returnToMainActivity();
   }
}
