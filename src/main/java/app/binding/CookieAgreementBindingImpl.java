/*
 * Binds the cookie agreement dialog layout, which has no variables. It maps the content layout and
 * custom web view by id into the superclass and uses one dirty flag so the runtime can tell
 * whether a pass is pending. The constructor maps views, tags the root and calls invalidateAll to
 * set the flag and request a rebind; executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.cydebex.members.R;
import jp.co.cydebex.members.view.CustomWebView;

public class CookieAgreementBindingImpl extends AbstractCookieAgreementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slot 0 of the mapped array is the root, so contentsLayout and webView take slots 1 and 2.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.contentsLayout, 1);
        viewsWithIds.put(R.id.webView, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public CookieAgreementBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // 3 slots are needed: the root plus the two ids above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, viewsWithIds));
    }

    private CookieAgreementBindingImpl(DataBindingComponent bindingComponent, View view, @NonNull Object[] bindings) {
        super(bindingComponent, view, 0,
            (ConstraintLayout) bindings[1],
            (CustomWebView) bindings[2]
        );

        rootLayout = (ConstraintLayout) bindings[0];
        // mapBindings has already used the root's tag to locate it; clearing it lets setRootTag
        // link the view to this binding instead.
        rootLayout.setTag(null);

        setRootTag(view);
        // Runs after every field is set, so the requested rebind acts on a complete binding.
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
        // With no variables in the layout, every id is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is reset, because no view takes its value from data.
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
        // No local fields are registered, so this never reports a change.
        return false;
    }
}
