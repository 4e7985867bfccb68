/*
 * Binds a card layout with an image and two text views; it has no variables and observes nothing.
 * The constructor maps the views into an array by the ids in viewsWithIds, passes three of them to
 * ItemCardBinding and keeps the root ConstraintLayout. dirtyFlags holds one pending bit, set by
 * invalidateAll and cleared by executeBindings, which writes nothing to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.cydebex.members.R;

public class ProductItemBinding extends ItemCardBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public ProductItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root, and 1 to 3 come from viewsWithIds.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private ProductItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView)bindings[2], (ImageView)bindings[1], (TextView)bindings[3]);
        rootLayout = (ConstraintLayout)bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces the -1 start value with the one pending bit; requestRebind then schedules
            // executeBindings to clear it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    static {
        viewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts in the private constructor, or construction throws
        // ClassCastException.
        viewsWithIds.put(R.id.product_image, 1);
        viewsWithIds.put(R.id.order_date, 2);
        viewsWithIds.put(R.id.product_name, 3);
    }


}
