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
    private static final ViewDataBinding.i_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each layout view ID to its slot in the bindings array. Slot 0 is the root, so IDs
        // start at 1, and the count of 4 passed below must cover slots 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameWebView, 1);
        sViewsWithIds.put(R.id.fwProgressBar, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mRoot;

    public WebViewBinding4(@NonNull androidx.databinding.f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.x(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WebViewBinding4(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.webkit.WebView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (jp.co.cydebex.members.view.CustomProgressBar) bindings[3]
            );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);


        G(root);
        invalidateAll();
    }

    /**
     * Reports pending work while any dirty bit is set. The field starts at -1 and invalidateAll()
     * sets it to 2 during construction, so this stays true until m() runs.
     */
    @Override
    public boolean t() {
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
        C();
    }

    @Override
    protected boolean y(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Stores the view model without setting a dirty bit, so this call does not change what t()
     * returns.
     */
    @Override
    public void setViewModel(@Nullable MemberLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Nothing is bound from the view model here, so the pass only clears the flags.
     */
    @Override
    protected void m() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = -1L;
}
