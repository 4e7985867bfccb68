/*
 * Base binding for one store row: a store name label and a menu arrow image, handed in once by a
 * subclass and kept as final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractStoreItemBinding extends ViewDataBinding {

    public final ImageView menuArrow;

    public final TextView storeName;

    protected AbstractStoreItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView menuArrow, TextView storeName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuArrow = menuArrow;
        this.storeName = storeName;
    }
}
