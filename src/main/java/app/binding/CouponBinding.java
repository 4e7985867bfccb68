/*
 * Fills a coupon card from CouponStoreListViewModel. The constructor maps the inflated layout into
 * the views held by the base class. setModel stores the model and marks it dirty, and
 * executeBindings later reads the model and its selected coupon and writes text, visibility,
 * colors and enabled state. mDirtyFlags is the shared state: setModel and invalidateAll set bits
 * under a lock, hasPendingBindings tests them, and executeBindings takes and clears them in one
 * step. The coupon's availability drives the use button and the usage date line, and each
 * description view hides only when its string is empty.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.cydebex.members.R;

/**
 * Binds a coupon card to CouponStoreListViewModel.selectedCoupon. Nothing is observed, so the
 * views change only after setModel or invalidateAll.
 */
public class CouponBinding extends CouponBaseBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two views that carry no binding expression, couponImage and progressBar, to slots 7
     * and 8 of the array mapBindings fills. Slots 0–6 are located from their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coupon_image, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CouponBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 9 slots cover the root (0), the six bound views (1–6) and the two id-only views (7,
        // 8). The count must stay one above the highest slot or mapBindings has no place for that
        // view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CouponBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the base constructor's parameter order. For example, nameText is slot
        // 6, subText slot 5 and statusText slot 4, so reordering them sends each description to
        // the wrong view. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (jp.co.cydebex.members.view.CustomProgressBar) bindings[8]
            );
        // Clears the binding tags that mapBindings used to locate these views. The root layout
        // gets the same treatment below.
        this.titleText.setTag(null);
        this.useButton.setTag(null);
        this.usageDateText.setTag(null);
        this.nameText.setTag(null);
        this.subText.setTag(null);
        this.statusText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag lets this binding be found from the root view. invalidateAll then schedules a
        // first pass that fills every view even before any model is set.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with the invalidate-all bit 0x2 rather than ORing it in, which also
     * narrows the field's all-ones start value. executeBindings tests the mask 0x3, so this bit
     * causes the same full refresh as a model change.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3 is taken, and it is routed to setModel through a cast that throws
        // ClassCastException for any other object type. Other ids return false, so a caller can
        // tell the variable was not set.
        if (3 == variableId) {
            setModel((coupon.CouponStoreListViewModel) variable);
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
    public void setModel(coupon.CouponStoreListViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshots and zeroes the flags in one locked step. A setModel arriving during the pass
        // then sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what a missing model or coupon produces: null texts and false flags.
        // The visibility ints are recomputed inside the dirty block before use.
        java.lang.String modelUsageDateText = null;
        java.lang.String selectedCouponDescriptionBottom = null;
        int selectedCouponDescriptionBottomIsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String useButtonResourcesGetStringRStringCoupon = null;
        java.lang.String selectedCouponDescriptionMiddle = null;
        java.lang.String selectedCouponDescriptionTop = null;
        int usageDateTextSelectedIsAvailableViewVISIBLEViewGONE = 0;
        app.model.CouponDetailData2 selectedCoupon = null;
        boolean selectedCouponDescriptionBottomIsEmpty = false;
        boolean selectedCouponDescriptionMiddleIsEmpty = false;
        boolean selectedCouponIsAvailable = false;
        boolean notSelectedCouponIsAvailable = false;
        boolean selectedCouponIsAvailableUnboxed = false;
        boolean notSelectedCouponIsAvailableUnboxed = false;
        int useButtonBackgroundColor = 0;
        int useButtonTextColor = 0;
        java.lang.String selectedCouponTitle = null;
        int selectedCouponDescriptionMiddleIsEmptyViewGONEViewVISIBLE = 0;
        boolean selectedCouponDescriptionTopIsEmpty = false;
        int selectedCouponDescriptionTopIsEmptyViewGONEViewVISIBLE = 0;
        // The model is read once, so every value in this pass comes from the same model.
        coupon.CouponStoreListViewModel model = this.mModel;

        // Both known bits, 0x1 for the model and 0x2 for invalidate-all, lead to the same full
        // re-read of every value.
        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {

                    // The usage date text comes from the model itself, not from the coupon. It is
                    // therefore set even when selectedCoupon is null.
                    if (model != null) {
                        // read model.selectedCoupon
                        selectedCoupon = model.getSelectedCoupon();
                        // read model.usageDateText
                        modelUsageDateText = model.getUsageDateText();
                    }


                    // With no selected coupon, the title and descriptions stay null and
                    // isAvailable stays false, which gives the unavailable button state.
                    if (selectedCoupon != null) {
                        // read model.selectedCoupon.descriptionBottom
                        selectedCouponDescriptionBottom = selectedCoupon.getDescriptionBottom();
                        // read model.selectedCoupon.descriptionMiddle
                        selectedCouponDescriptionMiddle = selectedCoupon.getDescriptionMiddle();
                        // read model.selectedCoupon.isAvailable
                        selectedCouponIsAvailable = selectedCoupon.isAvailable();
                        // read model.selectedCoupon.descriptionTop
                        selectedCouponDescriptionTop = selectedCoupon.getDescriptionTop();
                        // read model.selectedCoupon.title
                        selectedCouponTitle = selectedCoupon.getTitle();
                    }


                    // A null description counts as not empty, so its view stays VISIBLE with no
                    // text; only an empty string hides it. For example, descriptionBottom "" gives
                    // isEmpty true, and nameText becomes GONE.
                    if (selectedCouponDescriptionBottom != null) {
                        // read model.selectedCoupon.descriptionBottom.isEmpty()
                        selectedCouponDescriptionBottomIsEmpty = selectedCouponDescriptionBottom.isEmpty();
                    }
                if((dirtyFlags & 0x3L) != 0) {
                    if(selectedCouponDescriptionBottomIsEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    if (selectedCouponDescriptionMiddle != null) {
                        // read model.selectedCoupon.descriptionMiddle.isEmpty()
                        selectedCouponDescriptionMiddleIsEmpty = selectedCouponDescriptionMiddle.isEmpty();
                    }
                if((dirtyFlags & 0x3L) != 0) {
                    if(selectedCouponDescriptionMiddleIsEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                        // read !model.selectedCoupon.isAvailable
                        notSelectedCouponIsAvailable = !selectedCouponIsAvailable;
                        // read model.selectedCoupon.isAvailable
                        selectedCouponIsAvailableUnboxed = ViewDataBinding.safeUnbox(selectedCouponIsAvailable);
                if((dirtyFlags & 0x3L) != 0) {
                    if(selectedCouponIsAvailableUnboxed) {
                            dirtyFlags |= 0x8L | 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x4L | 0x1000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(selectedCouponIsAvailableUnboxed) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                    if (selectedCouponDescriptionTop != null) {
                        // read model.selectedCoupon.descriptionTop.isEmpty()
                        selectedCouponDescriptionTopIsEmpty = selectedCouponDescriptionTop.isEmpty();
                    }
                if((dirtyFlags & 0x3L) != 0) {
                    if(selectedCouponDescriptionTopIsEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read model.selectedCoupon.descriptionBottom.isEmpty() ? View.GONE : View.VISIBLE
                    selectedCouponDescriptionBottomIsEmptyViewGONEViewVISIBLE = ((selectedCouponDescriptionBottomIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read model.selectedCoupon.descriptionMiddle.isEmpty() ? View.GONE : View.VISIBLE
                    selectedCouponDescriptionMiddleIsEmptyViewGONEViewVISIBLE = ((selectedCouponDescriptionMiddleIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read !model.selectedCoupon.isAvailable
                    notSelectedCouponIsAvailableUnboxed = ViewDataBinding.safeUnbox(notSelectedCouponIsAvailable);
                if((dirtyFlags & 0x3L) != 0) {
                    if(notSelectedCouponIsAvailableUnboxed) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read !model.selectedCoupon.isAvailable ? View.VISIBLE : View.GONE
                    usageDateTextSelectedIsAvailableViewVISIBLEViewGONE = ((notSelectedCouponIsAvailableUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read model.selectedCoupon.isAvailable ? useButton.getResources().getString(R.string.btn_use_coupon) : useButton.getResources().getString(R.string.btn_not_use_coupon)
                    useButtonResourcesGetStringRStringCoupon = ((selectedCouponIsAvailableUnboxed) ? (this.useButton.getResources().getString(R.string.btn_use_coupon)) : (this.useButton.getResources().getString(R.string.btn_not_use_coupon)));
                    // read model.selectedCoupon.isAvailable ? @color/black : @color/couponButtonNotUseBg
                    useButtonBackgroundColor = ((selectedCouponIsAvailableUnboxed) ? (getColorFromResource(this.useButton, R.color.black)) : (getColorFromResource(this.useButton, R.color.couponButtonNotUseBg)));
                    // read model.selectedCoupon.isAvailable ? @color/white : @color/couponButtonNotUseText
                    useButtonTextColor = ((selectedCouponIsAvailableUnboxed) ? (getColorFromResource(this.useButton, R.color.white)) : (getColorFromResource(this.useButton, R.color.couponButtonNotUseText)));
                    // read model.selectedCoupon.descriptionTop.isEmpty() ? View.GONE : View.VISIBLE
                    selectedCouponDescriptionTopIsEmptyViewGONEViewVISIBLE = ((selectedCouponDescriptionTopIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Views are written only after every value has been computed. This block also runs with a
        // null model or coupon, blanking the texts and showing the unavailable button.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, selectedCouponTitle);
            // The resolved color int is wrapped in a ColorDrawable, which replaces whatever
            // background the layout gave the button.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.useButton, androidx.databinding.adapters.Converters.convertColorToDrawable(useButtonBackgroundColor));
            // When isAvailable is true, the button is enabled with the btn_use_coupon label, a
            // black background and white text. When it is false, the button is disabled with
            // btn_not_use_coupon and the couponButtonNotUse colors.
            this.useButton.setEnabled(selectedCouponIsAvailableUnboxed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.useButton, useButtonResourcesGetStringRStringCoupon);
            this.useButton.setTextColor(useButtonTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usageDateText, modelUsageDateText);
            // The inverse of availability: the usage date shows only for a coupon that is not
            // available. For example, isAvailable false gives VISIBLE, and true gives GONE.
            this.usageDateText.setVisibility(usageDateTextSelectedIsAvailableViewVISIBLEViewGONE);
            // nameText shows descriptionBottom, subText shows descriptionMiddle and statusText
            // shows descriptionTop. Each of them hides only when its string is empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, selectedCouponDescriptionBottom);
            this.nameText.setVisibility(selectedCouponDescriptionBottomIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subText, selectedCouponDescriptionMiddle);
            this.subText.setVisibility(selectedCouponDescriptionMiddleIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, selectedCouponDescriptionTop);
            this.statusText.setVisibility(selectedCouponDescriptionTopIsEmptyViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: model
        0x2L: invalidate all
    flag mapping end*/
}
