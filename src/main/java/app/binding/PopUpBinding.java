/*
 * Binds a pop-up layout with no variables and no observed data. The constructor locates the root
 * and six child views and passes the six to ItemDetailBinding. Its binding pass does nothing but
 * clear the single refresh bit, so hasPendingBindings stays true only until that first pass runs.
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

import jp.co.cydebex.members.R;

public class PopUpBinding extends ItemDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; slots 1 to 6 are all found by id in a 7-element array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pop_up_constraint, 1);
        sViewsWithIds.put(R.id.pop_up_image, 2);
        sViewsWithIds.put(R.id.pop_up_title, 3);
        sViewsWithIds.put(R.id.pop_up_body, 4);
        sViewsWithIds.put(R.id.pop_up_window_btn, 5);
        sViewsWithIds.put(R.id.pop_up_close_btn, 6);
    }
    @NonNull
    private final ConstraintLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public PopUpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PopUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observer slots, so onFieldChange is never given a slot to handle. The argument
        // order follows ItemDetailBinding's constructor, not the slot order.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (ImageButton) bindings[6]
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (ImageButton) bindings[5]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    
    public void invalidateAll() {
        synchronized(this) {
            // The only bit this binding uses.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views depend on data, so clearing the bit is the whole pass.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
