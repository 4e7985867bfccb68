/*
 * Turns a ConfirmViewModel into the confirm screen's texts and row visibilities. The public
 * constructor has mapBindings resolve the layout into a 24-slot array; the private one hands the
 * slots to FragmentConfirmBinding, clears view tags and invalidates everything. setViewModel and
 * invalidateAll set bits in mDirtyFlags under the object lock and ask for a rebind.
 * executeBindings later takes and clears those bits, reads five booleans and a RegistInfoData from
 * the model, and writes all views in one pass, while hasPendingBindings reports any bit still
 * waiting.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model.RegistInfoData;
import app.viewmodel.ConfirmViewModel;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.view.CustomProgressBar;

/**
 * Binds the confirm layout to a ConfirmViewModel. Text and visibility come from plain getters, not
 * observables. The screen refreshes only after setViewModel or invalidateAll; later state changes
 * inside the view model are not picked up on their own.
 */
public class FragmentConfirmBindingImpl extends FragmentConfirmBinding {

    /**
     * No included layouts are declared, so mapBindings resolves only the root, the tagged views
     * and the ids below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // view ids mapped to their binding indices
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // mapBindings looks each view's id up in this map to find the slot that view goes into.
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 14–23 of the 24-slot bindings array. Slot 0 is the root and slots 1–13
        // are the views that carry bound expressions. A new entry needs an unused index and a
        // larger count in mapBindings.
        sViewsWithIds.put(R.id.confirm_title, 14);
        sViewsWithIds.put(R.id.confirm_subtitle, 15);
        sViewsWithIds.put(R.id.confirm_description, 16);
        sViewsWithIds.put(R.id.confirm_area_scrollview, 17);
        sViewsWithIds.put(R.id.mailAddressTextView, 18);
        sViewsWithIds.put(R.id.passwordTextView, 19);
        sViewsWithIds.put(R.id.phoneNumberTextView, 20);
        sViewsWithIds.put(R.id.confirm_button, 21);
        sViewsWithIds.put(R.id.confirm_back_button, 22);
        sViewsWithIds.put(R.id.progress_bar, 23);
    }
    /**
     * Slot 0 of the bindings array; its tag is cleared along with the bound views' tags and it
     * receives no values itself.
     */
    @NonNull
    private final ConstraintLayout mRootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports work before the constructor narrows
     * it with invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * The entry used when the layout is inflated; it only builds the array, and the private
     * constructor does the rest.
     */
    public FragmentConfirmBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the size of the bindings array and must exceed the largest index used, here 23 for
        // the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private FragmentConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable fields are tracked. Arguments must match the superclass
        // constructor parameter by parameter; a wrong index either binds the wrong view or throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (TextView) bindings[9]
                , (NestedScrollView) bindings[17]
                , (Button) bindings[22]
                , (TextView) bindings[10]
                , (Button) bindings[21]
                , (TextView) bindings[16]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[11]
                , (TextView) bindings[8]
                , (TextView) bindings[15]
                , (TextView) bindings[14]
                , (TextView) bindings[13]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[20]
                , (CustomProgressBar) bindings[23]
                , (TextView) bindings[7]
                , (TextView) bindings[12]
        );
        // Clears the tags the layout put on bound views once they have been resolved.
        this.birthLabel.setTag(null);
        this.birthText.setTag(null);
        this.firstNameText.setTag(null);
        this.lastNameText.setTag(null);
        this.mailAddressText.setTag(null);
        this.passwordText.setTag(null);
        this.phoneNumberText.setTag(null);
        this.sexText.setTag(null);
        this.zipText.setTag(null);
        this.firstNameLabel.setTag(null);
        this.lastNameLabel.setTag(null);
        // Slot 0 always holds the root, so this cast requires the layout's top element to be a
        // ConstraintLayout.
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.sexLabel.setTag(null);
        this.zipLabel.setTag(null);
        // Links this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings pass fills every view.
        invalidateAll();
    }

    /**
     * Bit 0x1 marks the view model as changed. Both it and the full-refresh bit 0x2 fall inside
     * the 0x3 mask that executeBindings tests.
     */
    @Override
    public void setViewModel(@Nullable ConfirmViewModel viewModel) {
        // The model is stored before the bit is set; if setViewModel runs twice before a pass, the
        // bit is already set and that pass uses the second model.
        this.mViewModel = viewModel;
        synchronized(this) {
            // Example: flags 0 become 1, then executeBindings sees 1 & 0x3 = 1 and refills every
            // view from the new model.
            mDirtyFlags |= 1L;
        }
        // Tells property listeners the view model changed before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Replaces rather than ORs the flags. 2L alone is enough because every step in executeBindings
     * tests the combined 0x3 mask.
     */
    public void invalidateAll() {
        synchronized(this) {
            // Example: right after construction the flags go from -1 to 2; a later setViewModel
            // makes them 3, and both values pass the 0x3 test.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Generic entry for code that sets layout variables by id instead of calling setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 3 is the id of the viewModel variable, the same one notifyPropertyChanged uses; any
        // other id returns false and changes nothing. A value that is not a ConfirmViewModel fails
        // the cast with ClassCastException, while null is accepted and clears the screen.
        if (3 == variableId) {
            setViewModel((ConfirmViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Recomputes every view at once when either bit of 0x3 is set; there are no finer per-field
     * bits.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step. A change arriving during the pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            // Copying the flags into a local lets the rest of the pass run without the lock, so
            // setViewModel on another thread is not blocked while views are written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelNewMemberState = false;
        boolean viewModelSubmittedState = false;
        String viewModelInfoZip = null;
        String viewModelInfoPhoneNumber = null;
        boolean viewModelLinkedState = false;
        String viewModelInfoFirstName = null;
        String viewModelInfoBirth = null;
        RegistInfoData viewModelInfo = null;
        String viewModelInfoPassword = null;
        String viewModelInfoMailAddress = null;
        // Read once into a local, so the whole pass works on one model even if setViewModel
        // replaces it meanwhile.
        ConfirmViewModel viewModel = mViewModel;
        String viewModelInfoLastName = null;
        String viewModelInfoSexName = null;
        boolean viewModelLoadingState = false;
        boolean viewModelRegisteredState = false;
        // These start at 0, which is View.VISIBLE, but each is overwritten inside the 0x3 block
        // before the only code that applies them.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLinkedStateViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelNewMemberStateViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSubmittedStateViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelRegisteredStateViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingStateViewGONEViewVISIBLE = 0;

        // Only setViewModel, invalidateAll and the initial -1 put bits inside 0x3, so a pass after
        // neither call reads nothing from the model and touches no view.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null view model all five states stay false, so every state-driven label
                // and value is GONE and all texts are set to null.
                if (viewModel != null) {
                    // read viewModel.linkedState
                    viewModelLinkedState = viewModel.isLinkedState();
                    // read viewModel.info
                    viewModelInfo = viewModel.getInfo();
                    // read viewModel.newMemberState
                    viewModelNewMemberState = viewModel.isNewMemberState();
                    // read viewModel.submittedState
                    viewModelSubmittedState = viewModel.isSubmittedState();
                    // read viewModel.registeredState
                    viewModelRegisteredState = viewModel.isRegisteredState();
                    // read viewModel.loadingState
                    viewModelLoadingState = viewModel.isLoadingState();
                }
            // record which branch each state took
            if ((dirtyFlags & 0x3L) != 0) {
                // These branch bits are ORed into the local copy only, never written back to
                // mDirtyFlags, so they are gone once this pass ends.
                if(viewModelLinkedState) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(viewModelNewMemberState) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(viewModelSubmittedState) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(viewModelRegisteredState) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(viewModelLoadingState) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // Each state shows its row when true and removes it from layout when false. Linked
                // drives first name, new member drives sex, submitted drives birth, registered
                // drives last name and loading drives zip.
                androidxDatabindingViewDataBindingSafeUnboxViewModelLinkedStateViewGONEViewVISIBLE = viewModelLinkedState ? View.VISIBLE : View.GONE;
                androidxDatabindingViewDataBindingSafeUnboxViewModelNewMemberStateViewGONEViewVISIBLE = viewModelNewMemberState ? View.VISIBLE : View.GONE;
                androidxDatabindingViewDataBindingSafeUnboxViewModelSubmittedStateViewGONEViewVISIBLE = viewModelSubmittedState ? View.VISIBLE : View.GONE;
                androidxDatabindingViewDataBindingSafeUnboxViewModelRegisteredStateViewGONEViewVISIBLE = viewModelRegisteredState ? View.VISIBLE : View.GONE;
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingStateViewGONEViewVISIBLE = viewModelLoadingState ? View.VISIBLE : View.GONE;

                // A null info leaves all eight texts null while the visibilities still follow the
                // states.
                if (viewModelInfo != null) {
                    // read info.zip
                    viewModelInfoZip = viewModelInfo.getZip();
                    // read info.phoneNumber
                    viewModelInfoPhoneNumber = viewModelInfo.getPhoneNumber();
                    // read info.firstName
                    viewModelInfoFirstName = viewModelInfo.getFirstName();
                    // read info.birth
                    viewModelInfoBirth = viewModelInfo.getBirth();
                    // read info.password
                    viewModelInfoPassword = viewModelInfo.getPassword();
                    // read info.mailAddress
                    viewModelInfoMailAddress = viewModelInfo.getMailAddress();
                    // read info.lastName
                    viewModelInfoLastName = viewModelInfo.getLastName();
                    // read info.sexName
                    viewModelInfoSexName = viewModelInfo.getSexName();
                }
        }


        if ((dirtyFlags & 0x3L) != 0) {

            // Every visibility lands on both the label and the value of its row, so they show or
            // vanish together; example: submittedState false makes birthLabel and birthText both
            // GONE.
            this.birthLabel.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelSubmittedStateViewGONEViewVISIBLE);
            // TextViewBindingAdapter.setText leaves a view alone when its content is unchanged and
            // treats null as equal to empty text, so a repeated pass with the same info resets no
            // text.
            TextViewBindingAdapter.setText(this.birthText, viewModelInfoBirth);
            this.birthText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelSubmittedStateViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.firstNameText, viewModelInfoFirstName);
            // The first-name row is split across this line and the label at the end of the block;
            // both read the same linkedState value, so change them together.
            this.firstNameText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLinkedStateViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.lastNameText, viewModelInfoLastName);
            this.lastNameText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelRegisteredStateViewGONEViewVISIBLE);
            // Mail address, password and phone number get text only; their visibility is never
            // changed here.
            TextViewBindingAdapter.setText(this.mailAddressText, viewModelInfoMailAddress);
            TextViewBindingAdapter.setText(this.passwordText, viewModelInfoPassword);
            TextViewBindingAdapter.setText(this.phoneNumberText, viewModelInfoPhoneNumber);
            TextViewBindingAdapter.setText(this.sexText, viewModelInfoSexName);
            this.sexText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelNewMemberStateViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.zipText, viewModelInfoZip);
            // Zip follows loadingState, so while that flag is false the zip row is removed from
            // layout even though its text was just set.
            this.zipText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingStateViewGONEViewVISIBLE);
            this.firstNameLabel.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLinkedStateViewGONEViewVISIBLE);
            // The last-name label, like its value above, is shown only while registeredState is
            // true.
            this.lastNameLabel.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelRegisteredStateViewGONEViewVISIBLE);
            this.sexLabel.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelNewMemberStateViewGONEViewVISIBLE);
            this.zipLabel.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingStateViewGONEViewVISIBLE);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the writers, so a bit set on another thread is seen. Example:
        // after construction the flags are 2, so this returns true until the first executeBindings
        // clears them.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    /**
     * No observable fields are registered, so no field change ever requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
