/*
 * Lists nearby stores with each row showing a store name and a distance, and forwards taps.
 * setItems replaces the list and rebinds everything. onCreateViewHolder inflates the row layout,
 * and onBindViewHolder hands the item at the position to the holder's bind, which writes both
 * texts and sets a click listener. The click callback is a shared field, a no-op until
 * setOnItemClick replaces it, and it receives both the tapped view and the bound store.
 */
package app.list;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ViewIds;
import app.model.StoreWithDistance;

import java.util.List;

import jp.co.cydebex.members.R;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class NearStoreAdapter extends RecyclerView.Adapter<NearStoreAdapter.NearStoreViewHolder> {

    private List<StoreWithDistance> items;
    private Function2<? super View, ? super StoreWithDistance, Unit> onItemClick;

    public final class NearStoreViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        public NearStoreViewHolder(View view) {
            super(view);

            Intrinsics.checkParameterIsNotNull(view, "view");

            binding = DataBindingUtil.bind(view);
        }
        /**
         * The distance text comes straight from String.valueOf, with no unit, rounding or locale
         * formatting. The lint warning about setting non-resource text is suppressed for this
         * reason.
         */
        @SuppressLint({"SetTextI18n"})
        public final void bind(NearStoreViewHolder holder, final StoreWithDistance item) {

            Intrinsics.checkParameterIsNotNull(holder, "holder");
            Intrinsics.checkParameterIsNotNull(item, "item");
            TextView store_name = this.itemView.findViewById(ViewIds.store_name);
            Intrinsics.checkExpressionValueIsNotNull(store_name, "store_name");
            store_name.setText(item.getStoreName());
            TextView distance = this.itemView.findViewById(ViewIds.distance);
            Intrinsics.checkExpressionValueIsNotNull(distance, "distance");
            distance.setText((CharSequence)String.valueOf(item.getDistance()));
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The callback is read at tap time, so replacing it later also affects rows
                    // already bound. The view passed on is the tapped row itself.
                    Function2 clickAction = NearStoreAdapter.this.getOnItemClick();
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    clickAction.invoke(it, item);
                }
            });
        }
    }

    public NearStoreAdapter() {
        super();

        // Until setItems runs, the list is empty and getItemCount returns 0.
        this.items = kotlin.collections.CollectionsKt.emptyList();
        // A shared no-op default. It only checks that its two arguments are not null.
        this.onItemClick = NearStoreClickNoop.INSTANCE;

    }
    public final void setOnItemClick(Function2<? super View, ? super StoreWithDistance, Unit> onItemClick) {
        Intrinsics.checkParameterIsNotNull(onItemClick, "<set-?>");

        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final Function2<View, StoreWithDistance, Unit> getOnItemClick() {
        return (Function2)this.onItemClick;
    }

    @Override
    public void onBindViewHolder(NearStoreViewHolder holder, int position) {

        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.bind(holder, this.items.get(position));
    }

    @Override
    public NearStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_near_store, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…ear_store, parent, false)");
        return new NearStoreViewHolder(view);
    }

    public final void setItems(List<StoreWithDistance> value) {

        Intrinsics.checkParameterIsNotNull(value, "value");

        // The caller's list is kept by reference. notifyDataSetChanged rebinds all visible rows
        // against it.
        this.items = value;
        this.notifyDataSetChanged();
    }

}
