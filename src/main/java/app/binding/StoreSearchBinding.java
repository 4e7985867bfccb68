/*
 * Holds the views of a store search screen as public final fields, plus a CouponUseViewModel
 * variable for a subclass to bind. The constructor forwards the base arguments to ViewDataBinding
 * and stores the six views in the order given; setViewModel is left abstract.
 */
package app.binding;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import coupon.CouponUseViewModel;
import jp.co.cydebex.members.view.CustomProgressBar;

public abstract class StoreSearchBinding extends ViewDataBinding {

  // views
  public final TextView emptyText;

  public final ConstraintLayout rootLayout;

  public final CustomProgressBar progressBar;

  public final SearchView searchView;

  public final ConstraintLayout searchArea;

  public final RecyclerView couponStoreListRecyclerView;

  // variables
  protected CouponUseViewModel viewModel;

  /**
   * A subclass must pass each view in the position of its name; the two ConstraintLayouts would
   * still compile if swapped.
   */
  protected StoreSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView couponStoreListRecyclerView, TextView emptyText, ConstraintLayout rootLayout,
      CustomProgressBar progressBar, SearchView searchView, ConstraintLayout searchArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponStoreListRecyclerView = couponStoreListRecyclerView;
    this.emptyText = emptyText;
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.searchView = searchView;
    this.searchArea = searchArea;
  }

  public abstract void setViewModel(CouponUseViewModel viewModel);
}
