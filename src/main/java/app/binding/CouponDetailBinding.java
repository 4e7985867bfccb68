/*
 * Shows the title of the CouponUseResultViewModel's selected coupon in titleText. image, subText
 * and thanksText are only mapped for callers and are never written here. setModel and
 * invalidateAll set dirty bits and schedule a pass, and executeBindings takes those bits, re-reads
 * the title and sets the text. Nothing inside the model is observed, so a changed title appears
 * only after another setModel or invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.cydebex.members.R;

public class CouponDetailBinding extends CouponDetailBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The three views found by id take slots 2–4. Slot 0 is the root and slot 1 is titleText,
        // the one view with a binding expression.
        sViewsWithIds.put(R.id.coupon_image, 2);
        sViewsWithIds.put(R.id.thanks_textview, 3);
        sViewsWithIds.put(R.id.show_staff_textview, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CouponDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The slot count of 5 must stay one above the highest slot, 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CouponDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 (show_staff_textview) becomes subText and slot 3 (thanks_textview) becomes
        // thanksText, following the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Only titleText and the root carry binding tags that need clearing.
        this.titleText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the invalidate-all bit. The pass tests the mask 0x3, so it acts exactly like
            // a model change.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is accepted; any other id returns false without touching the model.
        if (3 == variableId) {
            setModel((coupon.CouponUseResultViewModel) variable);
            return true;
        }
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false ;
    }

    @Override
    public void setModel(coupon.CouponUseResultViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String selectedCouponTitle = null;
        coupon.CouponUseResultViewModel model = this.mModel;
        app.model.CouponDetailData2 selectedCoupon = null;

        // A null model or a null selectedCoupon leaves the title null, which empties titleText.
        if ((dirtyFlags & 0x3L) != 0) {

                    if (model != null) {
                        // read model.selectedCoupon
                        selectedCoupon = model.getSelectedCoupon();
                    }


                    if (selectedCoupon != null) {
                        // read model.selectedCoupon.title
                        selectedCouponTitle = selectedCoupon.getTitle();
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, selectedCouponTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: model
        0x2L: invalidate all
    flag mapping end*/
}
