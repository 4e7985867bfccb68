/*
 * Binds a browser layout of a toolbar, a WebView, a footer with four ImageButtons and a loading
 * bar, none of them data-bound. The constructor maps nine slots, passes slots 1 to 8 to
 * WebToolbarBinding and keeps the root ConstraintLayout. dirtyFlags holds one pending bit, set by
 * invalidateAll and cleared by executeBindings, which writes nothing to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.cydebex.members.R;
import jp.co.cydebex.members.view.CustomWebViewToolbar;

public class WebBrowserBinding extends WebToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public WebBrowserBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 is the root, and 1 to 8 come from viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private WebBrowserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order 4, 3, 7, 5, 6, 2, 1, 8; each must hold the cast type, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0, (ImageButton)bindings[4], (LinearLayout)bindings[3],
                (ImageButton)bindings[7], (ImageButton)bindings[5], (ImageButton)bindings[6],
                (WebView)bindings[2], (CustomWebViewToolbar)bindings[1], (ProgressBar)bindings[8]);
        rootLayout = (ConstraintLayout)bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 is the pending bit here; executeBindings clears the whole value whichever bit
            // is set.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables: every id returns false.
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
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.ecWebView, 2);
        viewsWithIds.put(R.id.ecFooter, 3);
        viewsWithIds.put(R.id.ecBack, 4);
        viewsWithIds.put(R.id.ecPrev, 5);
        viewsWithIds.put(R.id.ecRefresh, 6);
        viewsWithIds.put(R.id.ecOther, 7);
        viewsWithIds.put(R.id.wbLoadingBar, 8);
    }


}
