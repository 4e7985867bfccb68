/*
 * Binds the same QR scanner layout as the BarcodeViewModel variant, but to a LightViewModel held
 * by its base class. getLightOn's LiveData chooses the flash icon, getVisibility's LiveData sets
 * the flash button's visibility, and clicks call toggleLight. Dirty bits are 0x1 for the light,
 * 0x2 for visibility, 0x4 for a new model and 0x8 for a full refresh; executeBindings takes a
 * locked snapshot of them and updates only the views whose masks they hit, while the click
 * callback reads the model on its own.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.ViewBindingAdapter;

import app.scanner.LightViewModel;
import app.scanner.generated.callback.ButtonClickListener;

import com.journeyapps.barcodescanner.CompoundBarcodeView;

import jp.co.cydebex.members.R;
import jp.co.cydebex.members.view.CustomProgressBar;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * ClickCallback is how mCallback1, a ButtonClickListener, hands clicks to
 * _internalCallbackOnClick.
 */
public class QrScannerVariantBindingImpl extends BaseBarcodeBinding implements ButtonClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots for the views located by id; slot 0 is the root and slot 1 is read by the
        // constructor without being listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qrHeader, 2);
        sViewsWithIds.put(R.id.qrTitle, 3);
        sViewsWithIds.put(R.id.decoratedBarcodeView, 4);
        sViewsWithIds.put(R.id.qr_close_btn, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    // dirty flags
    private long mDirtyFlags = -1L;

    public QrScannerVariantBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 7 slots, indexes 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private QrScannerVariantBindingImpl(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // Two observable slots: 0 tracks the light LiveData, 1 the visibility LiveData; views are
        // passed by position, so order must match the base constructor.
        super(bindingComponent, root, 2
            , (CompoundBarcodeView) bindings[4]
            , (CustomProgressBar) bindings[6]
            , (ImageButton) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[3]
            , (ImageButton) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.flashButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ButtonClickListener(this, 1);
        // The listener exists before this call, so the first pass can attach it under 0x8.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone reaches all three write blocks, since it is in 0xd, in 0xe, and tested
                // on its own for the listener.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            // Id 3 must carry a LightViewModel, or the cast throws ClassCastException; other ids
            // return false.
            setViewModel((LightViewModel) variable);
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
    public void setViewModel(@Nullable LightViewModel ViewModel) {
        // Assigned before the flag, so the pass triggered by 0x4 reads the new model, or null,
        // which unregisters both LiveData observers.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the light LiveData and slot 1 the visibility LiveData, as registered in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFlash((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCount((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks 0x1; the next pass reloads the icon only.
     */
    private boolean onChangeViewModelFlash(androidx.lifecycle.MutableLiveData<Boolean> ViewModelFlash, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x2; the next pass resets visibility only.
     */
    private boolean onChangeViewModelCount(androidx.lifecycle.MutableLiveData<Integer> ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot-and-clear under the lock means bits set during the pass schedule another
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LightViewModel viewModel = mViewModel;
        int viewModelCountVisibility = 0;
        Drawable flashIcon = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // Example: after setViewModel, dirtyFlags 0x4; 0x4 & 0xd = 0x4 and 0x4 & 0xe = 0x4, so
            // icon and visibility are both recomputed while the listener, needing 0x8, stays as it
            // was.
            long flashDirtyFlags = dirtyFlags & 0xdL;
            if (flashDirtyFlags != 0) {
                LiveData viewModelFlash;
                if (viewModel != null) {
                    // read viewModel.flash
                    viewModelFlash = viewModel.getLightOn();
                } else {
                    viewModelFlash = null;
                }
                // The observer always follows the current model's light LiveData; null detaches
                // it.
                updateLiveDataRegistration(0, viewModelFlash);

                // A missing model or value becomes false, giving the off icon.
                boolean flashOn = ViewDataBinding.safeUnbox(viewModelFlash != null ? (Boolean) viewModelFlash.getValue() : null);
                if (flashDirtyFlags != 0) {
                    if (flashOn) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // Loaded from the button's context only when the icon is dirty; otherwise
                // flashIcon remains null and the background write is skipped by the same mask.
                flashIcon = AppCompatResources.getDrawable(flashButton.getContext(),
                        flashOn ? R.drawable.ic_flash_on : R.drawable.ic_flash_off);
            } else {
                flashIcon = null;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData viewModelCount;
                if (viewModel != null) {
                    // read viewModel.count
                    viewModelCount = viewModel.getVisibility();
                } else {
                    viewModelCount = null;
                }
                updateLiveDataRegistration(1, viewModelCount);

                // A null value unboxes to 0, which is View.VISIBLE.
                viewModelCountVisibility = ViewDataBinding.safeUnbox(viewModelCount != null ? (Integer) viewModelCount.getValue() : null);
            }
        }
        // Set only on a full refresh; clicks look up mViewModel when they happen.
        if ((dirtyFlags & 0x8L) != 0) {
            this.flashButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.flashButton.setVisibility(viewModelCountVisibility);
        }
        // Uses mask 0xd so the background is written only when flashIcon was computed in this
        // pass.
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapter.setBackground(this.flashButton, flashIcon);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        LightViewModel viewModel = mViewModel;


        // Runs on a flash button click; the model is copied to a local first so the null check and
        // toggleLight use the same instance, and with no model nothing happens.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.toggleLight();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.flash
        flag 1 (0x2L): viewModel.count
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): flash off icon
        flag 5 (0x20L): flash on icon
    flag mapping end*/
}
