/*
 * Shows the selected coupon with a use button and moves the user to the coupon store list once
 * stores for it have loaded. onCreateView inflates the data-bound layout. onViewCreated then gets
 * a CouponStoreListViewModel scoped to this fragment, binds it, loads the coupon image, and wires
 * the observers and the button. The control path runs from a button tap to selectCoupon, where the
 * view model shows progress and loads stores; a later loaded value of true makes this fragment
 * call openStoreList. onResume sets the screen title, and onDestroy clears the view model's coupon
 * detail and subscriptions.
 */
package coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.RequestBuilder;

import app.base.BaseFragment;

import app.binding.CouponBaseBinding;

import app.common.LinkPolicy;

import app.model.CouponDetailData2;

import app.media.GlideHelper;
import app.media.GlideRequests;

import kotlin.Lazy;

import java.util.HashMap;

import jp.co.cydebex.members.MyApplication;

import app.strings.MenuLabels;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

public final class CouponUseFragment extends BaseFragment {
   /**
    * Single property reference passed to provideDelegate for the title-labels dependency;
    * getActivityTitleSetting reads index 0.
    */
   static final kotlin.reflect.KProperty[] delegates = new kotlin.reflect.KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CouponUseFragment.class), "activityTitleSetting", "getActivityTitleSetting()Ljp/co/cydebex/members/setting/StringSetting$DisplayTitle;"))};
   /**
    * Assigned in onCreateView; every read goes through a null check that throws
    * UninitializedPropertyAccessException if it is still unset.
    */
   private CouponBaseBinding binding;
   private final Lazy activityTitleSetting$delegate;
   /**
    * Assigned in onViewCreated; onDestroy tolerates it being unset, while the other readers throw.
    */
   private CouponStoreListViewModel viewModel;
   private HashMap viewCache;

   public CouponUseFragment() {
      this.activityTitleSetting$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new CouponUseFragment$MenuLabelsType()), null).provideDelegate(this, delegates[0]);
   }

   /**
    * Static accessor the anonymous listeners use to reach binding; it throws if onCreateView has
    * not assigned it yet.
    */
   public static final CouponBaseBinding getBinding$p(CouponUseFragment fragment) {
      CouponBaseBinding currentBinding = fragment.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      return currentBinding;
   }

   /**
    * Same pattern for viewModel, used by the click and loaded callbacks.
    */
   public static final CouponStoreListViewModel getViewModel$p(CouponUseFragment fragment) {
      CouponStoreListViewModel currentViewModel = fragment.viewModel;
      if (currentViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      return currentViewModel;
   }

   /**
    * The Lazy resolves the injected MenuLabels on first call and returns the same value
    * afterwards.
    */
   private final MenuLabels getActivityTitleSetting() {
      Lazy lazy = this.activityTitleSetting$delegate;
      kotlin.reflect.KProperty property = delegates[0];
      return (MenuLabels)lazy.getValue();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      // attachToParent is false because the fragment manager adds the returned root view to
      // container itself.
      ViewDataBinding dataBinding = androidx.databinding.DataBindingUtil.inflate(inflater, jp.co.cydebex.members.R.layout.fragment_coupon_use, container, false);
      Intrinsics.checkExpressionValueIsNotNull(dataBinding, "DataBindingUtil.inflate(\u2026on_use, container, false)");
      this.binding = (CouponBaseBinding)dataBinding;
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      // Making the fragment the lifecycle owner lets LiveData used in the layout's binding
      // expressions update the views.
      dataBinding.setLifecycleOwner(this);
      dataBinding = this.binding;
      if (dataBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      return dataBinding.getRoot();
   }

   @Override
   public void onDestroy() {
      // viewModel is still null if the view was never created, so clear is skipped rather than
      // throwing.
      super.onDestroy();
      CouponStoreListViewModel currentViewModel = this.viewModel;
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
   public void onResume() {
      super.onResume();
      CouponStoreListViewModel currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      // Runs on every resume, taking the title from the coupon label of MenuLabels; the check
      // above throws if onViewCreated has not set viewModel.
      currentViewModel.setScreenTitle(this.getActivityTitleSetting().getCoupon());
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // ViewModelProviders.of(this) scopes the instance to this fragment, so the same object is
      // returned while the fragment exists, even when its view is recreated.
      ViewModel provided = ViewModelProviders.of(this).get(CouponStoreListViewModel.class);
      Intrinsics.checkExpressionValueIsNotNull(provided, "ViewModelProviders.of(th\u2026entViewModel::class.java)");
      this.viewModel = (CouponStoreListViewModel)provided;
      CouponBaseBinding couponBinding = this.binding;
      if (couponBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      CouponStoreListViewModel currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      // Binding the view model lets the layout's binding expressions read from it.
      couponBinding.setModel(currentViewModel);
      couponBinding = this.binding;
      if (couponBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      GlideRequests requests = GlideHelper.withView(couponBinding.couponImage);
      currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      // With no selected coupon the image URL is null, and the load is still issued.
      CouponDetailData2 coupon = currentViewModel.getSelectedCoupon();
      String imageUrl;
      if (coupon != null) {
         imageUrl = coupon.getImage();
      } else {
         imageUrl = null;
      }

      RequestBuilder request = requests.loadString(imageUrl).applyOption();
      couponBinding = this.binding;
      if (couponBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      request.into(couponBinding.couponImage);
      currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      // Observers use the view's lifecycle owner so they detach when the view is destroyed and are
      // not duplicated when it is recreated.
      currentViewModel.getErrorMessage().observe(this.getViewLifecycleOwner(), new androidx.lifecycle.Observer<String>() {
         @Override
         public final void onChanged(String message) {
            // Null messages are ignored, so only a published error calls showErrorDialog.
            if (message != null) {
               LinkPolicy.INSTANCE.showErrorDialog(CouponUseFragment.this.requireContext(), message, null);
            }

         }
      });
      currentViewModel = this.viewModel;
      if (currentViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      // Any value other than true, including null, hides the bar.
      currentViewModel.getProgress().observe(this.getViewLifecycleOwner(), new androidx.lifecycle.Observer<Boolean>() {
         @Override
         public final void onChanged(Boolean visible) {
            if (Intrinsics.areEqual(visible, true)) {
               ProgressBar shownBar = CouponUseFragment.getBinding$p(CouponUseFragment.this).progressBar;
               Intrinsics.checkExpressionValueIsNotNull(shownBar, "binding.progressBar");
               shownBar.setVisibility(View.VISIBLE);
            } else {
               ProgressBar hiddenBar = CouponUseFragment.getBinding$p(CouponUseFragment.this).progressBar;
               Intrinsics.checkExpressionValueIsNotNull(hiddenBar, "binding.progressBar");
               hiddenBar.setVisibility(View.GONE);
            }

         }
      });
      couponBinding = this.binding;
      if (couponBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      // A tap does nothing when no coupon is selected; otherwise its id starts the store load that
      // ends in the loaded callback below.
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
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      // Only true navigates; the initial false posted by the view model and null are ignored.
      currentViewModel.getLoaded().observe(this.getViewLifecycleOwner(), new androidx.lifecycle.Observer<Boolean>() {
         @Override
         public final void onChanged(Boolean loaded) {
            if (Intrinsics.areEqual(loaded, true)) {
               CouponStoreListViewModel storeListViewModel = CouponUseFragment.getViewModel$p(CouponUseFragment.this);
               androidx.fragment.app.FragmentActivity activity = CouponUseFragment.this.requireActivity();
               Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
               storeListViewModel.openStoreList(activity);
            }

         }
      });
   }

   @Override
   public void clearViewCache() {
      // The map is cleared only if it has been created.
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public String getScreenName() {
      // Fixed identifier for this screen, handed to the base class.
      return "CouponUse";
   }
}
