/*
 * Static data binding adapters that push list data from LiveData into RecyclerView adapters
 * created elsewhere. Each one reads the LiveData's current value, checks the class of the
 * RecyclerView's adapter and calls that adapter's setter. setItems serves several list types under
 * one attribute by choosing the setter from the adapter's class. setRankColor tints a card from a
 * colour resource id.
 */
package ui.text;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.list.ContentAdapter;
import app.list.CouponAdapter;
import app.list.NavItemAdapter;
import app.list.NearStoreAdapter;
import app.list.NotificationAdapter;
import app.list.OtherNavItemAdapter;
import app.list.ProductAdapter;
import app.list.StoreAdapter;
import app.list.StoreListAdapter;
import app.model.NavMenuItemData;
import app.model.NavOtherItemData;
import app.model.NotificationData;
import jp.co.cydebex.members.model.api.OrderHistoryData;
import app.model.StoreData;
import app.model.StoreWithDistance;
import jp.co.cydebex.members.model.api.ContentData;
import jp.co.cydebex.members.model.api.CouponData;

/**
 * Binding adapters that hand a LiveData's current list to the adapter already set on a list. A
 * null LiveData or value, or a list without an adapter, changes nothing.
 */
public final class RecyclerBindingAdapters {
    /**
     * Only static members; no instances are made.
     */
    private RecyclerBindingAdapters() {
    }

    /**
     * The lists whose item type decides the adapter: contents, coupons, order history and stores.
     */
    @BindingAdapter("items")
    @SuppressWarnings("unchecked")
    public static <T> void setItems(RecyclerView recyclerView, LiveData<List<T>> items) {
        // The value is read once; a LiveData with no value yet changes nothing, so the list keeps
        // its items.
        List<T> value = items != null ? items.getValue() : null;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (value == null) {
            return;
        }
        // The first matching adapter class wins, and an adapter of any other class is ignored.
        // Because of erasure the casts are unchecked, so a list of the wrong element type surfaces
        // only as a ClassCastException when the adapter reads an element. Example: items bound to
        // a ProductAdapter must be OrderHistoryData.
        if (adapter instanceof ContentAdapter) {
            ((ContentAdapter) adapter).setContents((List<ContentData>) value);
        } else if (adapter instanceof CouponAdapter) {
            ((CouponAdapter) adapter).setCoupons((List<CouponData>) value);
        } else if (adapter instanceof ProductAdapter) {
            ((ProductAdapter) adapter).setItems((List<OrderHistoryData>) value);
        } else if (adapter instanceof StoreAdapter) {
            ((StoreAdapter) adapter).setStores((List<StoreData>) value);
        }
    }

    @BindingAdapter("notificationItems")
    public static void bindItems(RecyclerView recyclerView, LiveData<List<NotificationData>> items) {
        List<NotificationData> value = items != null ? items.getValue() : null;
        // instanceof is false for a null adapter, so a list without an adapter is skipped.
        if (value != null && recyclerView.getAdapter() instanceof NotificationAdapter) {
            ((NotificationAdapter) recyclerView.getAdapter()).setItems(value);
        }
    }

    @BindingAdapter("navMenuItems")
    public static void setNavMenuItems(RecyclerView recyclerView, LiveData<List<NavMenuItemData>> items) {
        List<NavMenuItemData> value = items != null ? items.getValue() : null;
        if (value != null && recyclerView.getAdapter() instanceof NavItemAdapter) {
            ((NavItemAdapter) recyclerView.getAdapter()).setItems(value);
        }
    }

    @BindingAdapter("navOtherItems")
    public static void setNavOtherItems(RecyclerView recyclerView, LiveData<List<NavOtherItemData>> items) {
        List<NavOtherItemData> value = items != null ? items.getValue() : null;
        if (value != null && recyclerView.getAdapter() instanceof OtherNavItemAdapter) {
            ((OtherNavItemAdapter) recyclerView.getAdapter()).setItems(value);
        }
    }

    @BindingAdapter("nearStores")
    public static void setStoreWithDistanceItems(RecyclerView recyclerView, LiveData<List<StoreWithDistance>> items) {
        List<StoreWithDistance> value = items != null ? items.getValue() : null;
        if (value != null && recyclerView.getAdapter() instanceof NearStoreAdapter) {
            ((NearStoreAdapter) recyclerView.getAdapter()).setItems(value);
        }
    }

    @BindingAdapter("stores")
    public static void setStoreDataItems(RecyclerView recyclerView, LiveData<List<StoreData>> items) {
        List<StoreData> value = items != null ? items.getValue() : null;
        // This takes a StoreListAdapter while "items" takes a StoreAdapter, so the attribute a
        // layout uses decides which adapter class it must set.
        if (value != null && recyclerView.getAdapter() instanceof StoreListAdapter) {
            ((StoreListAdapter) recyclerView.getAdapter()).setStores(value);
        }
    }

    @BindingAdapter("coupons")
    public static void setCouponList(RecyclerView recyclerView, LiveData<List<CouponData>> items) {
        List<CouponData> value = items != null ? items.getValue() : null;
        // Same coupon setter as "items" with a CouponAdapter, but here the element type is checked
        // at compile time.
        if (value != null && recyclerView.getAdapter() instanceof CouponAdapter) {
            ((CouponAdapter) recyclerView.getAdapter()).setCoupons(value);
        }
    }

    /**
     * Tints the card with the rank's colour resource (CardRankData.getRankColor); 0 is no rank.
     */
    @BindingAdapter("rankColor")
    public static void setRankColor(LinearLayoutCompat view, int colorRes) {
        // A 0 leaves the current background untouched, so a reused view keeps its earlier tint. A
        // non-zero id must name a colour resource, or getColor throws.
        if (colorRes != 0) {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
        }
    }
}
