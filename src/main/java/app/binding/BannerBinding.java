/*
 * Binds the banner layout. It maps the inflated view tree into an array, hands the banner image to
 * the base class and keeps the root layout itself. It has no variables and observes no data.
 * mDirtyFlags starts at -1, invalidateAll in the constructor sets it to 0x1, and executeBindings
 * only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class BannerBinding extends AbstractBannerBinding {

    //region sViewsWithIds and sIncludes
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Key is the banner image's view id, value its slot in the bindings array; slot 0 is always
     * the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.cydebex.members.R.id.banner_image, 1);
    }
    //endregion

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    public BannerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills an array of 2 slots, which the private constructor
        // casts to their view types.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BannerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout's tag on the root view; setRootTag then stores this binding on root so
        // it can be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until the next executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so every id is rejected with false.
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
        // Nothing is observed, so a field change never marks anything dirty and false asks for no
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }
    
}
