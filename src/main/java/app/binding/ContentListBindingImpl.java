/*
 * Binds the content list screen to a ContentViewModel. It shows either the RecyclerView or the
 * WebView according to isWebViewShown, and feeds the model's contents LiveData to the list through
 * RecyclerBindingAdapters.setItems. setViewModel and invalidateAll set bits in dirtyFlags and
 * request a rebind, and the LiveData observer sets a bit when the list data changes.
 * executeBindings takes and clears the bits under the lock, then updates only the views those bits
 * affect. The contents LiveData is watched in local slot 0, so the base class is told there is one
 * local field.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import home.ContentViewModel;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.model.api.ContentData;
import jp.co.cydebex.members.view.CustomProgressBar;
import ui.text.RecyclerBindingAdapters;

public class ContentListBindingImpl extends AbstractContentListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Only the progress bar gets an id entry; the list and web view fill slots 1 and 2 without
        // one, and slot 0 is the root.
        viewsWithIds.put(R.id.progress_bar, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    // 1: contents changed, 2: view model set, 8: full rebind
    private long dirtyFlags = -1L;

    public ContentListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private ContentListBindingImpl(DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // 1 reserves the single observable slot that the contents LiveData is registered in.
        super(bindingComponent, root, 1,
            (RecyclerView) bindings[1],
            (WebView) bindings[2],
            (CustomProgressBar) bindings[3]
        );

        contentList.setTag(null);
        webView.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Reached through onFieldChange when the LiveData in slot 0 reports a change. Only fieldId 0
     * is handled; any other id returns false and schedules nothing. Bit 1 makes the next pass
     * re-read contents without touching visibility.
     */
    private boolean onViewModelChanged(MutableLiveData<List<ContentData>> observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable ContentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // 3 is the same id that setVariable accepts, so listeners on this binding hear that the
        // model changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any other pending bits, because bit 8 alone falls
            // in both masks and already triggers every update.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is accepted. A value that is not a ContentViewModel fails the cast with
        // ClassCastException.
        if (3 == variableId) {
            setViewModel((ContentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        boolean valueOf = false;
        int webViewVisibility = 0;
        int contentListVisibility = 0;
        long dirtyFlags;
        MutableLiveData<List<ContentData>> contents = null;
        synchronized (this) {
            // Copying and zeroing the flags inside the lock means that changes arriving during
            // this pass set bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ContentViewModel viewModel = this.viewModel;

        // 0xb is bits 1, 2 and 8, so any pending change enters here; 0xa is bits 2 and 8. For
        // example, after setViewModel the flags are 2: 2 & 0xb and 2 & 0xa are both nonzero, so
        // visibility and contents are both redone. After a LiveData change the flags are 1: 1 &
        // 0xa is 0, so only contents are re-read.
        if ((dirtyFlags & 0xbL) != 0L) {
            if ((dirtyFlags & 0xaL) != 0L) {
                if (viewModel != null) {
                    valueOf = viewModel.isWebViewShown();
                }
                if ((dirtyFlags & 0xaL) != 0L) {
                    if (valueOf) {
                        dirtyFlags |= 32L;
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 16L;
                        dirtyFlags |= 64L;
                    }
                }
                // With a null view model, valueOf stays false, so the list is shown and the web
                // view is gone.
                webViewVisibility = valueOf ? View.VISIBLE : View.GONE;
                contentListVisibility = valueOf ? View.GONE : View.VISIBLE;
            }

            if (viewModel != null) {
                contents = viewModel.getContents();
            }
            // Registering the current LiveData, or null, in slot 0 moves the observer off any
            // earlier LiveData, so a replaced view model stops driving this list.
            updateLiveDataRegistration(0, contents);

            if (contents != null)
                contents.getValue();
        }

        // Visibility is applied only when it was recomputed. Otherwise both locals still hold 0,
        // which is View.VISIBLE, and writing them would show both views.
        if ((dirtyFlags & 0xaL) != 0L) {
            this.contentList.setVisibility(contentListVisibility);
            this.webView.setVisibility(webViewVisibility);
        }

        if ((dirtyFlags & 0xbL) != 0L) {
            // contents is null when no view model is set, and it is passed to the adapter as it
            // is.
            RecyclerBindingAdapters.setItems(this.contentList, contents);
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
        // Slot 0 is the only registered observable; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((MutableLiveData<List<ContentData>>) object, fieldId);
        }
        return false;
    }
}
