package ui.text;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.list.NavItemAdapter;
import app.list.NotificationAdapter;
import app.list.OtherNavItemAdapter;
import app.list.ProductAdapter;
import app.model.NavMenuItemData;
import app.model.NavOtherItemData;
import app.model.NotificationData;

import java.util.List;

import jp.co.cydebex.members.model.api.OrderHistoryData;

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

    @SuppressWarnings("unchecked")
    public static <T> void setItems(RecyclerView recyclerView, LiveData<List<T>> items) {
        List<T> value = items != null ? items.getValue() : null;
        if (value == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof ProductAdapter) {
            ((ProductAdapter) adapter).setItems((List<OrderHistoryData>) value);
        }
    }

    public static void bindItems(RecyclerView recyclerView, LiveData<List<NotificationData>> items) {
        List<NotificationData> value = items != null ? items.getValue() : null;
        if (value != null && recyclerView.getAdapter() instanceof NotificationAdapter) {
            ((NotificationAdapter) recyclerView.getAdapter()).setItems(value);
        }
    }
}
