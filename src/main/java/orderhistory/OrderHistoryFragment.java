/*
 * Shows the order history list from OrderHistoryViewModel through data binding. A progress bar
 * covers the first load and the swipe layout's own spinner covers pulls. onCreateView wires the
 * binding, the adapter, the loading and error observers and the pull listener, then starts the
 * first load. onResume sets the screen title from MenuLabels each time the tab comes back.
 */
package orderhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.binding.OrderHistoryBinding;
import app.common.LinkPolicy;
import app.list.ProductAdapter;
import app.strings.MenuLabels;

import history.OrderHistoryViewModel;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;

import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypeReference;

/**
 * The ORDER_HISTORY tab: the member's ordered goods, refreshed from the server by a pull.
 */
public final class OrderHistoryFragment extends BaseFragment {

    /**
     * Descriptor for the single delegate; the constructor binds element 0.
     */
    static final kotlin.reflect.KProperty[] DELEGATED_PROPERTIES = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OrderHistoryFragment.class),
                    "activityTitleSetting", "getActivityTitleSetting()Lapp/strings/MenuLabels;"))};

    /**
     * Replaced in each onCreateView; the observers and the refresh listener read it later, so they
     * act on the current view.
     */
    private OrderHistoryBinding binding;
    private OrderHistoryViewModel viewModel;
    /**
     * Kodein lazy for MenuLabels, resolved on the first onResume.
     */
    private final Lazy activityTitleSetting;

    public OrderHistoryFragment() {
        activityTitleSetting = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), org.kodein.di.TypesKt.TT(new TitleSettingTypeToken()), null)
                .provideDelegate(this, DELEGATED_PROPERTIES[0]);
    }

    private MenuLabels getActivityTitleSetting() {
        return (MenuLabels) activityTitleSetting.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_history, container, false);
        // Without a lifecycle owner, the binding would not follow LiveData changes in the layout.
        binding.setLifecycleOwner(this);
        // Scoped to this fragment, so it outlives the view and survives a configuration change.
        viewModel = ViewModelProviders.of(this).get(OrderHistoryViewModel.class);
        // The adapter is in place before the binding first hands it the items.
        binding.recyclerView.setAdapter(new ProductAdapter());
        binding.setViewModel(viewModel);

        viewModel.getLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // A null value counts as not loading.
                boolean loading = isLoading != null && isLoading;
                // The pull's own spinner stands for a pull; the progress bar for the first load.
                if (!binding.swipeRefreshLayout.isRefreshing()) {
                    // Example: a pull sets isRefreshing, so when loading rises the bar stays
                    // hidden; on the first load the spinner is off, so the bar shows and is set
                    // GONE when loading falls.
                    binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
                }
                // Any end of loading stops the pull spinner, whichever request started it.
                if (!loading) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // A null message shows nothing, and isAdded keeps a dialog from opening once the
                // fragment has left its activity.
                if (message != null && isAdded()) {
                    LinkPolicy.INSTANCE.showErrorDialog(getContext(), message, null);
                }
            }
        });
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true here for a pull; the first load below passes false.
                viewModel.load(true);
            }
        });
        // Runs each time the view is created, including after a configuration change.
        viewModel.load(false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title is right whenever this tab returns to the front.
        viewModel.setTitle(getActivityTitleSetting().getOrderHistory());
    }

    @Override
    public void clearViewCache() {
    }

    @Override
    public String getScreenName() {
        // Fixed name reported for this screen.
        return "OrderHistoryFragment";
    }

    public static final class TitleSettingTypeToken extends TypeReference<MenuLabels> {
    }
}
