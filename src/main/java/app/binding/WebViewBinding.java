/*
 * Binds a web page layout holding a WebView and two progress bars, mapping four views into slots 0
 * to 3 and keeping the root ConstraintLayout itself. It accepts an AuthViewModel as variable id 3
 * but binds no expressions: setViewModel only stores the model, setting no flag and requesting no
 * rebind, and executeBindings merely clears the pending marker.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.viewmodel.AuthViewModel;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.view.CustomProgressBar;

public class WebViewBinding extends BaseWebViewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.frameWebView, 1);
        sViewsWithIds.put(R.id.fwProgressBar, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
    }

    private final ConstraintLayout webRootLayout;

    /**
     * Starts with every bit set, so pending work is reported before invalidateAll first runs.
     */
    private long dirtyFlags = -1L;

    public WebViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (WebView) bindings[1], (ProgressBar) bindings[2], (CustomProgressBar) bindings[3]);
        this.webRootLayout = (ConstraintLayout) bindings[0];
        this.webRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(AuthViewModel viewModel) {
        // Unlike MemberCardBinding, no dirty bit is set and no rebind is requested, and
        // executeBindings reads no model value.
        this.viewModel = viewModel;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is only a nonzero marker; executeBindings tests no bits before zeroing it.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the same variable id MemberCardBinding uses for its view model; any other id
        // returns false, and a value that is not an AuthViewModel fails the cast.
        if (3 == variableId) {
            setViewModel((AuthViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
        return false;
    }
}
