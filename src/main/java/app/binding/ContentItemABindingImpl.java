/*
 * Binds a content item layout that has no variables. It maps three child views by id into the
 * superclass fields and keeps one dirty flag, so the data binding runtime can ask whether a pass
 * is still pending. The constructor maps the view tree, tags the root and then calls
 * invalidateAll, which sets the flag and requests a rebind. executeBindings only clears the flag,
 * because no view value depends on data.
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

public class ContentItemABindingImpl extends AbstractHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Each id maps to a slot in the array that mapBindings fills. Slot 0 is the root layout, so
     * the ids take slots 1 to 3.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.content_image_a, 1);
        viewsWithIds.put(R.id.content_title_a, 2);
        viewsWithIds.put(R.id.content_body_a, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 sets every bit, so hasPendingBindings reports true until the constructor's
     * invalidateAll sets the flag to 1.
     */
    private long dirtyFlags = -1L;

    public ContentItemABindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings walks the view tree and returns 4 slots: the root plus the three ids above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewsWithIds));
    }

    private ContentItemABindingImpl(DataBindingComponent bindingComponent, View view, @NonNull Object[] bindings) {
        super(bindingComponent, view, 0,
            (TextView) bindings[3],
            (ImageView) bindings[1],
            (TextView) bindings[2]
        );

        rootLayout = (ConstraintLayout) bindings[0];
        // The tag is cleared after mapBindings has used it to locate the view; setRootTag then
        // associates the root with this binding.
        rootLayout.setTag(null);

        setRootTag(view);
        // This runs last so that the rebind is requested only after every field is assigned.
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
        // The layout declares no variables, so every id is refused by returning false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to push to the views, so a pass only marks the binding clean.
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
        // No observable slots are registered (localFieldCount is 0), so no data change can mark
        // this binding dirty.
        return false;
    }
}
