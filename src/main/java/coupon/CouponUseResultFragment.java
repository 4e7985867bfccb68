/*
 * Shows the result screen after a coupon is used, with a data-bound layout that receives a
 * CouponUseResultViewModel and the selected coupon's image. Both back and home leave this screen
 * by starting MainActivity with FLAG_ACTIVITY_CLEAR_TOP. onDestroy clears the selected coupon
 * detail through the view model.
 */
package coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.RequestBuilder;

import app.base.BaseFragment;

import app.binding.CouponDetailBaseBinding;

import app.model.CouponDetailData2;

import app.media.GlideHelper;
import app.media.GlideRequests;

import java.util.HashMap;

import jp.co.cydebex.members.scene.root.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CouponUseResultFragment extends BaseFragment {
   private CouponDetailBaseBinding binding;
   private CouponUseResultViewModel viewModel;
   private HashMap viewCache;

   /**
    * FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing MainActivity in the task,
    * rather than stacking another copy on top of this screen.
    */
   private final void returnToMainActivity() {
      Intent intent = new Intent(this.requireContext(), MainActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.startActivity(intent);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      // attachToParent is false because the fragment manager attaches the returned root itself.
      ViewDataBinding dataBinding = androidx.databinding.DataBindingUtil.inflate(inflater, jp.co.cydebex.members.R.layout.fragment_coupon_use_result, container, false);
      Intrinsics.checkExpressionValueIsNotNull(dataBinding, "DataBindingUtil.inflate(\u2026result, container, false)");
      this.binding = (CouponDetailBaseBinding)dataBinding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      // The fragment as lifecycle owner lets LiveData in the layout bindings refresh the views.
      dataBinding.setLifecycleOwner(this);
      dataBinding = this.binding;
      if (dataBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      return dataBinding.getRoot();
   }

   @Override
   public void onDestroy() {
      // Skips clear when the view was never created and viewModel is still null.
      super.onDestroy();
      CouponUseResultViewModel currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         return;
      }

      currentViewModel.clear();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // Scoped to this fragment by ViewModelProviders.of(this).
      ViewModel provided = ViewModelProviders.of(this).get(CouponUseResultViewModel.class);
      Intrinsics.checkExpressionValueIsNotNull(provided, "ViewModelProviders.of(th\u2026entViewModel::class.java)");
      this.viewModel = (CouponUseResultViewModel)provided;
      CouponDetailBaseBinding resultBinding = this.binding;
      if (resultBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      CouponUseResultViewModel currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      resultBinding.setModel(currentViewModel);
      resultBinding = this.binding;
      if (resultBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      GlideRequests requests = GlideHelper.withView(resultBinding.image);
      currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      // A null coupon gives a null image URL, and the load is still issued.
      CouponDetailData2 coupon = currentViewModel.getSelectedCoupon();
      String imageUrl;
      if (coupon != null) {
         imageUrl = coupon.getImage();
      } else {
         imageUrl = null;
      }

      RequestBuilder request = requests.loadString(imageUrl).applyOption();
      resultBinding = this.binding;
      if (resultBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      request.into(resultBinding.image);
   }

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public String getScreenName() {
      // Fixed identifier for this screen.
      return "CouponUseResult";
   }

   /**
    * Back always goes to MainActivity instead of the previous screen; the false result is returned
    * to the base class.
    */
   @Override
   public boolean onBackPressed() {
      this.returnToMainActivity();
      return false;
   }

   /**
    * Home behaves the same as back.
    */
   @Override
   public void onHomePressed() {
      this.returnToMainActivity();
   }
}
