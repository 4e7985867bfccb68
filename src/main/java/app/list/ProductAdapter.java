/*
 * Shows order history in a RecyclerView, each row holding a goods image, an order date and a goods
 * name, with no tap handling. setItems replaces the list and requests a full rebind.
 * onCreateViewHolder inflates the product layout, and onBindViewHolder hands the OrderHistoryData
 * at the position to the holder's bind, which starts the image load and writes both texts.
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

import app.media.GlideHelper;
import app.media.ViewIds;

import java.util.List;

import jp.co.cydebex.members.R;
import jp.co.cydebex.members.model.api.OrderHistoryData;

import kotlin.jvm.internal.Intrinsics;

public final class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    private List<OrderHistoryData> items;

    /**
     * Wraps one inflated product row. Because rows are recycled, bind rewrites every field on each
     * use.
     */
    public final class ProductViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        public ProductViewHolder(View view) {
            super(view);

            Intrinsics.checkParameterIsNotNull(view, "view");

            binding = DataBindingUtil.bind(view);
        }
        public final void bind(ProductViewHolder holder, OrderHistoryData item) {

            Intrinsics.checkParameterIsNotNull(holder, "holder");
            Intrinsics.checkParameterIsNotNull(item, "item");
            // The image is loaded from getGoodsImage through GlideHelper into product_image on
            // every bind. Starting a new Glide load into the same view replaces the request left
            // by the previous item on a recycled row.
            GlideHelper.with(this.itemView.getContext()).load(item.getGoodsImage()).into((ImageView)this.itemView.findViewById(ViewIds.product_image));
            TextView order_date = this.itemView.findViewById(ViewIds.order_date);
            Intrinsics.checkExpressionValueIsNotNull(order_date, "order_date");
            order_date.setText(item.getOrderDate());
            TextView product_name = this.itemView.findViewById(ViewIds.product_name);
            Intrinsics.checkExpressionValueIsNotNull(product_name, "product_name");
            product_name.setText(item.getGoodsName());
        }
    }

    public ProductAdapter() {
        super();

        // Starts empty, so getItemCount is 0 until setItems supplies orders.
        this.items = kotlin.collections.CollectionsKt.emptyList();
    }
    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_product, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…w_product, parent, false)");
        return new ProductViewHolder(view);
    }

    public final void setItems(List<OrderHistoryData> value) {

        Intrinsics.checkParameterIsNotNull(value, "value");

        // The caller's list is kept by reference. notifyDataSetChanged redraws every visible row
        // from it.
        this.items = value;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {

        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // RecyclerView keeps the position below getItemCount, so the index stays within items.
        holder.bind(holder, this.items.get(position));
    }

}
