/*
 * Holds typed references to one store row's views (store name text and label, distance text and a
 * menu arrow), set once by a subclass constructor; it declares no view model or variables, so
 * nothing here binds data to them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseStoreItemBinding extends ViewDataBinding {

    public final TextView storeNameText;

    public final TextView distanceText;

    public final ImageView menuArrow;

    public final TextView storeNameLabel;

    protected BaseStoreItemBinding(Object bindingComponent, View root,
            int localFieldCount, TextView storeNameText, TextView distanceText,
            ImageView menuArrow, TextView storeNameLabel) {
        super(bindingComponent, root, localFieldCount);
        this.storeNameText = storeNameText;
        this.distanceText = distanceText;
        this.menuArrow = menuArrow;
        this.storeNameLabel = storeNameLabel;
    }
}
