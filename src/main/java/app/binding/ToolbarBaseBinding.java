/*
 * Keeps a CustomToolbar and a FrameLayout container for a subclass binding. It declares no
 * variable, so no data is bound to them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import jp.co.cydebex.members.view.CustomToolbar;

public abstract class ToolbarBaseBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final CustomToolbar toolbar;

  protected ToolbarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, CustomToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolbar = toolbar;
  }
}
