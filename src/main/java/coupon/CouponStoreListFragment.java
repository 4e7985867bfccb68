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
import app.strings.DisplayTitle;

import java.util.HashMap;

import jp.co.cydebex.members.MyApplication;

import ua.p_2;

import ui.helpers.ActivityKeyboardKt;
import ui.helpers.ViewDoubleTapKt;

import va.k_2;
import va.q_2;
import va.v_2;

import zb.c0_2;
import zb.g0_2;
import zb.o_2;

public final class CouponStoreListFragment extends BaseFragment
{
    /**
     * The single descriptor; index 0 names activityTitleSetting for the delegate below.
     */
    static final ab.g_2[] propertyDelegates = {v_2.e(new q_2(v_2.b(CouponStoreListFragment.class), "activityTitleSetting",
            "getActivityTitleSetting()Ljp/co/cydebex/members/setting/StringSetting$DisplayTitle;"))};
    private StoreSearchBinding binding;
    private CouponUseViewModel viewModel;
    private HashMap cache;

    private final ja.h_2 activityTitleSettingDelegate = o_2.a(MyApplication.Companion.getKodein(), g0_2.b(new StringsToken()), null).c(this, CouponStoreListFragment.propertyDelegates[0]);

    private final DisplayTitle getActivityTitleSetting() {
        return (DisplayTitle) this.activityTitleSettingDelegate.getValue();
    }

    /**
     * binding is assigned only here, and every other method reads it, so all of them depend on
     * this having run for the current view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        k_2.f(inflater, "inflater");
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater,
                jp.co.cydebex.members.R.layout.fragment_coupon_store_list, container, false);
        k_2.b(inflated, "DataBindingUtil.inflate(\u2026e_list, container, false)");
        this.binding = (StoreSearchBinding) inflated;
        if (this.binding == null) {
            k_2.q("binding");
        }

        binding.F(this);
        return binding.getRoot();
    }

    /**
     * Clears the view model's disposables each time H0 runs. viewModel is assigned only in
     * onViewCreated.
     */
    @Override
    public void H0() {
        super.H0();
        CouponUseViewModel model = this.viewModel;
        if (model == null) {
            k_2.q("viewModel");
        }

        model.clearDisposables();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }

