package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import jp.co.cydebex.members.R;

/**
 * Binds no expressions; it only resolves the row's views and tracks a single pending flag.
 */
public class StoreItemBinding extends BaseStoreItemBinding  {

    private static final ViewDataBinding.i_2 sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.store_name, 1);
        sViewsWithIds.put(R.id.distance, 2);
        sViewsWithIds.put(R.id.km, 3);
        sViewsWithIds.put(R.id.menu_arrow, 4);
    }

    private final ConstraintLayout storeRootLayout;

    /**
     * Starts with every bit set, so pending work is reported before markDirty first runs.
     */
    private long dirtyFlags = -1L;

    public StoreItemBinding(f_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.x(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private StoreItemBinding(f_2 bindingComponent, View root, Object[] bindings) {
        // The root is slot 0; ids start at slot 1, so 5 slots are passed. Slot 1 (R.id.store_name)
        // becomes storeNameLabel, and slot 2 (R.id.distance) becomes storeNameText.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[3], (ImageView) bindings[4], (TextView) bindings[1]);
        this.storeRootLayout = (ConstraintLayout) bindings[0];
        this.storeRootLayout.setTag(null);
        G(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            // Any nonzero value only marks the row as pending; there are no per-field bits.
            dirtyFlags = 1;
        }
        C();
    }

    @Override
    protected void m() {
        // There is nothing to apply, so the pass only clears the flag.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean t() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean y(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
