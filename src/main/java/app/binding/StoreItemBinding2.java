/*
 * Base for a store row binding with an arrow ImageView, a store name TextView and no variables;
 * the constructor forwards the base arguments to ViewDataBinding and stores both views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StoreItemBinding2 extends ViewDataBinding {

  // views
  public final ImageView menuArrow;

  public final TextView storeName;

  protected StoreItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView menuArrow, TextView storeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuArrow = menuArrow;
    this.storeName = storeName;
  }
}