    /**
     * Sets the screen title to the coupon title again each time X0 runs.
     */
    @Override
    public void X0() {
        super.X0();
        CouponUseViewModel model = this.viewModel;
        if (model == null) {
            k_2.q("viewModel");
        }

        model.setScreenTitle(this.getActivityTitleSetting().getCoupon());
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        k_2.f(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
        // configuration changes and is not shared with the activity.
        ViewModel provided = ViewModelProviders.of(this).get(CouponUseViewModel.class);
        k_2.b(provided, "ViewModelProviders.of(th\u2026entViewModel::class.java)");
        this.viewModel = (CouponUseViewModel) provided;
        if (this.binding == null) {
            k_2.q("binding");
        }

        binding.setViewModel(this.viewModel);
        if (this.binding == null) {
            k_2.q("binding");
        }

        // A tap on the background hides the keyboard only when some view has focus.
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Activity activity = CouponStoreListFragment.this.requireActivity();
                k_2.b(activity, "requireActivity()");
                if (activity.getCurrentFocus() != null) {
                    FragmentActivity fragmentActivity = CouponStoreListFragment.this.requireActivity();
                    k_2.b(fragmentActivity, "requireActivity()");
                    ActivityKeyboardKt.hideKeyboard(fragmentActivity);
                }

            }
        });
        if (this.binding == null) {
            k_2.q("binding");
        }

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String searchWord) {
                k_2.f(searchWord, "searchWord");
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                k_2.f(newText, "newText");
                getViewModel(CouponStoreListFragment.this).searchStores(newText);
                return false;
            }
        });
        CouponUseViewModel model = this.viewModel;
        if (model == null) {
            k_2.q("viewModel");
        }

        // Only TRUE shows the bar (0 is View.VISIBLE). FALSE or null hides it with 8, View.GONE,
        // which also frees its layout space.
        model.getProgressVisible().observe(this.g0(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                ProgressBar progressBar;
                int visibility;
                if (k_2.a(it, Boolean.TRUE)) {
                    progressBar = getBinding(CouponStoreListFragment.this).progressBar;
                    k_2.b(progressBar, "binding.progressBar");
                    visibility = 0;
                } else {
                    progressBar = getBinding(CouponStoreListFragment.this).progressBar;
                    k_2.b(progressBar, "binding.progressBar");
                    visibility = 8;
                }

                progressBar.setVisibility(visibility);
            }
        });
        model = this.viewModel;
        if (model == null) {
            k_2.q("viewModel");
        }

        // Only TRUE opens the result screen; FALSE or null does nothing.
        model.getUseResult().observe(this.g0(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                if (k_2.a(it, Boolean.TRUE)) {
                    CouponUseViewModel useViewModel = getViewModel(CouponStoreListFragment.this);
                    FragmentActivity activity = CouponStoreListFragment.this.requireActivity();
                    k_2.b(activity, "requireActivity()");
                    useViewModel.openCouponUseResult(activity);
                }

            }
        });
        model = this.viewModel;
        if (model == null) {
            k_2.q("viewModel");
        }

        model.getErrorMessage().observe(this.g0(), new Observer<String>() {
            @Override
            public final void onChanged(String it) {
                // A null message shows no dialog.
                if (it != null) {
                    LinkPolicy.showErrorDialog$default(LinkPolicy.INSTANCE, CouponStoreListFragment.this.D1(), it, null, null, 8, null);
                }

            }
        });
        StoreAdapter adapter = new StoreAdapter();
        // The adapter calls g with the tapped view and its StoreData, and g forwards them to
        // onItemClick.
        adapter.setItemClickAction(new p_2() {
            @Override
            public Object g(Object view, Object store) {
                this.onItemClick((View) view, (StoreData) store);
                return ja.v_2.a;
            }

            public final void onItemClick(View view, final StoreData store) {
                k_2.f(view, "view");
                k_2.f(store, "store");
                ViewDoubleTapKt.preventDoubleTap(view);
                SearchView searchView = getBinding(CouponStoreListFragment.this).searchView;
                k_2.b(searchView, "binding.searchView");
                ViewDoubleTapKt.preventDoubleTap(searchView);
                RecyclerView storeList = getBinding(CouponStoreListFragment.this).couponStoreListRecyclerView;
                k_2.b(storeList, "binding.couponStoreListRecyclerView");
                ViewDoubleTapKt.preventDoubleTap(storeList);
                // Asks whether to use the coupon at this store. The dialog is not cancelable, so
                // back and outside taps do not close it. Only "はい" (yes), which calls useCoupon
                // with the store name, or "いいえ" (no) closes it.
                new AlertDialog.Builder(CouponStoreListFragment.this.D1()).setMessage(store.getStoreName() + "で使用してもよろしいですか？").setPositiveButton("はい", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        getViewModel(CouponStoreListFragment.this).useCoupon(store.getStoreName());
                    }
                }).setNegativeButton("いいえ", null).setCancelable(false).show();
            }
        });
        StoreSearchBinding storeBinding = binding;
        if (storeBinding == null) {
            k_2.q("binding");
        }

        RecyclerView recyclerView = storeBinding.couponStoreListRecyclerView;
        k_2.b(recyclerView, "this");
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // 1 is DividerItemDecoration.VERTICAL, which matches the LinearLayoutManager's default
        // vertical orientation.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.D1(), 1);
        storeBinding = binding;
        if (storeBinding == null) {
            k_2.q("binding");
        }

        storeBinding.couponStoreListRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void clearCache() {
        // cache may be null, and only an existing map is cleared.
        HashMap viewCache = this.cache;
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    @Override
    public String getScreenName() {
        // Fixed name that identifies this screen.
        return "CouponStoreList";
    }

    /**
     * Static accessors let the anonymous listeners read binding and viewModel. binding stays null
     * until onCreateView runs, and viewModel until onViewCreated runs.
     */
    public static final StoreSearchBinding getBinding(CouponStoreListFragment fragment) {
        StoreSearchBinding binding = fragment.binding;
        if (binding == null) {
            k_2.q("binding");
        }

        return binding;
    }

    public static final CouponUseViewModel getViewModel(CouponStoreListFragment fragment) {
        CouponUseViewModel viewModel = fragment.viewModel;
        if (viewModel == null) {
            k_2.q("viewModel");
        }

        return viewModel;
    }

    public static final class StringsToken extends c0_2<DisplayTitle> {
    }
}
