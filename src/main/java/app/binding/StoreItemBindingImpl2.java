/*
 * Binds a store row layout that has no variables. It maps the store_name text and the menu_arrow
 * image by id and hands them to the superclass, and keeps one dirty flag so the runtime can tell
 * whether a pass is pending. The constructor maps views, tags the root and calls invalidateAll;
 * executeBindings only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.cydebex.members.R;

public class StoreItemBindingImpl2 extends AbstractLogoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slot 0 is the root, so store_name is slot 1 and menu_arrow is slot 2.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.store_name, 1);
        viewsWithIds.put(R.id.menu_arrow, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public StoreItemBindingImpl2(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // 3 slots: the root plus the two ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, viewsWithIds));
    }

    private StoreItemBindingImpl2(DataBindingComponent bindingComponent, View view, @NonNull Object[] bindings) {
        // The image in slot 2 is passed before the text in slot 1, following the superclass
        // constructor's parameter order.
        super(bindingComponent, view, 0,
            (ImageView) bindings[2],
            (TextView) bindings[1]
        );

        rootLayout = (ConstraintLayout) bindings[0];
        // mapBindings has finished with the root's tag, so it is cleared before setRootTag
        // attaches this binding.
        rootLayout.setTag(null);

        setRootTag(view);
        // Comes after every field is assigned, so the rebind it requests sees a complete binding.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id gets false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is cleared, because nothing in the views depends on data.
            dirtyFlags = 0;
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
        // No observable slots exist, so this never reports a change.
        return false;
    }
}
