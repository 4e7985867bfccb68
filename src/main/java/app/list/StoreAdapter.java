/*
 * Feeds a RecyclerView with stores, using one coupon_store_list_item row per entry to show the
 * store name. setStores swaps in a new list and redraws all rows, and onBindViewHolder passes each
 * StoreData to StoreViewHolder.bind. A row tap sends the row view and the StoreData to
 * itemClickAction, which does nothing until setItemClickAction is called.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import java.util.List;

import app.media.ViewIds;
import jp.co.cydebex.members.R;
import app.model.StoreData;

public final class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.StoreViewHolder> {
   private List<StoreData> stores;
   private Function2<? super View, ? super StoreData, Unit> itemClickAction;

   public final void setItemClickAction(Function2<? super View, ? super StoreData, Unit> itemClickAction) {
      this.itemClickAction = itemClickAction;
   }

   @Override
   public int getItemCount() {
      return this.stores.size();
   }

   public final Function2<View, StoreData, Unit> getItemClickAction() {
      // Unchecked cast from the wildcard field type; the listener in bind calls it with the row
      // view and a StoreData.
      return (Function2<View, StoreData, Unit>) this.itemClickAction;
   }

   @Override
   public void onBindViewHolder(StoreAdapter.StoreViewHolder holder, int position) {
      holder.bind(holder, this.stores.get(position));
   }

   @Override
   public StoreAdapter.StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Every row uses the same layout, so viewType is not consulted and getItemViewType keeps its
      // default.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_store_list_item, parent, false);
      return new StoreAdapter.StoreViewHolder(view);
   }

   public final void setStores(List<StoreData> value) {
      // The list reference itself is stored, and notifyDataSetChanged rebinds every visible row.
      this.stores = value;
      this.notifyDataSetChanged();
   }

   public StoreAdapter() {
      // An empty list makes getItemCount return 0 until setStores is called.
      this.stores = CollectionsKt.emptyList();
      this.itemClickAction = NoOpStoreClickAction.INSTANCE;
   }

   public final class StoreViewHolder extends RecyclerView.ViewHolder {
      private ViewDataBinding binding;

      public final void bind(StoreAdapter.StoreViewHolder holder, final StoreData item) {
         // Only the store name is bound; the listener is replaced on each bind, so a recycled row
         // reports its current store.
         TextView store_name = (TextView)this.itemView.findViewById(ViewIds.storeName);
         store_name.setText(item.getStoreName());
         this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               // The action is read at click time, so a later setItemClickAction also applies to
               // rows already bound.
               Function2<View, StoreData, Unit> action = StoreAdapter.this.getItemClickAction();
               View itemView = StoreViewHolder.this.itemView;
               action.invoke(itemView, item);
            }
         });
      }

      public StoreViewHolder(View view) {
         super(view);
         this.binding = DataBindingUtil.bind(view);
      }
   }
}
