/*
 * Binds the store search screen to StoreViewModel. nearStoreList feeds nearListRecyclerView,
 * storeList feeds storeListRecyclerView, and emptyText shows only when storeList holds an empty
 * list. setViewModel, invalidateAll and changes to either LiveData set bits in mDirtyFlags, and
 * executeBindings takes and clears those bits, refreshing only the views they cover. Each pass
 * re-registers the LiveData it reads under local ids 0 and 1, which is how onFieldChange later
 * learns of new list values.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.cydebex.members.R;

public class StoreSearchBinding2 extends StoreSearchBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 4–13 are views found by id. Slots 0–3 are the root, emptyText, nearListRecyclerView
        // and storeListRecyclerView, found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.store_search_area, 4);
        sViewsWithIds.put(R.id.search_view, 5);
        sViewsWithIds.put(R.id.storeListConstraint, 6);
        sViewsWithIds.put(R.id.mapFragment, 7);
        sViewsWithIds.put(R.id.my_location, 8);
        sViewsWithIds.put(R.id.location_image, 9);
        sViewsWithIds.put(R.id.location_text, 10);
        sViewsWithIds.put(R.id.bottom_sheet, 11);
        sViewsWithIds.put(R.id.show_list_button, 12);
        sViewsWithIds.put(R.id.progress_bar, 13);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public StoreSearchBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count of 14 must stay one above the highest slot, 13 for the progress bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private StoreSearchBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves local field ids 0 and 1 for the two LiveData. Slots are cast in the base
        // constructor's parameter order; for example, bottomSheet is slot 11 and emptyText slot 1.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (jp.co.cydebex.members.view.CustomProgressBar) bindings[13]
            , (android.widget.SearchView) bindings[5]
            , (android.widget.Button) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only views located by binding tag have a tag to clear; views found by id are skipped.
        this.nearListRecyclerView.setTag(null);
        this.storeListRecyclerView.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x10 is in every mask of executeBindings, so it refreshes both lists and
            // emptyText.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is accepted, and it is cast to StoreViewModel. Other ids return false.
        if (3 == variableId) {
            setViewModel((app.location.store.StoreViewModel) variable);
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

        // Local id 0 is nearStoreList and 1 is storeList, matching the registrations in
        // executeBindings. So onChangeStoreList handles nearStoreList and onChangeNearbyList
        // handles storeList.
        switch (localFieldId) {
            case 0 :
                return onChangeStoreList((androidx.lifecycle.MutableLiveData<java.util.List<app.model.StoreWithDistance>>) object, fieldId);
            case 1 :
                return onChangeNearbyList((androidx.lifecycle.MutableLiveData<java.util.List<app.model.StoreData>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStoreList(androidx.lifecycle.MutableLiveData<java.util.List<app.model.StoreWithDistance>> StoreList, int fieldId) {
        // LiveData changes arrive with fieldId 0. Returning true has the base class schedule a
        // rebind limited to nearListRecyclerView (bit 0x1).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNearbyList(androidx.lifecycle.MutableLiveData<java.util.List<app.model.StoreData>> NearbyList, int fieldId) {
        // Bit 0x2 limits the next pass to storeListRecyclerView and emptyText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(app.location.store.StoreViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every mask, so a new view model refreshes everything and re-registers
            // both LiveData.
            mDirtyFlags |= 0x8L;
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
        java.util.List<app.model.StoreData> viewModelStoreListValue = null;
        int viewModelStoreListValueIsEmptyViewVISIBLEViewGONE = 0;
        java.util.List<app.model.StoreWithDistance> viewModelNearStoreListValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<app.model.StoreWithDistance>> viewModelNearStoreList = null;
        boolean viewModelStoreListValueIsEmpty = false;
        androidx.lifecycle.MutableLiveData<java.util.List<app.model.StoreData>> viewModelStoreList = null;
        app.location.store.StoreViewModel viewModel = this.mViewModel;

        // Example: storeList posting a new list sets only 0x2. 0x2 & 0x19 is zero, so
        // nearListRecyclerView is untouched. 0x2 & 0x1a is non-zero, so storeListRecyclerView and
        // emptyText are refreshed.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nearStoreList
                        viewModelNearStoreList = viewModel.getNearStoreList();
                    }
                    // Moves the observation under id 0 to whichever nearStoreList the current view
                    // model returns.
                    updateLiveDataRegistration(0, viewModelNearStoreList);


                    if (viewModelNearStoreList != null) {
                        // read viewModel.nearStoreList.getValue()
                        viewModelNearStoreListValue = viewModelNearStoreList.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.storeList
                        viewModelStoreList = viewModel.getStoreList();
                    }
                    // Id 1 watches storeList, so its changes reach onChangeNearbyList and set bit
                    // 0x2.
                    updateLiveDataRegistration(1, viewModelStoreList);


                    if (viewModelStoreList != null) {
                        // read viewModel.storeList.getValue()
                        viewModelStoreListValue = viewModelStoreList.getValue();
                    }


                    // A null list value counts as not empty, so emptyText stays GONE until
                    // storeList holds an actual empty list. For example, [] gives VISIBLE, and one
                    // store gives GONE; a null view model also gives GONE.
                    if (viewModelStoreListValue != null) {
                        // read viewModel.storeList.getValue().isEmpty()
                        viewModelStoreListValueIsEmpty = viewModelStoreListValue.isEmpty();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelStoreListValueIsEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.storeList.getValue().isEmpty() ? View.VISIBLE : View.GONE
                    viewModelStoreListValueIsEmptyViewVISIBLEViewGONE = ((viewModelStoreListValueIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The nearListRecyclerView view gets nearStoreList (StoreWithDistance items), and
            // storeListRecyclerView gets storeList (StoreData items).
            ui.text.RecyclerBindingAdapters.setStoreWithDistanceItems(this.nearListRecyclerView, viewModelNearStoreList);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The adapter receives the LiveData holder, not its value. The visibility of emptyText
            // uses the value read earlier in this same pass.
            ui.text.RecyclerBindingAdapters.setStoreDataItems(this.storeListRecyclerView, viewModelStoreList);
            this.emptyText.setVisibility(viewModelStoreListValueIsEmptyViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.nearStoreList
        0x2L: viewModel.storeList
        0x8L: viewModel
        0x10L: invalidate all
    flag mapping end*/
}
