package ui.text;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.list.NearStoreAdapter;
import app.list.StoreAdapter;
import app.list.StoreListAdapter;
import app.model.StoreData;
import app.model.StoreWithDistance;

import java.util.List;

/**
 * The list binding adapters of the data-bound layouts: each hands the current value of the bound
 * LiveData to the setter of the RecyclerView's adapter. A null LiveData or value, or another
 * adapter, leaves the list as it is.
 */
public final class RecyclerBindingAdapters {

    private RecyclerBindingAdapters() {
    }

    public static final <T> void setItems(RecyclerView recyclerView, LiveData<List<T>> items) {
        List<T> value = items != null ? items.getValue() : null;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (value != null && adapter instanceof StoreAdapter) {
            ((StoreAdapter) adapter).setStores((List<StoreData>) (List) value);
        }
    }

    public static final void setStoreWithDistanceItems(RecyclerView recyclerView, LiveData<List<StoreWithDistance>> items) {
        List<StoreWithDistance> value = items != null ? items.getValue() : null;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (value != null && adapter instanceof NearStoreAdapter) {
            ((NearStoreAdapter) adapter).setItems(value);
        }
    }

    public static final void setStoreDataItems(RecyclerView recyclerView, LiveData<List<StoreData>> items) {
        List<StoreData> value = items != null ? items.getValue() : null;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (value != null && adapter instanceof StoreListAdapter) {
            ((StoreListAdapter) adapter).setStores(value);
        }
    }
}
