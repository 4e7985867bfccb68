/*
 * Binds a form layout to a FormViewModel: the label shows the view model's title followed by the
 * auth_description string, and the input field shows the view model's input text and writes edits
 * back through an inverse listener. Changes are tracked in one dirty-flag word. setViewModel sets
 * bit 0x1 and invalidateAll sets 0x2. executeBindings copies and clears the word under the lock,
 * then runs only the steps whose bits were set. The constructor maps the views, hands them to the
 * superclass, then calls invalidateAll so the first pass binds everything.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.FormViewModel;

import jp.co.cydebex.members.R;

import ui.text.ArrowKeyMovement;

public class AuthBinding extends AbstractFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression are found by id into slots 3–7; slots 0–2 of the
        // eight-slot array are the root, label1 and inputField.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.auth_title, 3);
        sViewsWithIds.put(R.id.auth_subtitle, 4);
        sViewsWithIds.put(R.id.auth_button, 5);
        sViewsWithIds.put(R.id.auth_back_button, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mRoot;
    // listeners
    // pushes the edited text of the input field back to the view model
    private androidx.databinding.InverseBindingListener mTitleListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when inputField's text changes; with no view model bound the edit is dropped,
            // otherwise it is stored through setInput.
            String viewModelInputGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputField);
            FormViewModel viewModel = AuthBinding.this.viewModel;
            boolean viewModelInputJavaLangObjectNull = (viewModel != null);
            if (viewModelInputJavaLangObjectNull) {
                viewModel.setInput(viewModelInputGet);



            }
        }
    };

    public AuthBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AuthBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (jp.co.cydebex.members.view.CustomProgressBar) bindings[7]
            );
        this.label1.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.inputField.setTag(null);


        setRootTag(root);
        invalidateAll();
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

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is accepted; a value that is not a FormViewModel throws ClassCastException,
        // and any other id returns false.
        if (3 == variableId) {
            setViewModel((FormViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the view model never trigger a
        // rebind; only setViewModel and invalidateAll do.
        return false;
    }

    @Override
    public void setViewModel(@Nullable FormViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Example: flags 0 become 1; 1 & 0x3 is non-zero so both texts rebind, but 1 & 0x2 is
            // zero so the watcher is not reinstalled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setViewModel during this pass sets new
            // bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String titleViewJavaLangStringR0StringAuth_description = null;
        java.lang.String viewModelInputGet = null;
        app.viewmodel.FormViewModel viewModel = this.viewModel;
        // With no view model, the title and the input text both resolve to null.
        if ((dirtyFlags & 0x3L) != 0) {


                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                // read viewModel ? viewModel.title : null
                viewModelTitle = ((viewModelJavaLangObjectNull) ? (viewModel.getTitle()) : (null));
                // read viewModel != null
                boolean viewModelInputJavaLangObjectNull = (viewModel) != (null);
                // read viewModel ? viewModel.inputText : null
                viewModelInputGet = ((viewModelInputJavaLangObjectNull) ? (viewModel.getInputText()) : (null));


                // read viewModel.title + @string/auth_description
                titleViewJavaLangStringR0StringAuth_description = viewModelTitle + label1.getResources().getString(R.string.auth_description);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label1, titleViewJavaLangStringR0StringAuth_description);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputField, viewModelInputGet);
            ArrowKeyMovement.enableArrowKeys(inputField, viewModelInputGet);
        }
        // The watcher is installed only on a full rebind: once after construction, and again after
        // invalidateAll, not on each view model change.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, mTitleListener);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
