/*
 * Feeds a RecyclerView with menu rows, each showing a NavMenuItemData's title and icon and
 * reporting taps. setItems swaps the backing list and asks for a full rebind. onCreateViewHolder
 * inflates one row layout per holder, and onBindViewHolder passes the item at that position to the
 * holder's bind, which fills the views and installs a click listener. The click callback is a
 * shared field that starts as a no-op and can be replaced at any time through setOnItemClick.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ViewIds;
import app.model.NavMenuItemData;

import java.util.List;

import jp.co.cydebex.members.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NavItemAdapter extends RecyclerView.Adapter<NavItemAdapter.NavItemViewHolder> {

    private List<NavMenuItemData> items;
    private Function1<? super NavMenuItemData, Unit> onItemClick;

    /**
     * Wraps one inflated row. bind must run on every reuse, because it overwrites the text, the
     * icon and the click listener left on the recycled view by an earlier item.
     */
    public final class NavItemViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        public NavItemViewHolder(View view) {
            super(view);

            Intrinsics.checkParameterIsNotNull(view, "view");

            binding = DataBindingUtil.bind(view);
        }
        public final void bind(NavItemViewHolder holder, final NavMenuItemData item) {

            Intrinsics.checkParameterIsNotNull(holder, "holder");
            Intrinsics.checkParameterIsNotNull(item, "item");
            TextView menuText = this.itemView.findViewById(ViewIds.menu_text);
            Intrinsics.checkExpressionValueIsNotNull(menuText, "menu_text");
            menuText.setText(item.getTitle());
            ImageView menuImage = this.itemView.findViewById(ViewIds.menu_icon);
            menuImage.setImageDrawable(item.getIcon());
            // The listener fetches the callback through getOnItemClick when the row is tapped, not
            // when it is bound. A callback set after binding therefore still receives taps on rows
            // already on screen.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    NavItemAdapter.this.getOnItemClick().invoke(item);
                }
            });
        }
    }

    public NavItemAdapter() {
        super();

        // Starts empty, so getItemCount returns 0 until setItems is called.
        this.items = kotlin.collections.CollectionsKt.emptyList();
        // A shared no-op that only null-checks the item, so a tap before setOnItemClick is called
        // does nothing.
        this.onItemClick = NavItemClickNoop.INSTANCE;

    }

    public final void setOnItemClick(Function1<? super NavMenuItemData, Unit> onItemClick) {

        Intrinsics.checkParameterIsNotNull(onItemClick, "<set-?>");

        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final Function1<NavMenuItemData, Unit> getOnItemClick() {
        return (Function1)this.onItemClick;
    }

    @Override
    public void onBindViewHolder(NavItemViewHolder holder, int position) {

        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // RecyclerView only passes positions below getItemCount, so the index stays within items
        // as long as items is only replaced through setItems.
        holder.bind(holder, this.items.get(position));
    }

    @Override
    public NavItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_nav_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…_nav_item, parent, false)");
        return new NavItemViewHolder(view);
    }

    public final void setItems(List<NavMenuItemData> value) {

        Intrinsics.checkParameterIsNotNull(value, "value");

        // The list is kept by reference rather than copied. notifyDataSetChanged makes every
        // visible row rebind against the new list.
        this.items = value;
        this.notifyDataSetChanged();
    }
}
