/*
 * Binds a layout whose ConstraintLayout root holds a WebView, a ProgressBar and a custom progress
 * bar, and passes the three views found by id to the superclass. A MemberLoginViewModel can be set
 * as variable 3, but no binding expression reads it. executeBindings therefore only clears the
 * dirty word set by invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.MemberLoginViewModel;

import jp.co.cydebex.members.R;

public class WebViewBinding4 extends AbstractWebPageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1–3 of a four-slot array; slot 0 is the root, cast to ConstraintLayout
        // in the constructor.
        sViewsWithIds.put(R.id.frameWebView, 1);
        sViewsWithIds.put(R.id.fwProgressBar, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mRoot;

    public WebViewBinding4(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WebViewBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.webkit.WebView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (jp.co.cydebex.members.view.CustomProgressBar) bindings[3]
            );
        this.mRoot = (ConstraintLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag ties the root to this binding.
        this.mRoot.setTag(null);


        setRootTag(root);
        invalidateAll();
    }

    /**
     * Reports pending work while any dirty bit is set. The field starts at -1 and invalidateAll()
     * sets it to 2 during construction, so this stays true until executeBindings() runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is handled; a value that is not a MemberLoginViewModel throws
        // ClassCastException, and other ids return false.
        if (3 == variableId) {
            setViewModel((MemberLoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the view model are never reported
        // here.
        return false;
    }

    /**
     * Stores the view model without setting a dirty bit, so this call does not change what hasPendingBindings()
     * returns.
     */
    @Override
    public void setViewModel(@Nullable MemberLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from the view model, so a pass just clears the pending state that
        // hasPendingBindings reads.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = -1L;
}
