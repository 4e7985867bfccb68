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
 * Binds the profile input form. One text view follows the observable gender field, the other views
 * follow plain getters, and seven watchers write edits back into the view model.
 */
public class SignUpBindingImpl extends SignUpBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    /**
     * Bits: 1 = gender field changed, 2 = view model replaced, 4 = full rebind. Bits 8 through
     * 4096 record which visibility branch each boolean took. All bits stay set until the
     * constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public SignUpBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fifteen slots. Slots 9-14 are static views from viewsWithIds; slots 1-8 are bound views
        // found by layout tag, and the constructor clears those tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }

    private SignUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because only the gender ObservableField is observed, as local field
        // 0.
        super(bindingComponent, root, 1, (NestedScrollView)bindings[12], (Button)bindings[14],
                (TextView)bindings[6], (Button)bindings[13], (ConstraintLayout)bindings[0],
                (TextView)bindings[11], (EditText)bindings[4], (EditText)bindings[3],
                (EditText)bindings[1], (EditText)bindings[2], (EditText)bindings[7], (Spinner)bindings[5],
                (TextView)bindings[10], (TextView)bindings[9], (EditText)bindings[8]);
        usernameField.setTag(null);
        rootLayout.setTag(null);
        firstNameField.setTag(null);
        lastNameField.setTag(null);
        emailField.setTag(null);
        passwordField.setTag(null);
        phoneField.setTag(null);
        signUpSex.setTag(null);
        addressField.setTag(null);
        setRootTag(root);
        // Bit 4 schedules the first pass, and that pass also attaches the text watchers.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            // ORs into the pending bits, so a pending gender change is not dropped.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                // Local field 0 is the gender field registered in executeBindings; the cast relies
                // on that.
                return onChangeViewModelText((ObservableField<String>)object, fieldId);
            default: return false;
        }
    }

    private boolean onChangeViewModelText(ObservableField<String> viewModelText, int fieldId) {
        // fieldId 0 means the whole value changed; property-specific ids are ignored.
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
        int viewModelHasAddressViewVISIBLEGONE = 0;
        int viewModelHasPhoneViewVISIBLEGONE = 0;
        int viewModelHasNameViewVISIBLEGONE = 0;
        int viewModelMemoViewVISIBLEGONE = 0;
        int viewModelDateViewVISIBLEGONE = 0;
        String viewModelText = null;
        String viewModelPhone = null;
        String viewModelName = null;
        String viewModelFurigana = null;
        String viewModelEmail = null;
        String viewModelMemo = null;
        String viewModelAddress = null;
        ProfileInputViewModel viewModel = this.viewModel;
        boolean viewModelHasAddress = false;
        boolean viewModelHasPhone = false;
        boolean viewModelHasName = false;
        boolean viewModelMemoView = false;
        boolean viewModelDateView = false;

        synchronized(this) {
            // Reads and clears the flags in one locked step, so a change made during the pass
            // triggers another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 7L) != 0L) {
            // These getters are not observed. Their values refresh only when the view model is
            // replaced (bit 2) or on a full rebind (bit 4); a change made through a plain setter
            // is not picked up here.
            if ((dirtyFlags & 6L) != 0L) {
                // With a null view model every flag stays false and every string stays null. The
                // flagged views then become GONE and their texts are set to null.
                if (viewModel != null) {
                    viewModelMemo = viewModel.getMemo();
                    viewModelHasAddress = viewModel.isAddressValid();
                    viewModelHasPhone = viewModel.isPhoneValid();
                    viewModelEmail = viewModel.getEmail();
                    viewModelHasName = viewModel.isNameValid();
                    viewModelPhone = viewModel.getPhone();
                    viewModelAddress = viewModel.getAddress();
                    viewModelMemoView = viewModel.isMemoValid();
                    viewModelName = viewModel.getName();
                    viewModelFurigana = viewModel.getFurigana();
                    viewModelDateView = viewModel.isDateValid();
                }

                if ((dirtyFlags & 6L) != 0L) {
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

                // true shows the view; false uses GONE, which removes it from layout rather than
                // leaving a blank gap.
                viewModelHasAddressViewVISIBLEGONE = viewModelHasAddress ? View.VISIBLE : View.GONE;
                viewModelHasPhoneViewVISIBLEGONE = viewModelHasPhone ? View.VISIBLE : View.GONE;
                viewModelHasNameViewVISIBLEGONE = viewModelHasName ? View.VISIBLE : View.GONE;
                viewModelMemoViewVISIBLEGONE = viewModelMemoView ? View.VISIBLE : View.GONE;
                viewModelDateViewVISIBLEGONE = viewModelDateView ? View.VISIBLE : View.GONE;
            }

            ObservableField<String> viewModelGender = null;
            if (viewModel != null) {
                viewModelGender = viewModel.getGender();
            }
            // Registers again each pass, so a new view model moves the observer to its gender
            // field. Null drops the old observer.
            this.updateRegistration(0, viewModelGender);

            if (viewModelGender != null) {
                viewModelText = viewModelGender.get();
            }
        }
        // Bit 1 alone also reaches here. A gender change updates usernameField without reading the
        // other getters again.
        if ((dirtyFlags & 7L) != 0L) {
            TextViewBindingAdapter.setText(this.usernameField, viewModelText);
        }
        if ((dirtyFlags & 6L) != 0L) {
            this.usernameField.setVisibility(viewModelMemoViewVISIBLEGONE);
            TextViewBindingAdapter.setText(this.firstNameField, viewModelAddress);
            this.firstNameField.setVisibility(viewModelHasAddressViewVISIBLEGONE);
            ArrowKeyMovement.enableArrowKeys(this.firstNameField, viewModelAddress);
            TextViewBindingAdapter.setText(this.lastNameField, viewModelPhone);
            this.lastNameField.setVisibility(viewModelHasNameViewVISIBLEGONE);
            ArrowKeyMovement.enableArrowKeys(this.lastNameField, viewModelPhone);
            TextViewBindingAdapter.setText(this.emailField, viewModelName);
            ArrowKeyMovement.enableArrowKeys(this.emailField, viewModelName);
            TextViewBindingAdapter.setText(this.passwordField, viewModelFurigana);
            ArrowKeyMovement.enableArrowKeys(this.passwordField, viewModelFurigana);
            TextViewBindingAdapter.setText(this.phoneField, viewModelEmail);
            ArrowKeyMovement.enableArrowKeys(this.phoneField, viewModelEmail);
            this.signUpSex.setVisibility(viewModelHasPhoneViewVISIBLEGONE);
            TextViewBindingAdapter.setText(this.addressField, viewModelMemo);
            this.addressField.setVisibility(viewModelDateViewVISIBLEGONE);
            ArrowKeyMovement.enableArrowKeys(this.addressField, viewModelMemo);
        }
        // Watchers attach only on bit 4: at construction and after invalidateAll. Replacing the view
        // model does not attach them again.
        if ((dirtyFlags & 4L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(usernameField, null, null, null, usernameWatcher);
            TextViewBindingAdapter.setTextWatcher(firstNameField, null, null, null, firstNameWatcher);
            TextViewBindingAdapter.setTextWatcher(lastNameField, null, null, null, lastNameWatcher);
            TextViewBindingAdapter.setTextWatcher(emailField, null, null, null, emailWatcher);
            TextViewBindingAdapter.setTextWatcher(passwordField, null, null, null, passwordWatcher);
            TextViewBindingAdapter.setTextWatcher(phoneField, null, null, null, phoneWatcher);
            TextViewBindingAdapter.setTextWatcher(addressField, null, null, null, addressWatcher);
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
        viewsWithIds.put(R.id.sign_up_title, 9);
        viewsWithIds.put(R.id.sign_up_subtitle, 10);
        viewsWithIds.put(R.id.sign_up_description, 11);
        viewsWithIds.put(R.id.sign_up_area_scrollview, 12);
        viewsWithIds.put(R.id.sign_up_confirm_button, 13);
        viewsWithIds.put(R.id.sign_up_back_button, 14);
    }
    /**
     * The watcher fields are instance initializers. Java assigns them before the constructor body
     * runs, so they exist by the first executeBindings.
     */
    private InverseBindingListener usernameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies usernameField's text into the view model's gender field. Nothing happens
            // while the view model or that field is null.
            String usernameFieldTextGetTextString = TextViewBindingAdapter.getTextString(usernameField);
            ProfileInputViewModel viewModel1 = viewModel;
            boolean viewModelIsNull = false;
            // This flag is set when the view model is non-null; the later nested flag works the
            // same way for the gender field.
            if ((viewModel1 != null)) {
                viewModelIsNull = true;
            }
            if (viewModelIsNull) {
                ObservableField<String> viewModelGender = viewModel1.getGender();
                boolean viewModelGenderIsNull = false;
                if ((viewModelGender != null)) {
                    viewModelGenderIsNull = true;
                }
                if (viewModelGenderIsNull) {
                    viewModelGender.set(usernameFieldTextGetTextString);
                }
            }
        }
    };
    /**
     * Writes firstNameField's text through setAddress; skipped while no view model is set.
     */
    private InverseBindingListener firstNameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String firstNameFieldTextGetTextString = TextViewBindingAdapter.getTextString(firstNameField);
            ProfileInputViewModel viewModel1 = viewModel;
            boolean viewModelIsNull = false;
            if ((viewModel1 != null)) {
                viewModelIsNull = true;
            }
            if (viewModelIsNull) {
                viewModel1.setAddress(firstNameFieldTextGetTextString);
            }
        }
    };
    /**
     * Writes lastNameField's text through setPhone; skipped while no view model is set.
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
                viewModel1.setPhone(lastNameFieldTextGetTextString);
            }
        }
    };
    /**
     * Writes emailField's text through setName; skipped while no view model is set.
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
                viewModel1.setName(emailFieldTextGetTextString);
            }
        }
    };
    /**
     * Writes passwordField's text through setFurigana; skipped while no view model is set.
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
                viewModel1.setFurigana(passwordFieldTextGetTextString);
            }
        }
    };
    /**
     * Writes phoneField's text through setEmail; skipped while no view model is set.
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
                viewModel1.setEmail(phoneFieldTextGetTextString);
            }
        }
    };
    /**
     * Writes addressField's text through setMemo; skipped while no view model is set.
     */
    private InverseBindingListener addressWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String addressFieldTextGetTextString = TextViewBindingAdapter.getTextString(addressField);
            ProfileInputViewModel viewModel1 = viewModel;
            boolean viewModelIsNull = false;
            if ((viewModel1 != null)) {
                viewModelIsNull = true;
            }
            if (viewModelIsNull) {
                viewModel1.setMemo(addressFieldTextGetTextString);
            }
        }
    };
}
