/*
 * Binds the order history layout to an OrderHistoryViewModel. Each pass hands the model's items
 * LiveData to RecyclerBindingAdapters.setItems for the list. It shows the empty-state label only
 * when the list is present and empty. setViewModel and a change in the observed items each set a
 * dirty bit and request a rebind. executeBindings copies and clears those bits under the lock
 * before reading the model, so a change during the pass sets new bits for the next one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import jp.co.cydebex.members.model.api.OrderHistoryData;
import jp.co.cydebex.members.view.CustomProgressBar;
import ui.text.RecyclerBindingAdapters;
import history.OrderHistoryViewModel;

public class OrderHistoryBinding extends AbstractHistoryBinding {

    //region sViewsWithIds and sIncludes
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The swipe container and progress bar are found by id into slots 3 and 4; slots 1 and 2,
        // the empty label and list, come from binding tags.
        sViewsWithIds.put(jp.co.cydebex.members.R.id.history_list_swipe_refresh, 3);
        sViewsWithIds.put(jp.co.cydebex.members.R.id.progress_bar, 4);
    }
    //endregion

    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1;

    public OrderHistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root, two tagged views and two views looked up by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private OrderHistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observer slot 0 for the items LiveData; the slots are
        // reordered to the base constructor's swipe, list, label, progress order.
        super(bindingComponent, root, 1
                , (SwipeRefreshLayout) bindings[3], (RecyclerView) bindings[2], (TextView) bindings[1], (CustomProgressBar) bindings[4]);
        // Only the tagged views and the root have their layout tags cleared; setRootTag then
        // stores this binding on root.
        this.recyclerView.setTag(null);
        this.emptyText.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the initial-bind bit inside the 0x7 mask. The first pass therefore sets the
            // list and label even with no model: items are null, and the label ends up GONE.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 is handed to setViewModel; other ids are refused with false.
        if (3 == variableId) {
            setViewModel((OrderHistoryViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        OrderHistoryViewModel viewModel = mViewModel;
        // 0x1: items, 0x2: view model, 0x4: initial bind
        long itemsFlags = dirtyFlags & 0x7L;
        List<OrderHistoryData> viewModelItemsValue = null;
        androidx.lifecycle.MutableLiveData<List<OrderHistoryData>> viewModelItems = null;
        int emptyTextVisibility = View.VISIBLE;

        if (itemsFlags != 0) {
            if (viewModel != null) {
                viewModelItems = viewModel.getItems();
            } else {
                viewModelItems = null;
            }
            // Moves observer slot 0 to the current items LiveData; with no model it unregisters,
            // so the old model's updates are no longer observed.
            updateLiveDataRegistration(0, viewModelItems);

            if (viewModelItems != null) {
                viewModelItemsValue = viewModelItems.getValue();
            }
            boolean viewModelItemsIsEmpty;
            if (viewModelItemsValue != null) {
                viewModelItemsIsEmpty = viewModelItemsValue.isEmpty();
            } else {
                // A null list counts as not empty, so the empty label stays hidden until a list
                // has been set.
                viewModelItemsIsEmpty = false;
            }
            if (itemsFlags != 0) {
                if (viewModelItemsIsEmpty) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            // the empty message is only shown for an empty list
            if (!viewModelItemsIsEmpty) {
                // For example, an empty list keeps View.VISIBLE, while one item or a null list
                // gives View.GONE.
                emptyTextVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // setItems gets the LiveData itself, not its value, and it is null when there is no
            // view model.
            RecyclerBindingAdapters.setItems(this.recyclerView, viewModelItems);
            this.emptyText.setVisibility(emptyTextVisibility);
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
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the items LiveData registered in executeBindings; other slots report
                // no change.
                return onChangeViewModelItems((androidx.lifecycle.MutableLiveData<java.util.List<jp.co.cydebex.members.model.api.OrderHistoryData>>) observable, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 so the next pass re-reads the list; true tells the base class to request a
     * rebind.
     */
    private boolean onChangeViewModelItems(androidx.lifecycle.MutableLiveData<java.util.List<jp.co.cydebex.members.model.api.OrderHistoryData>> ViewModelItems, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(OrderHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
