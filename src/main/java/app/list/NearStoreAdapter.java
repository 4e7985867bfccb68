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

import ua.Function2;
import ja.Unit;
import va.Intrinsics;

/**
 * Adapter for nearby stores. Each row shows the store name and its distance, and a tap reports the
 * tapped view together with the store.
 */
public final class NearStoreAdapter extends RecyclerView.Adapter<NearStoreAdapter.NearStoreViewHolder> {

    private List<StoreWithDistance> items;
    private Function2<? super View, ? super StoreWithDistance, Unit> onItemClick;

    public final class NearStoreViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        public NearStoreViewHolder(View view) {
            super(view);

            Intrinsics.f(view, "view");

            binding = DataBindingUtil.a(view);
        }
        /**
         * The distance text is built from a number rather than a string resource, which this lint
         * check would otherwise flag.
         */
        @SuppressLint({"SetTextI18n"})
        public final void bind(NearStoreViewHolder holder, final StoreWithDistance item) {

            Intrinsics.f(holder, "holder");
            Intrinsics.f(item, "item");
            TextView store_name = this.itemView.findViewById(ViewIds.store_name);
            Intrinsics.b(store_name, "store_name");
            store_name.setText(item.getStoreName());
            TextView distance = this.itemView.findViewById(ViewIds.distance);
            Intrinsics.b(distance, "distance");
            // The raw value is shown as String.valueOf renders it, with no unit, rounding or
            // locale formatting added.
            distance.setText((CharSequence)String.valueOf(item.getDistance()));
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The handler is fetched at click time, so replacing it with setOnItemClick
                    // affects rows that are already bound.
                    Function2 clickAction = NearStoreAdapter.this.getOnItemClick();
                    Intrinsics.b(it, "it");
                    // The order of arguments is fixed: the tapped view first, then the store
                    // captured at bind time.
                    clickAction.invoke(it, item);
                }
            });
        }
    }

    public NearStoreAdapter() {
        super();

        this.items = ka.CollectionsKt.emptyList();
        // A no-op default lets taps made before setOnItemClick do nothing.
        this.onItemClick = NearStoreClickNoop.INSTANCE;

    }
    public final void setOnItemClick(Function2<? super View, ? super StoreWithDistance, Unit> onItemClick) {
        Intrinsics.f(onItemClick, "<set-?>");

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

        Intrinsics.f(holder, "holder");
        holder.bind(holder, this.items.get(position));
    }

    @Override
    public NearStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.f(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_near_store, parent, false);
        Intrinsics.b(view, "LayoutInflater.from(pare…ear_store, parent, false)");
        return new NearStoreViewHolder(view);
    }

    public final void setItems(List<StoreWithDistance> value) {

        Intrinsics.f(value, "value");

        this.items = value;
        // The list is held by reference and every row is rebound. Later changes to the same list
        // are not reported.
        this.notifyDataSetChanged();
    }

}
