/*
 * Binds the QR scanner layout to a ScannerViewModel through the flash button. The button's
 * background follows the model's isFlashOn LiveData, and its visibility follows the model's
 * visibility LiveData. A click calls toggleFlash. Each LiveData change, and setViewModel, sets its
 * own bit in mDirtyFlags. executeBindings then recomputes only the values whose masks contain a
 * set bit. The click listener is created once and attached on the initial pass. It reads
 * mViewModel at click time, so a later setViewModel needs no re-attach.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.journeyapps.barcodescanner.CompoundBarcodeView;

import jp.co.cydebex.members.view.CustomProgressBar;

import jp.co.cydebex.members.scene.checkin.ScannerViewModel;
import app.scanner.generated.callback.ButtonClickListener;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

public class QrScannerBinding2 extends ScannerBaseBinding implements ButtonClickListener.ClickCallback {

    //region sViewsWithIds and sIncludes
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Header, title, barcode view, close button and progress bar go to slots 2 to 6 by id;
        // slot 1, the flash button, is found by binding tag.
        sViewsWithIds.put(jp.co.cydebex.members.R.id.qrHeader, 2);
        sViewsWithIds.put(jp.co.cydebex.members.R.id.qrTitle, 3);
        sViewsWithIds.put(jp.co.cydebex.members.R.id.decoratedBarcodeView, 4);
        sViewsWithIds.put(jp.co.cydebex.members.R.id.qr_close_btn, 5);
        sViewsWithIds.put(jp.co.cydebex.members.R.id.progress_bar, 6);
    }
    //endregion

    private final ConstraintLayout rootLayout;
    /**
     * Built once in the constructor and reused; the initial pass attaches it to the flash button.
     */
    private final View.OnClickListener flashClickListener;
    private long mDirtyFlags = -1;

    public QrScannerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 7 slots: the root plus six child views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private QrScannerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves observer slots 0 for isFlashOn and 1 for visibility; the
        // casts reorder the array to the base constructor's parameter order.
        super(bindingComponent, root, 2
                , (CompoundBarcodeView) bindings[4], (CustomProgressBar) bindings[6], (ImageButton) bindings[5], (ConstraintLayout) bindings[2], (TextView) bindings[3], (ImageButton) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // flashButton is set by the base constructor, so its tag can be cleared only after super
        // returns.
        this.flashButton.setTag(null);
        setRootTag(root);
        // Wraps this binding with source id 1; the click handler below does not branch on the id.
        flashClickListener = new ButtonClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the initial-bind bit and lies in all three masks, so the first pass sets
            // listener, visibility and background.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 goes to setViewModel; other ids return false.
        if (3 == variableId) {
            setViewModel((ScannerViewModel) variable);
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
        ScannerViewModel viewModel = this.mViewModel;
        int viewModelVisibilityValue = 0;
        Integer viewModelVisibilityUnboxed = null;
        Drawable flashDrawable = null;

        // 0x1: flash state, 0x2: visibility, 0x4: view model, 0x8: initial bind
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8: a flash change, a new model or the initial bind; a
            // visibility-only change skips the drawable.
            long flashFlags = dirtyFlags & 0xdL;
            if (flashFlags != 0) {
                LiveData<Boolean> viewModelIsFlashOn;
                if (viewModel != null) {
                    viewModelIsFlashOn = viewModel.isFlashOn();
                } else {
                    viewModelIsFlashOn = null;
                }
                // Moves observer slot 0 to the current flash LiveData; a null model unregisters
                // it.
                updateLiveDataRegistration(0, viewModelIsFlashOn);

                // A null model or unset value unboxes to false, which selects ic_flash_off.
                boolean isFlashOn = ViewDataBinding.safeUnbox(viewModelIsFlashOn != null ? viewModelIsFlashOn.getValue() : null);
                if (flashFlags != 0) {
                    if (isFlashOn) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }

                // isFlashOn ? ic_flash_on : ic_flash_off
                flashDrawable = AppCompatResources.getDrawable(flashButton.getContext(), isFlashOn ? jp.co.cydebex.members.R.drawable.ic_flash_on : jp.co.cydebex.members.R.drawable.ic_flash_off);
            } else {
                // With flashFlags zero, the 0xd check below also skips setBackground, so this null
                // is never applied.
                flashDrawable = null;
            }
            // 0xe is 0x2, 0x4 and 0x8: a visibility change, a new model or the initial bind.
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<Integer> viewModelVisibility;
                if (viewModel != null) {
                    viewModelVisibility = viewModel.getVisibility();
                } else {
                    viewModelVisibility = null;
                }
                // Observer slot 1 follows the current visibility LiveData, or none without a
                // model.
                updateLiveDataRegistration(1, viewModelVisibility);

                // safeUnbox maps a null Integer to 0, which equals View.VISIBLE, so with no model
                // the button is shown.
                viewModelVisibilityValue = ViewDataBinding.safeUnbox(viewModelVisibility != null ? viewModelVisibility.getValue() : viewModelVisibilityUnboxed);
            }
        }
        // The listener is attached only on the initial-bind pass; later passes leave it in place.
        if ((dirtyFlags & 0x8L) != 0) {
            this.flashButton.setOnClickListener(flashClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.flashButton.setVisibility(viewModelVisibilityValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapter.setBackground(this.flashButton, flashDrawable);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int mSourceId, View callbackArg_0) {
        // Read at click time, so the model current at the click is used.
        ScannerViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        // A click before a model is set does nothing, because toggleFlash is reached only past
        // this check.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.toggleFlash();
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
                // Slot 0 is the flash LiveData and slot 1 the visibility LiveData; others report
                // no change.
                return onChangeViewModelIsFlashOn((androidx.lifecycle.MutableLiveData<Boolean>) observable, fieldId);
            case 1 :
                return onChangeViewModelVisibility((androidx.lifecycle.MutableLiveData<Integer>) observable, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1, which is only in the 0xd mask, so just the background is redrawn.
     */
    private boolean onChangeViewModelIsFlashOn(androidx.lifecycle.MutableLiveData<Boolean> ViewModelIsFlashOn, int fieldId) {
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
    /**
     * Sets bit 0x2, which is only in the 0xe mask, so just the visibility is reapplied.
     */
    private boolean onChangeViewModelVisibility(androidx.lifecycle.MutableLiveData<Integer> ViewModelVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ScannerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
