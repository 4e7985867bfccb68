/*
 * Binds a store row layout that has no variables or observed fields: the constructor maps five
 * views into slots 0 to 4, gives four to the base class and keeps the root ConstraintLayout
 * itself. With nothing observed, the flag only records that a bind is pending; executeBindings
 * clears it and writes nothing to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import jp.co.cydebex.members.R;

public class StoreItemBinding extends BaseStoreItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 4 are the id-mapped views; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.store_name, 1);
        sViewsWithIds.put(R.id.distance, 2);
        sViewsWithIds.put(R.id.km, 3);
        sViewsWithIds.put(R.id.menu_arrow, 4);
    }

    private final ConstraintLayout storeRootLayout;

    /**
     * Starts with every bit set, so pending work is reported before invalidateAll first runs.
     */
    private long dirtyFlags = -1L;

    public StoreItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private StoreItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0: the row observes no LiveData or observables, in line with
        // onFieldChange always returning false.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[3], (ImageView) bindings[4], (TextView) bindings[1]);
        this.storeRootLayout = (ConstraintLayout) bindings[0];
        this.storeRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 is only a nonzero marker; no bit is tested anywhere and executeBindings just
            // zeroes it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Accepts no variables; every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
