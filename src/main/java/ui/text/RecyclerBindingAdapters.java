package ui.text;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.list.NavItemAdapter;
import app.list.OtherNavItemAdapter;
import app.model.NavMenuItemData;
import app.model.NavOtherItemData;

import java.util.List;

/**
 * The list binding adapters of the data-bound layouts: each hands the current value of the bound
 * LiveData to the setter of the RecyclerView's adapter. A null LiveData or value, or another
 * adapter, leaves the list as it is.
 */
public final class RecyclerBindingAdapters {

    private RecyclerBindingAdapters() {
    }

    public static final void setNavMenuItems(RecyclerView recyclerView, LiveData<List<NavMenuItemData>> items) {
        List<NavMenuItemData> value = items != null ? items.getValue() : null;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (value != null && adapter instanceof NavItemAdapter) {
            ((NavItemAdapter) adapter).setItems(value);
        }
    }

    public static final void setNavOtherItems(RecyclerView recyclerView, LiveData<List<NavOtherItemData>> items) {
        List<NavOtherItemData> value = items != null ? items.getValue() : null;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (value != null && adapter instanceof OtherNavItemAdapter) {
            ((OtherNavItemAdapter) adapter).setItems(value);
        }
    }
}
