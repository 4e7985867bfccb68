/*
 * Binds a list screen to an ItemListViewModel: the model's items LiveData drives both the
 * RecyclerView contents and the visibility of emptyText. setViewModel and LiveData changes set
 * bits in mDirtyFlags and request a rebind; executeBindings then snapshots and clears those bits,
 * re-reads items, re-registers its observer and pushes the results into the two views.
 * onFieldChange is the path by which a later change to items returns as dirty flag 0x1.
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

import app.model.NotificationData;

import java.util.List;

import jp.co.cydebex.members.R;
import jp.co.cydebex.members.view.CustomProgressBar;

import notification.ItemListViewModel;

import ui.text.RecyclerBindingAdapters;

public class ListBindingImpl extends ListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the progress bar is listed by id, in slot 3; emptyText and recyclerView are not
        // listed, yet the constructor reads them from slots 1 and 2 and clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root at 0, emptyText 1, recyclerView 2, progress bar 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListBindingImpl(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // One observable slot, index 0, used for viewModel.items.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (RecyclerView) bindings[2]
            , (CustomProgressBar) bindings[3]
            );
        this.emptyText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; since executeBindings tests the mask 0x7, it alone
                // redoes every view update.
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the same id setViewModel announces through notifyPropertyChanged; other ids
        // return false so the caller knows the variable was not taken.
        if (3 == variableId) {
            setViewModel((ItemListViewModel) variable);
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
    public void setViewModel(@Nullable ItemListViewModel ViewModel) {
        // The reference is stored before the flag is set, so a pass that sees 0x2 also sees the
        // new model. Passing null is allowed: the next pass registers null in slot 0, which drops
        // the old items observer.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; slot 0 is the only one, so
        // other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((androidx.lifecycle.MutableLiveData<List<NotificationData>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.lifecycle.MutableLiveData<List<NotificationData>> ViewModelItems, int fieldId) {
        // Only fieldId 0 marks the items bit 0x1; returning true lets the base class schedule a
        // rebind, while false leaves the views untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        List viewModelItemsGetValue = null;
        androidx.lifecycle.MutableLiveData<List<NotificationData>> viewModelItems = null;
        int viewModelItemsGetValueIsEmptyViewVISIBLEViewGONE = 0;
        // Flags are copied and zeroed under the lock, so a change arriving while views are being
        // updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemListViewModel viewModel = mViewModel;
        boolean viewModelItemsGetValueIsEmpty = false;

        // Any of the three inputs (items changed, new model, full refresh) recomputes every value
        // below.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
                // Registration runs even with a null LiveData, so the observer always follows the
                // current model's items and leaves the previous one.
                updateLiveDataRegistration(0, viewModelItems);


                // With no model, or no value posted yet, viewModelItemsGetValueIsEmpty stays
                // false, so emptyText ends up GONE rather than VISIBLE.
                if (viewModelItems != null) {
                    // read viewModel.items.getValue()
                    viewModelItemsGetValue = viewModelItems.getValue();
                }


                if (viewModelItemsGetValue != null) {
                    // read viewModel.items.getValue().isEmpty()
                    viewModelItemsGetValueIsEmpty = viewModelItemsGetValue.isEmpty();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelItemsGetValueIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModel.items.getValue().isEmpty() ? View.VISIBLE : View.GONE
                viewModelItemsGetValueIsEmptyViewVISIBLEViewGONE = ((viewModelItemsGetValueIsEmpty) ? (View.VISIBLE) : (View.GONE));

        }

        // Example: an empty list gives isEmpty true and emptyText VISIBLE; a list of 3 entries
        // gives GONE. The LiveData itself, possibly null, is handed to bindItems rather than its
        // current value.
        if ((dirtyFlags & 0x7L) != 0) {
            this.emptyText.setVisibility(viewModelItemsGetValueIsEmptyViewVISIBLEViewGONE);
            RecyclerBindingAdapters.bindItems(this.recyclerView, viewModelItems);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): items not empty
        flag 4 (0x10L): items empty
    flag mapping end*/
}
