/*
 * Binds the custom_web_view layout, which has no variables. It maps the WebView, the platform
 * ProgressBar and the CustomProgressBar by id and keeps a single dirty flag that tells the runtime
 * whether a pass is pending. The constructor maps the view tree, tags the root and then calls
 * invalidateAll; executeBindings only clears the flag, because no view depends on data.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.cydebex.members.R;
import jp.co.cydebex.members.view.CustomProgressBar;

public class CustomWebViewBindingImpl extends AbstractCustomWebViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slot 0 is reserved for the root, so the three ids take slots 1 to 3 of the mapped array.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.frameWebView, 1);
        viewsWithIds.put(R.id.fwProgressBar, 2);
        viewsWithIds.put(R.id.progress_bar, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public CustomWebViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root layout plus frameWebView, fwProgressBar and progress_bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private CustomWebViewBindingImpl(DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0,
            (WebView) bindings[1],
            (ProgressBar) bindings[2],
            (CustomProgressBar) bindings[3]
        );

        rootLayout = (ConstraintLayout) bindings[0];
        // The tag has done its job for mapBindings; clearing it before setRootTag leaves this
        // binding as the root's only association.
        rootLayout.setTag(null);

        setRootTag(root);
        // Called last, after all fields are set, so the pending rebind never sees a half-built
        // object.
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
        // The layout has no variables, so this returns false for every id.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all a pass does; hasPendingBindings then returns false until
            // invalidateAll runs again.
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
        // localFieldCount is 0, so no observable can call in here.
        return false;
    }
}
