/*
 * Binds a check-in result screen's text and visibility to five LiveData values read from a
 * ScreenViewModel. Each LiveData, the view model variable and a full refresh own one bit in
 * mDirtyFlags. Change callbacks and setViewModel only set bits and request a rebind.
 * executeBindings later takes and clears the bits, re-reads and re-registers just the LiveData
 * whose bits are set, and writes the matching views. The constructor ends with invalidateAll so
 * the first pass writes every view, and every access to mDirtyFlags locks on this object.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import jp.co.cydebex.members.scene.checkin.ScreenViewModel;
import jp.co.cydebex.members.R;

public class CheckinResultBinding extends ScreenBinding {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // view ids mapped to their binding indices
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Indices 7 to 18 are the views found by id; mapBindings fills the other slots, 0 for the
        // root and 1 to 6, into the same 19-element array the constructor casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cr_header, 7);
        sViewsWithIds.put(R.id.checkin_result_close_btn, 8);
        sViewsWithIds.put(R.id.image_logo, 9);
        sViewsWithIds.put(R.id.checkin_title, 10);
        sViewsWithIds.put(R.id.cr_point_area, 11);
        sViewsWithIds.put(R.id.checkinpoint_bg, 12);
        sViewsWithIds.put(R.id.plus_text, 13);
        sViewsWithIds.put(R.id.cr_point_text, 14);
        sViewsWithIds.put(R.id.cr_own_point_area, 15);
        sViewsWithIds.put(R.id.cr_pt_text, 16);
        sViewsWithIds.put(R.id.cr_own_point_text, 17);
        sViewsWithIds.put(R.id.checkin_text, 18);
    }
    @NonNull
    private final ConstraintLayout mRootLayout;

    /**
     * Bit map of pending work: 0x1 title, 0x2 subtitle, 0x4 hint, 0x8 flag, 0x10 detail, 0x20 view
     * model, 0x40 full refresh. It starts with all bits set, then the constructor's invalidateAll
     * narrows it to 0x40, which every mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;

    public CheckinResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private CheckinResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observer slots, one per LiveData; slot numbers 0 to 4 are the localFieldId values
        // onFieldChange switches on.
        super(bindingComponent, root, 5
                , (TextView) bindings[2]
                , (ImageButton) bindings[8]
                , (TextView) bindings[6]
                , (TextView) bindings[18]
                , (TextView) bindings[10]
                , (ImageView) bindings[12]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[7]
                , (ConstraintLayout) bindings[15]
                , (TextView) bindings[17]
                , (TextView) bindings[4]
                , (ConstraintLayout) bindings[11]
                , (TextView) bindings[3]
                , (TextView) bindings[14]
                , (TextView) bindings[16]
                , (ImageView) bindings[9]
                , (TextView) bindings[13]
                , (TextView) bindings[5]
        );
        // Removes the binding tags these views carried in the inflated layout now that mapBindings
        // has located them; setRootTag then attaches this binding to the root.
        this.headerTitle.setTag(null);
        this.subtitleText.setTag(null);
        this.contentLayout.setTag(null);
        this.hintText.setTag(null);
        this.amountText.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.totalText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable ScreenViewModel viewModel) {
        // The variable is stored before its bit is set, so the pass started by requestRebind reads
        // the new view model; 0x20 is in every field mask, so all five LiveData are re-read and
        // re-registered against it. Property id 3 matches the only id setVariable accepts.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR: 0x40 alone covers every field because each mask in
            // executeBindings includes it, so any other pending bits are redundant.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, meaning this binding has no variable with that id.
        if (3 == variableId) {
            setViewModel((ScreenViewModel) variable);
            return true;
        }
        return false;
    }

    
    /**
     * Field id 0 signals that the LiveData's value changed; setting 0x10 queues a rewrite of
     * headerTitle only, and true asks the base class to schedule the rebind. Other field ids are
     * ignored.
     */
    private boolean onChangeDetailLiveData(androidx.lifecycle.MutableLiveData<String> DetailLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSubtitleLiveData(androidx.lifecycle.MutableLiveData<String> SubtitleLiveData, int fieldId) {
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

    /**
     * Title slot: 0x1 queues amountText, the view the title is written to.
     */
    private boolean onChangeTitleLiveData(androidx.lifecycle.MutableLiveData<String> TitleLiveData, int fieldId) {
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
     * Flag slot: 0x8 queues both visibility updates together.
     */
    private boolean onChangeFlagLiveData(androidx.lifecycle.MutableLiveData<Boolean> FlagLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeHintLiveData(androidx.lifecycle.MutableLiveData<String> HintLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    
    @Override
    protected void executeBindings() {
        // The bits are copied and zeroed under the lock before any view work, so a LiveData change
        // arriving mid-pass sets fresh bits and produces another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScreenViewModel viewModel = mViewModel;
        String viewModelDetailGet = null;
        String viewModelTitleGet;
        String viewModelSubtitleGet;
        String viewModelHintGet;
        int viewModelFlagViewGONEViewVISIBLE;
        int viewModelFlagViewVISIBLEViewINVISIBLE;

        // 0x7f covers the five fields plus the view model and refresh bits; with none set nothing
        // is read and the else branch only nulls the locals.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 means title changed, view model replaced or full refresh; for example
            // dirtyFlags 0x20 enters every field block below, since each mask includes 0x20.
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // Re-registering slot 0 moves the observer from any previous title LiveData to the
                // current one, or drops it when the view model or its title is null, leaving the
                // text null.
                updateLiveDataRegistration(0, viewModelTitle);
                viewModelTitleGet = viewModelTitle != null ? (String) viewModelTitle.getValue() : null;
            } else {
                viewModelTitleGet = null;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData viewModelSubtitle = null;
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                }
                updateLiveDataRegistration(1, viewModelSubtitle);
                viewModelSubtitleGet = viewModelSubtitle != null ? (String) viewModelSubtitle.getValue() : null;
            } else {
                viewModelSubtitleGet = null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData viewModelHint = null;
                if (viewModel != null) {
                    // read viewModel.hint
                    viewModelHint = viewModel.getHint();
                }
                updateLiveDataRegistration(2, viewModelHint);
                viewModelHintGet = viewModelHint != null ? (String) viewModelHint.getValue() : null;
            } else {
                viewModelHintGet = null;
            }
            long flagDirty = dirtyFlags & 0x68L;
            if (flagDirty != 0) {
                LiveData viewModelFlag = null;
                if (viewModel != null) {
                    // read viewModel.flag
                    viewModelFlag = viewModel.isFlag();
                }
                updateLiveDataRegistration(3, viewModelFlag);
                // safeUnbox turns a null value or a missing LiveData into false, so an unset flag
                // gives contentLayout INVISIBLE and totalText VISIBLE, while true gives VISIBLE
                // and GONE.
                boolean viewModelFlagBoolean = ViewDataBinding.safeUnbox(viewModelFlag != null ? (Boolean) viewModelFlag.getValue() : null);
                // record which branch the flag took
                if (flagDirty != 0) {
                    if(viewModelFlagBoolean) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                viewModelFlagViewVISIBLEViewINVISIBLE = viewModelFlagBoolean ? View.VISIBLE : View.INVISIBLE;
                viewModelFlagViewGONEViewVISIBLE = viewModelFlagBoolean ? View.GONE : View.VISIBLE;
            } else {
                // These zeros are never applied, because the visibility writes below test the same
                // 0x68 mask.
                viewModelFlagViewGONEViewVISIBLE = 0;
                viewModelFlagViewVISIBLEViewINVISIBLE = 0;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                LiveData viewModelDetail = null;
                if (viewModel != null) {
                    // read viewModel.detail
                    viewModelDetail = viewModel.getDetail();
                }
                updateLiveDataRegistration(4, viewModelDetail);
                // When detail is null the text stays at the null it was declared with.
                if (viewModelDetail != null) {
                    viewModelDetailGet = (String) viewModelDetail.getValue();
                }
            }
        } else {
            viewModelDetailGet = null;
            viewModelTitleGet = null;
            viewModelSubtitleGet = null;
            viewModelHintGet = null;
            viewModelFlagViewGONEViewVISIBLE = 0;
            viewModelFlagViewVISIBLEViewINVISIBLE = 0;
        }
        // Each view is written only when its own mask hits, so a flag-only change (0x8) touches
        // just the two visibilities.
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.headerTitle, viewModelDetailGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.contentLayout.setVisibility(viewModelFlagViewVISIBLEViewINVISIBLE);
            this.totalText.setVisibility(viewModelFlagViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.hintText, viewModelHintGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.amountText, viewModelTitleGet);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including right after construction until the first pass.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from observer slot n to the handler for the LiveData registered at slot
        // n in executeBindings; an unknown slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLiveData((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeSubtitleLiveData((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeHintLiveData((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeFlagLiveData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeDetailLiveData((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
}
