/*
 * Shows a searchable list of stores where the user can use a coupon, driven by a
 * CouponUseViewModel. The calls must run in this order: onCreateView inflates the data binding,
 * and onViewCreated gets the ViewModel and wires up search, the progress, result and error
 * observers, and the store list. After that, onResume sets the screen title and onDestroy clears
 * the ViewModel's disposables. Tapping a store asks for confirmation in a dialog and then calls
 * useCoupon with the store's name; a TRUE use result opens the result screen. The binding and
 * viewModel fields are set late, and reading either one before it is set throws.
 */
package coupon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.binding.StoreSearchBinding;
import app.common.LinkPolicy;
import app.list.StoreAdapter;
import app.model.StoreData;
import app.strings.MenuLabels;

import java.util.HashMap;

import jp.co.cydebex.members.MyApplication;

import kotlin.jvm.functions.Function2;

import ui.helpers.ActivityKeyboardKt;
import ui.helpers.ViewDoubleTapKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

public final class CouponStoreListFragment extends BaseFragment
{
    /**
     * The only descriptor, used by provideDelegate for the title setting. The delegate is built
     * when the field is initialized, so the Kodein container is read when the fragment is
     * constructed.
     */
    static final kotlin.reflect.KProperty[] propertyDelegates = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CouponStoreListFragment.class), "activityTitleSetting",
            "getActivityTitleSetting()Ljp/co/cydebex/members/setting/StringSetting$DisplayTitle;"))};
    /**
     * Set in onCreateView; the getBinding helper and the null checks throw if it is read before
     * then.
     */
    private StoreSearchBinding binding;
    /**
     * Set in onViewCreated; onResume and onDestroy read it, and getViewModel throws while it is
     * still null.
     */
    private CouponUseViewModel viewModel;
    /**
     * View cache; clearViewCache empties it only when it is non-null.
     */
    private HashMap cache;

    /**
     * Resolves MenuLabels from Kodein through StringsToken; onResume reads it through
     * getActivityTitleSetting.
     */
    private final kotlin.Lazy activityTitleSettingDelegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new StringsToken()), null).provideDelegate(this, CouponStoreListFragment.propertyDelegates[0]);

    private final MenuLabels getActivityTitleSetting() {
        return (MenuLabels) this.activityTitleSettingDelegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false, so the fragment returns the root view and the container attaches
        // it itself.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater,
                jp.co.cydebex.members.R.layout.fragment_coupon_store_list, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(\u2026e_list, container, false)");
        this.binding = (StoreSearchBinding) inflated;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // With the fragment as lifecycle owner, LiveData used in the layout's binding expressions
        // can update the views.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    /**
     * Clears the view model's disposables each time onDestroy runs. viewModel is assigned only in
     * onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // If onViewCreated never ran, this throws rather than skipping the cleanup.
        CouponUseViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        model.clearDisposables();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Sets the screen title to the coupon title again each time onResume runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        CouponUseViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // The title text comes from the MenuLabels instance, which is resolved on the first call
        // to getActivityTitleSetting.
        model.setScreenTitle(this.getActivityTitleSetting().getCoupon());
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, so a recreated view
        // gets the same instance back.
        ViewModel provided = ViewModelProviders.of(this).get(CouponUseViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(provided, "ViewModelProviders.of(th\u2026entViewModel::class.java)");
        this.viewModel = (CouponUseViewModel) provided;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // Binding the ViewModel into the layout lets its fields drive views without code here.
        binding.setViewModel(this.viewModel);
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // A tap on the root layout hides the soft keyboard, but only when some view in the
        // activity holds focus.
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Activity activity = CouponStoreListFragment.this.requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                if (activity.getCurrentFocus() != null) {
                    FragmentActivity fragmentActivity = CouponStoreListFragment.this.requireActivity();
                    Intrinsics.checkExpressionValueIsNotNull(fragmentActivity, "requireActivity()");
                    ActivityKeyboardKt.hideKeyboard(fragmentActivity);
                }

            }
        });
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // Every text change calls searchStores, including a change that empties the box. Submit
        // adds nothing, and returning false leaves the default handling to SearchView.
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String searchWord) {
                Intrinsics.checkParameterIsNotNull(searchWord, "searchWord");
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Intrinsics.checkParameterIsNotNull(newText, "newText");
                getViewModel(CouponStoreListFragment.this).searchStores(newText);
                return false;
            }
        });
        // The three observers below use the view lifecycle owner, so they stop when the view is
        // destroyed even though the ViewModel lives on.
        CouponUseViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Only TRUE shows the bar. FALSE or null hides it with GONE, which also frees its
        // layout space.
        model.getProgressVisible().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                ProgressBar progressBar;
                int visibility;
                if (Intrinsics.areEqual(it, Boolean.TRUE)) {
                    progressBar = getBinding(CouponStoreListFragment.this).progressBar;
                    Intrinsics.checkExpressionValueIsNotNull(progressBar, "binding.progressBar");
                    visibility = View.VISIBLE;
                } else {
                    progressBar = getBinding(CouponStoreListFragment.this).progressBar;
                    Intrinsics.checkExpressionValueIsNotNull(progressBar, "binding.progressBar");
                    visibility = View.GONE;
                }

                progressBar.setVisibility(visibility);
            }
        });
        model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Only TRUE calls openCouponUseResult with the host activity; FALSE or null is ignored.
        model.getUseResult().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                if (Intrinsics.areEqual(it, Boolean.TRUE)) {
                    CouponUseViewModel useViewModel = getViewModel(CouponStoreListFragment.this);
                    FragmentActivity activity = CouponStoreListFragment.this.requireActivity();
                    Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                    useViewModel.openCouponUseResult(activity);
                }

            }
        });
        model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // A null message shows nothing; any other text is shown through LinkPolicy as an error
        // dialog.
        model.getErrorMessage().observe(this.getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public final void onChanged(String it) {
                if (it != null) {
                    LinkPolicy.INSTANCE.showErrorDialog(CouponStoreListFragment.this.requireContext(), it, null);
                }

            }
        });
        StoreAdapter adapter = new StoreAdapter();
        // The adapter calls invoke with the tapped view and its StoreData, and invoke forwards them to
        // onItemClick.
        adapter.setItemClickAction(new Function2() {
            @Override
            public Object invoke(Object view, Object store) {
                this.onItemClick((View) view, (StoreData) store);
                return kotlin.Unit.INSTANCE;
            }

            // Calls preventDoubleTap on the tapped row, the search view and the list before
            // building the dialog.
            public final void onItemClick(View view, final StoreData store) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(store, "store");
                ViewDoubleTapKt.preventDoubleTap(view);
                SearchView searchView = getBinding(CouponStoreListFragment.this).searchView;
                Intrinsics.checkExpressionValueIsNotNull(searchView, "binding.searchView");
                ViewDoubleTapKt.preventDoubleTap(searchView);
                RecyclerView storeList = getBinding(CouponStoreListFragment.this).couponStoreListRecyclerView;
                Intrinsics.checkExpressionValueIsNotNull(storeList, "binding.couponStoreListRecyclerView");
                ViewDoubleTapKt.preventDoubleTap(storeList);
                // The dialog asks the user to confirm use at the named store. It cannot be
                // cancelled by back or by tapping outside, so the user must press a button. Only
                // the positive button calls useCoupon, and the negative one just closes it.
                new AlertDialog.Builder(CouponStoreListFragment.this.requireContext()).setMessage(store.getStoreName() + "で使用してもよろしいですか？").setPositiveButton("はい", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // store is final so this listener can capture it; useCoupon receives only
                        // the store's name, not the whole StoreData.
                        getViewModel(CouponStoreListFragment.this).useCoupon(store.getStoreName());
                    }
                }).setNegativeButton("いいえ", null).setCancelable(false).show();
            }
        });
        StoreSearchBinding storeBinding = binding;
        if (storeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        RecyclerView recyclerView = storeBinding.couponStoreListRecyclerView;
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "this");
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Orientation 1 is DividerItemDecoration.VERTICAL, which matches the vertical
        // LinearLayoutManager set above.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.requireContext(), 1);
        storeBinding = binding;
        if (storeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        storeBinding.couponStoreListRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void clearViewCache() {
        // Called from onDestroyView, so the cached views are dropped together with the view.
        HashMap viewCache = this.cache;
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    @Override
    public String getScreenName() {
        return "CouponStoreList";
    }

    /**
     * Static accessors used by the anonymous listeners; each one throws while its field is null,
     * instead of returning null.
     */
    public static final StoreSearchBinding getBinding(CouponStoreListFragment fragment) {
        StoreSearchBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return binding;
    }

    public static final CouponUseViewModel getViewModel(CouponStoreListFragment fragment) {
        CouponUseViewModel viewModel = fragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        return viewModel;
    }

    /**
     * Type token that keeps the MenuLabels type at runtime so Kodein can resolve it.
     */
    public static final class StringsToken extends TypeReference<MenuLabels> {
    }
}
