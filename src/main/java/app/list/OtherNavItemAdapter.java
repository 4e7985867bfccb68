/*
 * Feeds a RecyclerView with the secondary menu and reports taps on its entries. setItems replaces
 * the backing list and rebinds all rows. onCreateViewHolder inflates the entry layout, and
 * onBindViewHolder passes the item at the position to the holder's bind, which writes the label
 * and installs a click listener. The click callback is held in a shared field, starts as a no-op
 * and can be swapped through setOnItemClick.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ViewIds;
import app.model.NavOtherItemData;

import java.util.List;

import jp.co.cydebex.members.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for the secondary menu entries. Each row shows only the item's title as its label, with
 * no icon.
 */
public final class OtherNavItemAdapter extends RecyclerView.Adapter<OtherNavItemAdapter.OtherNavItemViewHolder> {

    private List<NavOtherItemData> items;
    private Function1<? super NavOtherItemData, Unit> onItemClick;

    /**
     * Wraps one inflated entry. bind must run on each reuse, because it replaces both the label
     * and the click listener of the recycled view.
     */
    public final class OtherNavItemViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        public OtherNavItemViewHolder(View view) {
            super(view);

            Intrinsics.checkParameterIsNotNull(view, "view");

            binding = DataBindingUtil.bind(view);
        }
        public final void bind(OtherNavItemViewHolder holder, final NavOtherItemData item) {

            Intrinsics.checkParameterIsNotNull(holder, "holder");
            Intrinsics.checkParameterIsNotNull(item, "item");
            TextView menu_other_text = this.itemView.findViewById(ViewIds.menu_other_text);
            Intrinsics.checkExpressionValueIsNotNull(menu_other_text, "menu_other_text");
            menu_other_text.setText(item.getTitle());
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The callback is looked up when the entry is tapped, so a later
                    // setOnItemClick also covers entries that are already bound.
                    OtherNavItemAdapter.this.getOnItemClick().invoke(item);
                }
            });
        }
    }

    public OtherNavItemAdapter() {
        super();

        // Empty at the start, so the list shows nothing until setItems is called.
        this.items = kotlin.collections.CollectionsKt.emptyList();
        // A shared no-op default that only null-checks the tapped item.
        this.onItemClick = OtherNavItemClickNoop.INSTANCE;

    }
    public final void setOnItemClick(Function1<? super NavOtherItemData, Unit> onItemClick) {

        Intrinsics.checkParameterIsNotNull(onItemClick, "<set-?>");

        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final Function1<NavOtherItemData, Unit> getOnItemClick() {
        return (Function1)this.onItemClick;
    }
    @Override
    public void onBindViewHolder(OtherNavItemViewHolder holder, int position) {

        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // The position always lies below getItemCount, the size of items.
        holder.bind(holder, this.items.get(position));
    }

    @Override
    public OtherNavItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_nav_other_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…ther_item, parent, false)");
        return new OtherNavItemViewHolder(view);
    }

    public final void setItems(List<NavOtherItemData> value) {

        Intrinsics.checkParameterIsNotNull(value, "value");

        // The list is kept by reference. notifyDataSetChanged makes all visible entries rebind.
        this.items = value;
        this.notifyDataSetChanged();
    }
}
