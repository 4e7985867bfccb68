package ui.text;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.list.NotificationAdapter;
import app.list.ProductAdapter;
import app.model.NotificationData;

import java.util.List;

import jp.co.cydebex.members.model.api.OrderHistoryData;

/**
 * Binding adapters of the list screens: each hands the current value of the bound LiveData to the
 * setter of the list's adapter. A null LiveData or value, or a list without its adapter yet,
 * leaves the list as it is.
 */
public final class RecyclerBindingAdapters {

    private RecyclerBindingAdapters() {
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
