/*
 * Feeds a coupon list from the view model's LiveData to a RecyclerView and shows emptyText only
 * when that list is empty. One observer slot tracks the list LiveData: the change callback sets
 * bit 0x1, invalidateAll sets 0x4, and executeBindings takes the bits, re-reads the LiveData,
 * re-registers the slot and writes both views. The view model comes from the inherited viewModel
 * field, read fresh on every pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import coupon.CouponListViewModel;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.model.api.CouponData;
import jp.co.cydebex.members.view.CustomProgressBar;
import ui.text.RecyclerBindingAdapters;

public class CouponListFragmentBinding extends CouponListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the refresh layout (3) and progress bar (4) are found by id; the empty text (1),
        // recycler view (2) and root (0) come from mapBindings' other lookup into the same 5-slot
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coupon_list_recycler_view_refresh, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
    }
    @NonNull
    private final ConstraintLayout mRootLayout;

    /**
     * Bits: 0x1 list changed, 0x4 full refresh; 0x8 and 0x10 are set only on the local copy during
     * a pass. It starts all-set until invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public CouponListFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CouponListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, slot 0, for the coupon list LiveData.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[2]
                , (SwipeRefreshLayout) bindings[3]
                , (TextView) bindings[1]
                , (CustomProgressBar) bindings[4]
        );
        this.recyclerView.setTag(null);
        this.emptyText.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, so this binding accepts nothing through setVariable.
        return false;
    }

    
    private boolean onChangeCouponListLiveData(androidx.lifecycle.MutableLiveData<List<CouponData>> CouponListLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Field id 0 means the list value changed; 0x1 falls inside the 0x7 mask,
                        // so the next pass rebinds both views.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taken and cleared under the lock so changes made during the pass queue another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<CouponData> viewModelCouponListLiveDataGet = null;
        CouponListViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<List<CouponData>> viewModelGetCouponListLiveData = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelCouponListLiveDataGetIsEmptyViewVISIBLEViewGONE = 0;

        // The 0x7 mask takes the list bit and the refresh bit together, so either one runs the
        // full read and write.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getCouponListLiveData()
                    viewModelGetCouponListLiveData = viewModel.getCouponListLiveData();
                }
                // Binds slot 0 to the current LiveData, or unbinds it when the view model is null.
                updateLiveDataRegistration(0, viewModelGetCouponListLiveData);

                if (viewModelGetCouponListLiveData != null) {
                    // read viewModel.getCouponListLiveData().getValue()
                    viewModelCouponListLiveDataGet = viewModelGetCouponListLiveData.getValue();
                }

            // A null list counts as not empty, so emptyText stays GONE until a real list arrives;
            // an empty list gives VISIBLE, a list of 3 gives GONE.
            boolean viewModelCouponListLiveDataGetIsEmpty = false;
            if (viewModelCouponListLiveDataGet != null) {
                viewModelCouponListLiveDataGetIsEmpty = viewModelCouponListLiveDataGet.isEmpty();
            }
            // record which branch the empty check took
            if ((dirtyFlags & 0x7L) != 0) {
                if(viewModelCouponListLiveDataGetIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                    // read viewModel.getCouponListLiveData().getValue().isEmpty() ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCouponListLiveDataGetIsEmptyViewVISIBLEViewGONE = viewModelCouponListLiveDataGetIsEmpty ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Passes the LiveData object itself, possibly null, rather than its current value.
            RecyclerBindingAdapters.setItems(this.recyclerView, viewModelGetCouponListLiveData);
            this.emptyText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelCouponListLiveDataGetIsEmptyViewVISIBLEViewGONE);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Nonzero bits mean a pass is still owed.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCouponListLiveData((androidx.lifecycle.MutableLiveData<List<CouponData>>) object, fieldId);
        }
        return false;
    }
}
