/*
 * Binds a web page layout of a WebView and two progress bars, with no data-bound views. The
 * constructor maps four slots, passes slots 1 to 3 to WebPageBinding and keeps the root.
 * dirtyFlags holds one pending bit, set by invalidateAll and cleared by executeBindings, which
 * writes nothing to the views. A SignUpViewModel can be set but is only stored.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.SignUpViewModel;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.view.CustomProgressBar;

public class WebFrameBinding extends WebPageBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public WebFrameBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root, and 1 to 3 come from viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private WebFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (WebView)bindings[1], (ProgressBar)bindings[2], (CustomProgressBar)bindings[3]);
        rootLayout = (ConstraintLayout)bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is accepted and cast to SignUpViewModel; a value of another type throws
        // ClassCastException.
        if (3 == variableId) {
            setViewModel((SignUpViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SignUpViewModel viewModel) {
        // Sets no dirty bit and requests no rebind, and executeBindings reads nothing, so setting
        // the model changes no view.
        this.mViewModel = viewModel;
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
        viewsWithIds.put(R.id.frameWebView, 1);
        viewsWithIds.put(R.id.fwProgressBar, 2);
        viewsWithIds.put(R.id.progress_bar, 3);
    }

}
