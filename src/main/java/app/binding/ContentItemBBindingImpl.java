/*
 * Binds the second content item layout, which also has no variables. Three child views are found
 * by id and handed to the superclass, and a single dirty flag tells the runtime whether a pass is
 * pending. The constructor maps views, tags the root and then calls invalidateAll to set the flag
 * and request a rebind. executeBindings just clears the flag, because nothing in the views depends
 * on data.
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

public class ContentItemBBindingImpl extends AbstractContentItemBBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slot 0 of the mapped array is the root, so the three ids occupy slots 1 to 3.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.content_image_b, 1);
        viewsWithIds.put(R.id.content_title_b, 2);
        viewsWithIds.put(R.id.content_body_b, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 keeps hasPendingBindings true until the constructor's invalidateAll sets the flag to
     * 1.
     */
    private long dirtyFlags = -1L;

    public ContentItemBBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // 4 is the slot count: the root plus content_image_b, content_title_b and content_body_b.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewsWithIds));
    }

    private ContentItemBBindingImpl(DataBindingComponent bindingComponent, View view, @NonNull Object[] bindings) {
        super(bindingComponent, view, 0,
            (TextView) bindings[3],
            (ImageView) bindings[1],
            (TextView) bindings[2]
        );

        rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag has served mapBindings; clearing it before setRootTag leaves only this
        // binding attached to the view.
        rootLayout.setTag(null);

        setRootTag(view);
        // Placed after every field assignment, so the rebind it requests sees a fully built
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
        // No variables exist, so every id gives false to the caller.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag makes hasPendingBindings return false until invalidateAll runs
            // again.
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
        // With zero local fields, no observable ever reaches here.
        return false;
    }
}
