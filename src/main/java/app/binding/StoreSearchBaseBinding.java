/*
 * Keeps the views of a store search screen for a subclass binding, together with the
 * StoreViewModel they show. The views are a search area with a SearchView, a map container, a
 * my-location control, a bottom sheet with a show-list button, two store RecyclerViews, an
 * empty-state text and a progress bar. The subclass maps them from its layout and passes them in
 * once. In StoreSearchBinding2, setViewModel keeps the model in mViewModel and refreshes the lists
 * from its LiveData.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.location.store.StoreViewModel;
import jp.co.cydebex.members.view.CustomProgressBar;

public abstract class StoreSearchBaseBinding extends ViewDataBinding {
  public final androidx.constraintlayout.widget.ConstraintLayout bottomSheet;

  public final ImageView locationImage;

  public final TextView locationText;

  /**
   * A plain FrameLayout container; this class holds no map object of its own.
   */
  public final FrameLayout mapFragment;

  public final androidx.constraintlayout.widget.ConstraintLayout myLocation;

  public final androidx.recyclerview.widget.RecyclerView nearListRecyclerView;

  public final CustomProgressBar progressBar;

  public final SearchView searchView;

  public final Button showListButton;

  public final androidx.constraintlayout.widget.ConstraintLayout storeListConstraint;

  public final androidx.recyclerview.widget.RecyclerView storeListRecyclerView;

  public final androidx.constraintlayout.widget.ConstraintLayout storeSearchArea;

  public final TextView emptyText;

  /**
   * Null until setViewModel is called. StoreSearchBinding2 reads it once per binding pass and
   * takes both LiveData lists from it.
   */
  protected StoreViewModel mViewModel;

  /**
   * Arguments arrive in field order. StoreSearchBinding2 passes its mapped slots in exactly this
   * order, so adding or reordering a view means changing both classes.
   */
  protected StoreSearchBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout bottomSheet, ImageView locationImage,
      TextView locationText, FrameLayout mapFragment,
      androidx.constraintlayout.widget.ConstraintLayout myLocation,
      androidx.recyclerview.widget.RecyclerView nearListRecyclerView, CustomProgressBar progressBar,
      SearchView searchView, Button showListButton,
      androidx.constraintlayout.widget.ConstraintLayout storeListConstraint,
      androidx.recyclerview.widget.RecyclerView storeListRecyclerView,
      androidx.constraintlayout.widget.ConstraintLayout storeSearchArea, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.locationImage = locationImage;
    this.locationText = locationText;
    this.mapFragment = mapFragment;
    this.myLocation = myLocation;
    this.nearListRecyclerView = nearListRecyclerView;
    this.progressBar = progressBar;
    this.searchView = searchView;
    this.showListButton = showListButton;
    this.storeListConstraint = storeListConstraint;
    this.storeListRecyclerView = storeListRecyclerView;
    this.storeSearchArea = storeSearchArea;
    this.emptyText = emptyText;
  }

  /**
   * In StoreSearchBinding2 this stores the model, sets the dirty bit that covers both lists and
   * the empty text, and schedules a pass.
   */
  public abstract void setViewModel(StoreViewModel viewModel);
}
