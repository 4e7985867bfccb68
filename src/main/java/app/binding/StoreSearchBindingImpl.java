/*
 * Rebinds the list and the empty text when setViewModel sets bit 2, when the registered coupon
 * store LiveData changes and onFieldChange sets bit 1, or after invalidateAll sets bit 4.
 * executeBindings takes and clears the bits under the lock and registers the current model's
 * LiveData. It then hands that LiveData to RecyclerBindingAdapters.setItems and computes
 * emptyText's visibility from its value. dirtyFlags is read and written only inside
 * synchronized(this) after construction.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.model.StoreData;
import coupon.CouponUseViewModel;
import ui.text.RecyclerBindingAdapters;

import java.util.List;

import jp.co.cydebex.members.R;
import jp.co.cydebex.members.view.CustomProgressBar;

/**
 * Shows the view model's coupon stores in couponStoreListRecyclerView. emptyText is shown only
 * when that list is loaded and empty.
 */
public class StoreSearchBindingImpl extends StoreSearchBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags = -1L;

    public StoreSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 to 2 are the root, empty text and list, whose tags are cleared, and 3 to 5
        // come from viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private StoreSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 leaves room for one observed object, the store LiveData, as local
        // field 0.
        super(bindingComponent, root, 1, (RecyclerView)bindings[2], (TextView)bindings[1],
                (ConstraintLayout)bindings[0], (CustomProgressBar)bindings[5],
                (SearchView)bindings[4], (ConstraintLayout)bindings[3]);
        couponStoreListRecyclerView.setTag(null);
        emptyText.setTag(null);
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 passes the 7 mask, so the next pass does the full rebind.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is routed to setViewModel; a value of another type throws ClassCastException.
        if (3 == variableId) {
            setViewModel((CouponUseViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CouponUseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            // The raw cast relies on local field 0 holding only the LiveData from getCouponStores.
            case 0: return onChangeViewModelStores((LiveData)object, fieldId);
            default: return false;
        }
    }

    private boolean onChangeViewModelStores(LiveData<List<StoreData>> viewModelStores, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int emptyTextViewVISIBLEGONE = 0;
        LiveData<List<StoreData>> viewModelStores = null;
        CouponUseViewModel viewModel = this.viewModel;
        boolean ViewModelStoresGetValueIsEmptyViewModelStoresGetValueIsEmpty = false;

        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Any of bits 1, 2 and 4 triggers the whole rebind; a list update alone (flags 1) also
        // calls getCouponStores again.
        if ((dirtyFlags & 7L) != 0L) {
            if (viewModel != null) {
                viewModelStores = viewModel.getCouponStores();
            }
            // Moves the observer to the current LiveData, or drops it when that is null. LiveData
            // changes reach onFieldChange only while the binding has a lifecycle owner.
            this.updateLiveDataRegistration(0, viewModelStores);

            // A null LiveData or an unset value leaves the flag false, so emptyText is hidden.
            // Example: the value [] gives VISIBLE, and a one-item list gives GONE.
            List viewModelStoresGetValue = viewModelStores != null ? viewModelStores.getValue() : null;

            if (viewModelStoresGetValue != null) {
                ViewModelStoresGetValueIsEmptyViewModelStoresGetValueIsEmpty = viewModelStoresGetValue.isEmpty();
            }
            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= ViewModelStoresGetValueIsEmptyViewModelStoresGetValueIsEmpty ? 16L : 8L;
            }

            emptyTextViewVISIBLEGONE = ViewModelStoresGetValueIsEmptyViewModelStoresGetValueIsEmpty ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 7L) != 0L) {
            // setItems is given the LiveData itself, which can be null, not its value.
            RecyclerBindingAdapters.setItems(couponStoreListRecyclerView, viewModelStores);
            emptyText.setVisibility(emptyTextViewVISIBLEGONE);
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
        viewsWithIds.put(R.id.store_search_area, 3);
        viewsWithIds.put(R.id.search_view, 4);
        viewsWithIds.put(R.id.progress_bar, 5);
    }
}
