/*
 * Binds a menu row layout that has no variables. The icon and text are found by id, and the row's
 * own ConstraintLayout is slot 0, so the root is exposed as menuLayout and no separate root field
 * is kept. A single dirty flag, set by invalidateAll in the constructor and cleared by
 * executeBindings, tells the runtime whether a pass is pending.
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

public class MenuItemBindingImpl extends AbstractMenuItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * menu_icon and menu_text take slots 1 and 2; slot 0 is the root layout.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.menu_icon, 1);
        viewsWithIds.put(R.id.menu_text, 2);
    }

    private long dirtyFlags = -1L;

    public MenuItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // 3 slots: the root plus the two ids above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, viewsWithIds));
    }

    private MenuItemBindingImpl(DataBindingComponent bindingComponent, View view, @NonNull Object[] bindings) {
        super(bindingComponent, view, 0,
            (ImageView) bindings[1],
            (ConstraintLayout) bindings[0],
            (TextView) bindings[2]
        );

        // This is the root view, so its tag is cleared here instead of through a separate root
        // field, before setRootTag links it to this binding.
        menuLayout.setTag(null);

        setRootTag(view);
        // Called after the superclass has stored every view, so the rebind acts on a complete
        // binding.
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
        // The layout has no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A pass only resets the flag, because no view takes its value from data.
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
        // With zero local fields, no observable change can arrive.
        return false;
    }
}
