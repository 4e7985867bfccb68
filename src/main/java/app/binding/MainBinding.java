/*
 * Binds the home screen layout to a HomeViewModel. The content layout and the pager are shown only
 * while the model's hasTabs LiveData holds true. setViewModel, or a change in that LiveData, sets
 * a bit in mDirtyFlags and asks for a rebind. executeBindings then takes and clears the flags
 * under the lock, points the observer at the current LiveData and applies one visibility to both
 * views. The lock guards mDirtyFlags, which both the change callbacks and the binding pass read
 * and write.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import jp.co.cydebex.members.view.CustomProgressBar;
import jp.co.cydebex.members.view.CustomTabLayout;
import home.HomeViewModel;

public class MainBinding extends AbstractMainBinding {

    //region sViewsWithIds and sIncludes
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views reached by id fill slots 3 to 5; slots 1 and 2, the content layout and pager, are
        // found from binding tags in the layout.
        sViewsWithIds.put(jp.co.cydebex.members.R.id.tab_layout, 3);
        sViewsWithIds.put(jp.co.cydebex.members.R.id.main_overlay, 4);
        sViewsWithIds.put(jp.co.cydebex.members.R.id.progress_bar, 5);
    }
    //endregion

    private long mDirtyFlags = -1;

    public MainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 6 slots: the root plus five child views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observer slot 0 for the hasTabs LiveData; the casts reorder
        // the array to the base constructor's parameter order.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[0], (View) bindings[4], (CustomProgressBar) bindings[5], (ConstraintLayout) bindings[1], (CustomTabLayout) bindings[3], (ViewPager) bindings[2]);
        // Clears the layout tags on the views that have bindings, then stores this binding on
        // root.
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the initial-bind bit and lies in the 0xb mask, so the first pass sets
            // visibility even before a model is attached.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 is routed to setViewModel; any other id returns false, so the caller knows
        // it was not consumed.
        if (3 == variableId) {
            setViewModel((HomeViewModel) variable);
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
        HomeViewModel viewModel = mViewModel;
        // 0x1: hasTabs, 0x2: view model, 0x8: initial bind
        long hasTabsFlags = dirtyFlags & 0xbL;
        int viewModelHasTabsViewVISIBLEViewGONE = View.VISIBLE;

        if (hasTabsFlags != 0) {
            Boolean viewModelHasTabsUnboxed = null;
            LiveData<Boolean> viewModelHasTabs;
            if (viewModel != null) {
                viewModelHasTabs = viewModel.getHasTabs();
            } else {
                viewModelHasTabs = null;
            }
            // Re-pointing observer slot 0 at the current LiveData drops the old one; with a null
            // model nothing is registered, so the old model's updates no longer reach this
            // binding.
            updateLiveDataRegistration(0, viewModelHasTabs);

            // safeUnbox turns a null Boolean into false, so a missing model and an unset LiveData
            // are treated alike.
            boolean androidxDatabindingViewdatabindingSafeUnboxViewModelHasTabs = ViewDataBinding.safeUnbox(viewModelHasTabs != null ? viewModelHasTabs.getValue() : viewModelHasTabsUnboxed);
            if (hasTabsFlags != 0) {
                if (androidxDatabindingViewdatabindingSafeUnboxViewModelHasTabs) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            if (!androidxDatabindingViewdatabindingSafeUnboxViewModelHasTabs) {
                // For example, hasTabs true leaves View.VISIBLE, while false or null gives
                // View.GONE.
                viewModelHasTabsViewVISIBLEViewGONE = View.GONE;
            }
        }
        // Uses the same mask as hasTabsFlags, so the two views are always written together, and
        // only on a pass that touched one of those bits.
        if ((dirtyFlags & 0xbL) != 0) {
            this.contentLayout.setVisibility(viewModelHasTabsViewVISIBLEViewGONE);
            this.viewPager.setVisibility(viewModelHasTabsViewVISIBLEViewGONE);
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
                // Slot 0 is the hasTabs LiveData registered in executeBindings; other slots report
                // no change.
                return onChangeViewModelHasTabs((androidx.lifecycle.MutableLiveData<Boolean>) observable, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 so the next pass recomputes visibility; returning true makes the base class
     * request a rebind.
     */
    private boolean onChangeViewModelHasTabs(androidx.lifecycle.MutableLiveData<Boolean> ViewModelHasTabs, int fieldId) {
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
    public void setViewModel(HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
