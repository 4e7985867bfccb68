/*
 * Binds the login screen to a LoginViewModel in both directions. executeBindings copies the
 * model's email and password into the two EditTexts and enables arrow-key movement on them. Two
 * InverseBindingListeners write each field's text back into the model when the user edits.
 * setViewModel and invalidateAll mark dirtyFlags and request a rebind. The text watchers are
 * attached only on a full rebind, while a new view model just refreshes the field text.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel.LoginViewModel;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.view.CustomProgressBar;
import ui.text.ArrowKeyMovement;

public class LoginBindingImpl extends AbstractLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The email and password fields fill slots 1 and 2 without an id entry; slot 0 is the root
        // layout, and slots 3 to 9 are found by the ids here.
        viewsWithIds.put(R.id.login_title, 3);
        viewsWithIds.put(R.id.login_subtitle, 4);
        viewsWithIds.put(R.id.login_description, 5);
        viewsWithIds.put(R.id.login_login_button, 6);
        viewsWithIds.put(R.id.forget_button, 7);
        viewsWithIds.put(R.id.login_back_button, 8);
        viewsWithIds.put(R.id.progress_bar, 9);
    }

    // 1: view model set, 2: full rebind
    private long dirtyFlags = -1L;

    public LoginBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root, the two input fields and the seven ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0,
            (Button) bindings[7],
            (Button) bindings[8],
            (ConstraintLayout) bindings[0],
            (TextView) bindings[5],
            (Button) bindings[6],
            (TextView) bindings[4],
            (TextView) bindings[3],
            (EditText) bindings[1],
            (EditText) bindings[2],
            (CustomProgressBar) bindings[9]
        );

        // Clearing these tags after mapBindings has used them leaves setRootTag as the only
        // binding link on the root.
        loginLayout.setTag(null);
        emailField.setTag(null);
        passwordField.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // 3 is the id setVariable accepts, so property listeners on this binding learn that the
        // model was replaced.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning bit 2 replaces other pending bits; bit 2 falls in both masks in
            // executeBindings, so it already covers the text and the watcher setup.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            // A value that is not a LoginViewModel fails this cast with ClassCastException.
            setViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelPasswordGetValue = null;
        String viewModelEmailGetValue = null;
        synchronized (this) {
            // Taking and zeroing the flags under the lock lets a setViewModel that arrives during
            // the pass be picked up by the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LoginViewModel viewModel = this.viewModel;

        // Mask 3 covers both bits, so the text is refreshed on a new view model or a full rebind.
        // With a null model both values stay null, and null is what gets passed to the fields.
        if ((dirtyFlags & 3L) != 0L) {
            if (viewModel != null) {
                String viewModelEmail = viewModel.getEmail();
                String viewModelPassword = viewModel.getPassword();

                viewModelPasswordGetValue = viewModelPassword;
                viewModelEmailGetValue = viewModelEmail;
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            // TextViewBindingAdapter.setText leaves the field alone when it already shows the same
            // text, so re-binding an unchanged value does not reset the cursor.
            TextViewBindingAdapter.setText(this.emailField, viewModelEmailGetValue);
            ArrowKeyMovement.enableArrowKeys(this.emailField, viewModelEmailGetValue);

            TextViewBindingAdapter.setText(this.passwordField, viewModelPasswordGetValue);
            ArrowKeyMovement.enableArrowKeys(this.passwordField, viewModelPasswordGetValue);
        }

        // For example, the first pass sees -1, which includes bit 2, so the watchers are attached.
        // A later setViewModel sets only bit 1, so 1 & 2 is 0 and the existing watchers stay in
        // place, still reading the current model field on each edit.
        if ((dirtyFlags & 2L) != 0L) {
            // The three nulls mean there are no before, on or after callbacks; only the inverse
            // listener receives edits.
            TextViewBindingAdapter.setTextWatcher(emailField, null, null, null, emailListener);

            TextViewBindingAdapter.setTextWatcher(passwordField, null, null, null, passwordListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so changes made inside LoginViewModel do not trigger a
        // rebind; only setViewModel or invalidateAll do.
        return false;
    }

    /**
     * Reads the email field's text on every change and writes it to whichever view model is set at
     * that moment; with no model the edit goes nowhere.
     */
    private InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String emailValue = TextViewBindingAdapter.getTextString(LoginBindingImpl.this.emailField);

            // localize variables for thread safety
            LoginViewModel viewModel = LoginBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel != null);

            if (viewModelJavaLangObjectNull) {
                viewModel.setEmail(emailValue);
            }
        }
    };

    /**
     * Mirrors emailListener for the password field, writing its current text into the model
     * through setPassword when a model is set.
     */
    private InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordValue = TextViewBindingAdapter.getTextString(LoginBindingImpl.this.passwordField);

            // localize variables for thread safety
            LoginViewModel viewModel = LoginBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel != null);

            if (viewModelJavaLangObjectNull) {
                viewModel.setPassword(passwordValue);
            }
        }
    };
}
