/*
 * Binds the main drawer layout to MainViewModel: the toolbar title comes from getTitle, and two
 * RecyclerViews come from the main and other menu LiveData. setViewModel, invalidateAll and
 * LiveData changes each set their own bit in mDirtyFlags, and executeBindings refreshes only the
 * views whose bits are set. Each pass re-registers the LiveData it reads under local field ids 0
 * and 1. That is how onFieldChange later marks the matching list dirty when its data changes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.cydebex.members.R;

public class MainDrawerBinding extends DrawerMainBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Nine views found by id fill slots 4–12. Slots 0–3 are the four views whose binding tags
        // are cleared in the constructor.
        sViewsWithIds.put(R.id.app_bar_main, 4);
        sViewsWithIds.put(R.id.nav_view, 5);
        sViewsWithIds.put(R.id.nav_const, 6);
        sViewsWithIds.put(R.id.nav_close_const, 7);
        sViewsWithIds.put(R.id.menu_title, 8);
        sViewsWithIds.put(R.id.other_title, 9);
        sViewsWithIds.put(R.id.app_version_area, 10);
        sViewsWithIds.put(R.id.app_version_label, 11);
        sViewsWithIds.put(R.id.main_overlay, 12);
    }

    public MainDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 13 slots cover indexes 0–12. The count must stay one above the highest slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MainDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two local field slots, matching LiveData registration ids 0 and 1 in
        // executeBindings.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.google.android.material.navigation.NavigationView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        this.toolbarTitle.setTag(null);
        this.drawerLayout.setTag(null);
        this.menuList.setTag(null);
        this.secondaryList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x10 is part of every mask in executeBindings (0x18, 0x19, 0x1a, 0x1b), so this
            // refreshes the title and both lists.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is accepted, and it is cast to MainViewModel. Other ids return false.
        if (3 == variableId) {
            setViewModel((app.viewmodel2.MainViewModel) variable);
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

        // Local field 0 is otherMenuLiveData and 1 is mainMenuLiveData, matching the ids passed to
        // updateLiveDataRegistration. So onChangeCouponList handles the other menu list and
        // onChangeStoreList handles the main menu list.
        switch (localFieldId) {
            case 0 :
                return onChangeCouponList((androidx.lifecycle.MutableLiveData<java.util.List<app.model.NavOtherItemData>>) object, fieldId);
            case 1 :
                return onChangeStoreList((androidx.lifecycle.MutableLiveData<java.util.List<app.model.NavMenuItemData>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCouponList(androidx.lifecycle.MutableLiveData<java.util.List<app.model.NavOtherItemData>> CouponList, int fieldId) {
        // LiveData changes arrive with fieldId 0. Returning true has the base class schedule a
        // rebind, which refreshes only the other menu (bit 0x1).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStoreList(androidx.lifecycle.MutableLiveData<java.util.List<app.model.NavMenuItemData>> StoreList, int fieldId) {
        // The same rule for the main menu: it sets bit 0x2, which leads to a pass that touches
        // only menuList.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(app.viewmodel2.MainViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every mask, so a new view model refreshes the title and both lists and
            // re-registers both LiveData.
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
        java.lang.String viewModelTitle = null;
        androidx.lifecycle.MutableLiveData<java.util.List<app.model.NavMenuItemData>> viewModelMainMenuLiveData = null;
        androidx.lifecycle.MutableLiveData<java.util.List<app.model.NavOtherItemData>> viewModelOtherMenuLiveData = null;
        app.viewmodel2.MainViewModel viewModel = this.viewModel;

        // Example: a change in otherMenuLiveData leaves only bit 0x1. 0x1 & 0x19 is non-zero, so
        // the other menu is re-read and rebound. 0x1 & 0x18 and 0x1 & 0x1a are zero, so the title
        // and main menu are left alone.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.otherMenuLiveData
                        viewModelOtherMenuLiveData = viewModel.getOtherMenuLiveData();
                    }
                    // Moves the observation under id 0 to the LiveData just read. This is needed
                    // because a new view model can supply a different LiveData object.
                    updateLiveDataRegistration(0, viewModelOtherMenuLiveData);


                    if (viewModelOtherMenuLiveData != null) {
                        // read viewModel.otherMenuLiveData.getValue()
                        java.util.List<app.model.NavOtherItemData> viewModelOtherMenuLiveDataGetValue = viewModelOtherMenuLiveData.getValue();
                    }
            }
            // The title is read as a plain value with no registration. It changes only when the
            // view model is set again or everything is invalidated.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mainMenuLiveData
                        viewModelMainMenuLiveData = viewModel.getMainMenuLiveData();
                    }
                    // Same as id 0, but for the main menu LiveData under id 1.
                    updateLiveDataRegistration(1, viewModelMainMenuLiveData);


                    if (viewModelMainMenuLiveData != null) {
                        // read viewModel.mainMenuLiveData.getValue()
                        java.util.List<app.model.NavMenuItemData> viewModelMainMenuLiveDataGetValue = viewModelMainMenuLiveData.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, viewModelTitle);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Passes the MutableLiveData holder, not its current value. It is null when viewModel is null.
            ui.text.RecyclerBindingAdapters.setNavMenuItems(this.menuList, viewModelMainMenuLiveData);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Like menuList, secondaryList gets the LiveData holder rather than its list.
            ui.text.RecyclerBindingAdapters.setNavOtherItems(this.secondaryList, viewModelOtherMenuLiveData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.otherMenuLiveData
        0x2L: viewModel.mainMenuLiveData
        0x8L: viewModel
        0x10L: invalidate all
    flag mapping end*/
}
