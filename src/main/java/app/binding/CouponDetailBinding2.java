/*
 * Binds the coupon detail layout to its image, title and description views. It has no variables
 * and no observed data. Construction maps the tree, passes the three views up, tags root with this
 * binding and marks one dirty bit. Each later binding pass only resets mDirtyFlags to zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class CouponDetailBinding2 extends AbstractCouponDetailBinding {

    //region sViewsWithIds and sIncludes
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 3 hold the image, title and description; slot 0 is reserved for the root
        // layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.cydebex.members.R.id.coupon_image, 1);
        sViewsWithIds.put(jp.co.cydebex.members.R.id.coupon_title, 2);
        sViewsWithIds.put(jp.co.cydebex.members.R.id.coupon_description, 3);
    }
    //endregion

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    public CouponDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 4 slots: the root plus the three ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CouponDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes description, image, title, so the slots are passed in the
        // order 3, 1, 2.
        super(bindingComponent, root, 0
                , (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The layout's tag on the root is cleared before setRootTag records this binding on the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x1 makes hasPendingBindings report true until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so any id returns false.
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
        // No fields are registered, so every change is ignored and no rebind is requested.
        switch (localFieldId) {
        }
        return false;
    }
    
}
