/*
 * Keeps the form views and a ProfileInputViewModel in step in both directions. setViewModel sets
 * bit 2, a change in the registered birth ObservableField sets bit 1 through onFieldChange, and
 * invalidateAll sets bit 4; each then asks for a rebind. executeBindings takes and clears the bits
 * under the lock, reads the model only for the bits present, and writes text, visibility and
 * arrow-key handling into the views. Edits go the other way through the InverseBindingListener
 * fields, which each read the current viewModel at the moment of the edit. After construction,
 * dirtyFlags is read and written only inside synchronized(this).
 */
package app.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ProfileInputViewModel;
import jp.co.cydebex.members.R;
import ui.text.ArrowKeyMovement;

/**
 * Binds the profile input form. One text view follows the observable birth field, the other views
 * follow plain getters, and seven watchers write edits back into the view model.
 */
public class SignUpBindingImpl extends SignUpBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    /**
     * Bits: 1 = birth field changed, 2 = view model replaced, 4 = full rebind. Bits 8 through
     * 4096 record which visibility branch each boolean took. All bits stay set until the
     * constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public SignUpBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fifteen slots: 0 to 8 are the root and the bound views whose tags the constructor
        // clears, and 9 to 14 come from viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }

    private SignUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because only the birth ObservableField is observed, as local field
        // 0.
        super(bindingComponent, root, 1, (NestedScrollView)bindings[12], (Button)bindings[14],
                (TextView)bindings[6], (Button)bindings[13], (ConstraintLayout)bindings[0],
                (TextView)bindings[11], (EditText)bindings[4], (EditText)bindings[3],
                (EditText)bindings[1], (EditText)bindings[2], (EditText)bindings[7], (Spinner)bindings[5],
                (TextView)bindings[10], (TextView)bindings[9], (EditText)bindings[8]);
        birthField.setTag(null);
        rootLayout.setTag(null);
        firstNameField.setTag(null);
        lastNameField.setTag(null);
        emailField.setTag(null);
        passwordField.setTag(null);
        phoneField.setTag(null);
        signUpSex.setTag(null);
        zipField.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll comes after every view
        // field is assigned, because the pass it schedules touches all of them.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any earlier bits, including the -1 start value, become
            // just 4. Bit 4 passes both the 7 and 6 masks in executeBindings, so the next pass
            // reads every getter and attaches the watchers.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is handled, by routing to setViewModel; the cast throws ClassCastException if
        // the value is not a ProfileInputViewModel. Other ids return false.
        if (3 == variableId) {
            setViewModel((ProfileInputViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ProfileInputViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // ORs into the pending bits, so a pending birth change is not dropped.
            dirtyFlags |= 2L;
        }
        // The flag is set before requestRebind, so the pass it schedules already sees bit 2.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                // Local field 0 is the birth field registered in executeBindings; the cast relies
                // on that.
                return onChangeViewModelText((ObservableField<String>)object, fieldId);
            default: return false;
        }
    }

    /**
     * Only fieldId 0 sets bit 1; any other id returns false. Returning true is how the base class
     * learns that a rebind is needed.
     */
    private boolean onChangeViewModelText(ObservableField<String> viewModelText, int fieldId) {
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
        // Defaults of 0 equal View.VISIBLE, but these values reach the views only under mask 6,
        // where they have been assigned.
        int viewModelHasAddressViewVISIBLEGONE = 0;
        int viewModelHasPhoneViewVISIBLEGONE = 0;
        int viewModelHasNameViewVISIBLEGONE = 0;
        int viewModelMemoViewVISIBLEGONE = 0;
        int viewModelDateViewVISIBLEGONE = 0;
        String viewModelText = null;
        String viewModelLastName = null;
        String viewModelMailAddress = null;
        String viewModelPassword = null;
        String viewModelPhoneNumber = null;
        String viewModelZip = null;
        String viewModelFirstName = null;
        // Read once into a local, so the whole pass works with one model even if setViewModel runs
        // meanwhile; that call sets bit 2 again, and a later pass picks up the new model.
        ProfileInputViewModel viewModel = this.viewModel;
        boolean viewModelHasAddress = false;
        boolean viewModelHasPhone = false;
        boolean viewModelHasName = false;
        boolean viewModelMemoView = false;
        boolean viewModelDateView = false;

        // The bits are copied to a local and cleared in one locked step, so a change arriving
        // during the pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Mask 7 covers bits 1, 2 and 4; mask 6 covers only 2 and 4. Example: a birth edit alone
        // leaves flags 1, so 1 & 7 = 1 enters here, but 1 & 6 = 0 skips the getters.
        if ((dirtyFlags & 7L) != 0L) {
            if ((dirtyFlags & 6L) != 0L) {
                // With a null model every string stays null and every boolean false, so the fields
                // are emptied and hidden.
                if (viewModel != null) {
                    viewModelZip = viewModel.getZip();
                    viewModelHasAddress = viewModel.isAddressValid();
                    viewModelHasPhone = viewModel.isPhoneValid();
                    viewModelPhoneNumber = viewModel.getPhoneNumber();
                    viewModelHasName = viewModel.isNameValid();
                    viewModelLastName = viewModel.getLastName();
                    viewModelFirstName = viewModel.getFirstName();
                    viewModelMemoView = viewModel.isMemoValid();
                    viewModelMailAddress = viewModel.getMailAddress();
                    viewModelPassword = viewModel.getPassword();
                    viewModelDateView = viewModel.isDateValid();
                }

                if ((dirtyFlags & 6L) != 0L) {
                    // These branch bits change only the local copy; the field was already cleared
                    // above.
                    dirtyFlags |= viewModelHasAddress ? 64L : 32L;
                }
                if ((dirtyFlags & 6L) != 0L) {
                    dirtyFlags |= viewModelHasPhone ? 1024L : 512L;
                }
                if ((dirtyFlags & 6L) != 0L) {
                    dirtyFlags |= viewModelHasName ? 16L : 8L;
                }
                if ((dirtyFlags & 6L) != 0L) {
                    dirtyFlags |= viewModelMemoView ? 4096L : 2048L;
                }
                if ((dirtyFlags & 6L) != 0L) {
                    dirtyFlags |= viewModelDateView ? 256L : 128L;
                }

                // True gives VISIBLE and false gives GONE, so a hidden view also gives up its
                // layout space.
                viewModelHasAddressViewVISIBLEGONE = viewModelHasAddress ? View.VISIBLE : View.GONE;
                viewModelHasPhoneViewVISIBLEGONE = viewModelHasPhone ? View.VISIBLE : View.GONE;
                viewModelHasNameViewVISIBLEGONE = viewModelHasName ? View.VISIBLE : View.GONE;
                viewModelMemoViewVISIBLEGONE = viewModelMemoView ? View.VISIBLE : View.GONE;
                viewModelDateViewVISIBLEGONE = viewModelDateView ? View.VISIBLE : View.GONE;
            }

            ObservableField<String> viewModelBirth = null;
            if (viewModel != null) {
                viewModelBirth = viewModel.getBirth();
            }
            // Registers again each pass, so a new view model moves the observer to its birth
            // field. Null drops the old observer.
            this.updateRegistration(0, viewModelBirth);

            if (viewModelBirth != null) {
                // A null birth field leaves viewModelText null, which empties birthField.
                viewModelText = viewModelBirth.get();
            }
        }
        // Bit 1 alone also reaches here. A birth change updates birthField without reading the
        // other getters again.
        if ((dirtyFlags & 7L) != 0L) {
            TextViewBindingAdapter.setText(this.birthField, viewModelText);
        }
        if ((dirtyFlags & 6L) != 0L) {
            // Visibility pairs: birthField follows isMemoValid, firstNameField follows
            // isAddressValid, lastNameField isNameValid, signUpSex isPhoneValid and zipField
            // isDateValid; emailField, passwordField and phoneField are never hidden here.
            this.birthField.setVisibility(viewModelMemoViewVISIBLEGONE);
            // TextViewBindingAdapter.setText leaves a view alone when its text already matches,
            // which keeps the cursor in place and stops a value going round through the watchers
            // and back.
            TextViewBindingAdapter.setText(this.firstNameField, viewModelFirstName);
            this.firstNameField.setVisibility(viewModelHasAddressViewVISIBLEGONE);
            // Each field gets enableArrowKeys after its setText, with the same string.
            ArrowKeyMovement.enableArrowKeys(this.firstNameField, viewModelFirstName);
            TextViewBindingAdapter.setText(this.lastNameField, viewModelLastName);
            this.lastNameField.setVisibility(viewModelHasNameViewVISIBLEGONE);
            ArrowKeyMovement.enableArrowKeys(this.lastNameField, viewModelLastName);
            TextViewBindingAdapter.setText(this.emailField, viewModelMailAddress);
            ArrowKeyMovement.enableArrowKeys(this.emailField, viewModelMailAddress);
            TextViewBindingAdapter.setText(this.passwordField, viewModelPassword);
            ArrowKeyMovement.enableArrowKeys(this.passwordField, viewModelPassword);
            TextViewBindingAdapter.setText(this.phoneField, viewModelPhoneNumber);
            ArrowKeyMovement.enableArrowKeys(this.phoneField, viewModelPhoneNumber);
            this.signUpSex.setVisibility(viewModelHasPhoneViewVISIBLEGONE);
            TextViewBindingAdapter.setText(this.zipField, viewModelZip);
            this.zipField.setVisibility(viewModelDateViewVISIBLEGONE);
            ArrowKeyMovement.enableArrowKeys(this.zipField, viewModelZip);
        }
        // Watchers attach only on bit 4: at construction and after invalidateAll. Replacing the view
        // model does not attach them again.
        if ((dirtyFlags & 4L) != 0L) {
            // The before and on-change slots are null, so each view gets only its
            // InverseBindingListener, which runs on every text change, including those made by
            // setText above.
            TextViewBindingAdapter.setTextWatcher(birthField, null, null, null, birthWatcher);
            TextViewBindingAdapter.setTextWatcher(firstNameField, null, null, null, firstNameWatcher);
            TextViewBindingAdapter.setTextWatcher(lastNameField, null, null, null, lastNameWatcher);
            TextViewBindingAdapter.setTextWatcher(emailField, null, null, null, emailWatcher);
            TextViewBindingAdapter.setTextWatcher(passwordField, null, null, null, passwordWatcher);
            TextViewBindingAdapter.setTextWatcher(phoneField, null, null, null, phoneWatcher);
            TextViewBindingAdapter.setTextWatcher(zipField, null, null, null, zipWatcher);
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, when invalidateAll sets bit 4, until executeBindings clears
            // the flags.
            return dirtyFlags != 0L;
        }
    }
    static {
        viewsWithIds = new SparseIntArray();
        // Slots 9 to 14 hold views with no bindings; the numbers must match the casts in the
        // private constructor.
        viewsWithIds.put(R.id.sign_up_title, 9);
        viewsWithIds.put(R.id.sign_up_subtitle, 10);
        viewsWithIds.put(R.id.sign_up_description, 11);
        viewsWithIds.put(R.id.sign_up_area_scrollview, 12);
        viewsWithIds.put(R.id.sign_up_confirm_button, 13);
        viewsWithIds.put(R.id.sign_up_back_button, 14);
    }
    /**
     * Each watcher reads the viewModel field on every edit, so watchers attached once keep writing
     * into a model set later by setViewModel.
     */
    private InverseBindingListener birthWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies birthField's text into the view model's birth field. Nothing happens
            // while the view model or that field is null.
            String birthFieldTextGetTextString = TextViewBindingAdapter.getTextString(birthField);
            ProfileInputViewModel viewModel1 = viewModel;
            boolean viewModelIsNull = false;
            // This flag is set when the view model is non-null; the later nested flag works the
            // same way for the birth field.
            if ((viewModel1 != null)) {
                viewModelIsNull = true;
            }
            if (viewModelIsNull) {
                ObservableField<String> viewModelBirth = viewModel1.getBirth();
                boolean viewModelBirthIsNull = false;
                if ((viewModelBirth != null)) {
                    viewModelBirthIsNull = true;
                }
                if (viewModelBirthIsNull) {
                    // When set changes the value, it notifies the observer registered in
                    // executeBindings, which sets bit 1 and schedules a pass; that pass's setText
                    // finds the text equal and leaves birthField alone.
                    viewModelBirth.set(birthFieldTextGetTextString);
                }
            }
        }
    };
    /**
     * Writes firstNameField's text through setFirstName; skipped while no view model is set.
     */
    private InverseBindingListener firstNameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String firstNameFieldTextGetTextString = TextViewBindingAdapter.getTextString(firstNameField);
            // One local copy per edit means the null check and the write use the same model, even
            // if setViewModel runs in between.
            ProfileInputViewModel viewModel1 = viewModel;
            boolean viewModelIsNull = false;
            if ((viewModel1 != null)) {
                viewModelIsNull = true;
            }
            if (viewModelIsNull) {
                // The binding does not observe firstName, so other views see this value only on a
                // later pass with bit 2 or 4.
                viewModel1.setFirstName(firstNameFieldTextGetTextString);
            }
        }
    };
    /**
     * Writes lastNameField's text through setLastName; skipped while no view model is set.
     */
    private InverseBindingListener lastNameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String lastNameFieldTextGetTextString = TextViewBindingAdapter.getTextString(lastNameField);
            ProfileInputViewModel viewModel1 = viewModel;
            boolean viewModelIsNull = false;
            if ((viewModel1 != null)) {
                viewModelIsNull = true;
            }
            if (viewModelIsNull) {
                viewModel1.setLastName(lastNameFieldTextGetTextString);
            }
        }
    };
    /**
     * Writes emailField's text through setMailAddress; skipped while no view model is set.
     */
    private InverseBindingListener emailWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String emailFieldTextGetTextString = TextViewBindingAdapter.getTextString(emailField);
            ProfileInputViewModel viewModel1 = viewModel;
            boolean viewModelIsNull = false;
            if ((viewModel1 != null)) {
                viewModelIsNull = true;
            }
            if (viewModelIsNull) {
                viewModel1.setMailAddress(emailFieldTextGetTextString);
            }
        }
    };
    /**
     * Writes passwordField's text through setPassword; skipped while no view model is set.
     */
    private InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordFieldTextGetTextString = TextViewBindingAdapter.getTextString(passwordField);
            ProfileInputViewModel viewModel1 = viewModel;
            boolean viewModelIsNull = false;
            if ((viewModel1 != null)) {
                viewModelIsNull = true;
            }
            if (viewModelIsNull) {
                viewModel1.setPassword(passwordFieldTextGetTextString);
            }
        }
    };
    /**
     * Writes phoneField's text through setPhoneNumber; skipped while no view model is set.
     */
    private InverseBindingListener phoneWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String phoneFieldTextGetTextString = TextViewBindingAdapter.getTextString(phoneField);
            ProfileInputViewModel viewModel1 = viewModel;
            boolean viewModelIsNull = false;
            if ((viewModel1 != null)) {
                viewModelIsNull = true;
            }
            if (viewModelIsNull) {
                viewModel1.setPhoneNumber(phoneFieldTextGetTextString);
            }
        }
    };
    /**
     * Writes zipField's text through setZip; skipped while no view model is set.
     */
    private InverseBindingListener zipWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String zipFieldTextGetTextString = TextViewBindingAdapter.getTextString(zipField);
            ProfileInputViewModel viewModel1 = viewModel;
            boolean viewModelIsNull = false;
            if ((viewModel1 != null)) {
                viewModelIsNull = true;
            }
            if (viewModelIsNull) {
                viewModel1.setZip(zipFieldTextGetTextString);
            }
        }
    };
}
