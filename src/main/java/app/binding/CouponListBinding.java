/*
 * Holds the coupon list screen's four views and a bindable CouponListViewModel for a subclass to
 * fill in; the subclass constructor hands over views it has already located along with the slot
 * count, which goes straight to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import coupon.CouponListViewModel;
import jp.co.cydebex.members.view.CustomProgressBar;

public abstract class CouponListBinding extends ViewDataBinding {

    /**
     * Read by subclasses when they bind; nothing in this class assigns it.
     */
    @Bindable
    protected CouponListViewModel viewModel;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final CustomProgressBar progressBar;

    protected CouponListBinding(Object bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerView
            , SwipeRefreshLayout refreshLayout
            , TextView emptyText
            , CustomProgressBar progressBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
    }

}
