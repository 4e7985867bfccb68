/*
 * Binds the web page layout, passing its WebView and progress bar to AbstractWebViewBinding. It
 * has no variables and no observers. invalidateAll in the constructor sets bit 0x2, and
 * executeBindings only clears it, so the views are driven directly by the code that owns the
 * binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class WebViewBinding3 extends AbstractWebViewBinding {

    //region sViewsWithIds and sIncludes
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // The WebView goes to slot 1 and the progress bar to slot 2; slot 0 is the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.cydebex.members.R.id.frameWebView, 1);
        sViewsWithIds.put(jp.co.cydebex.members.R.id.fwProgressBar, 2);
    }
    //endregion

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    public WebViewBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root, the WebView and the progress bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private WebViewBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the base constructor's order, WebView then progress bar.
        super(bindingComponent, root, 0
                , (WebView) bindings[1], (ProgressBar) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's layout tag is cleared, then setRootTag links root back to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a pending pass; any nonzero value makes hasPendingBindings true until
            // executeBindings zeroes it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Nothing is observed, so field changes never mark the binding dirty.
        switch (localFieldId) {
        }
        return false;
    }
    
}
