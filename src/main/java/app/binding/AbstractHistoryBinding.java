/*
 * Base binding for the order history screen. It exposes a pull-to-refresh container, a list, an
 * empty-state label and a progress indicator. It also declares setViewModel, so a caller can
 * attach an OrderHistoryViewModel whose data the subclass pushes into those views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.cydebex.members.view.CustomProgressBar;
import history.OrderHistoryViewModel;

public abstract class AbstractHistoryBinding extends ViewDataBinding {

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final RecyclerView recyclerView;

    public final TextView emptyText;

    public final CustomProgressBar progressBar;

    /**
     * OrderHistoryBinding assigns this in setViewModel and reads it at the start of each binding
     * pass.
     */
    protected OrderHistoryViewModel mViewModel;

    protected AbstractHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, TextView emptyText
        , CustomProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
    }

    /**
     * The subclass stores the model, marks its dirty bit and requests a rebind, so the views
     * refresh on the next pass.
     */
    public abstract void setViewModel(OrderHistoryViewModel newViewModel);
}
