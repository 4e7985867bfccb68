/*
 * Shows notifications in a RecyclerView, each row holding a title, a body, a creation date and an
 * optional image, and reports taps. setItems replaces the list and rebinds. The holder's bind
 * fills the texts, hides the image view, and then either starts a Glide load whose listener from
 * getImageTarget reveals or hides the view, or clears any load still attached to it. The click
 * callback is a shared field, a no-op until setOnItemClick replaces it, and it receives the row
 * view and the bound notification.
 */
package app.list;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.media.GlideHelper;
import app.media.GlideRequestBuilder;
import app.media.ViewIds;
import app.model.NotificationData;

import java.util.List;

import jp.co.cydebex.members.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private List<NotificationData> items;
    private Function2<? super View, ? super NotificationData, Unit> onItemClick;

    public final class NotificationViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        public NotificationViewHolder(View view) {
            super(view);

            Intrinsics.checkParameterIsNotNull(view, "view");

            binding = DataBindingUtil.bind(view);
        }
        public final void bind(NotificationViewHolder holder, final NotificationData item) {

            Intrinsics.checkParameterIsNotNull(holder, "holder");
            Intrinsics.checkParameterIsNotNull(item, "item");
            TextView fcm_title = this.itemView.findViewById(ViewIds.fcm_title);
            Intrinsics.checkExpressionValueIsNotNull(fcm_title, "fcm_title");
            fcm_title.setText(item.getTitle());
            TextView fcm_body = this.itemView.findViewById(ViewIds.fcm_body);
            Intrinsics.checkExpressionValueIsNotNull(fcm_body, "fcm_body");
            fcm_body.setText(item.getBody());
            TextView fcm_date = this.itemView.findViewById(ViewIds.fcm_date);
            Intrinsics.checkExpressionValueIsNotNull(fcm_date, "fcm_date");
            fcm_date.setText(item.getCreatedAt());
            ImageView fcm_image = this.itemView.findViewById(ViewIds.fcm_image);
            Intrinsics.checkExpressionValueIsNotNull(fcm_image, "fcm_image");
            // The image view is hidden at the start of every bind. Only the load listener makes it
            // visible again, once a picture has actually arrived for this notification, so a
            // recycled row never shows an image slot for a notification that has none.
            fcm_image.setVisibility(View.GONE);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Function2 clickAction = NotificationAdapter.this.getOnItemClick();
                    // The listener is attached to itemView, so the view passed on is the same view
                    // that was tapped.
                    View itemView = NotificationViewHolder.this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                    clickAction.invoke(itemView, item);
                }
            });
            // A null URL and an empty URL both count as no image. With null, isEmpty stays true;
            // with an empty string, the length is 0 and isEmpty is also true.
            CharSequence imageUrl = (CharSequence)item.getImage();
            boolean isEmpty = true;
            if (imageUrl != null) {
                isEmpty = imageUrl.length() == 0;
            }

            if (!isEmpty) {
                // Only a non-empty URL reaches this point. It is parsed and loaded through
                // GlideHelper, with the listener toggling visibility when the load finishes.
                Uri uri = Uri.parse(item.getImage());
                GlideRequestBuilder<Drawable> request = GlideHelper.with(this.itemView.getContext()).loadUri(uri);
                NotificationAdapter adapter = NotificationAdapter.this;
                ImageView fcm_image1 = this.itemView.findViewById(ViewIds.fcm_image);
                Intrinsics.checkExpressionValueIsNotNull(fcm_image1, "fcm_image");
                // A fresh listener is built on each bind and tied to this row's image view, so the
                // load result changes only this row.
                RequestListener<Drawable> imageListener = adapter.getImageTarget(fcm_image1);
                request.listener(imageListener).into((ImageView)this.itemView.findViewById(ViewIds.fcm_image));
            } else {
                // Clearing cancels any request still attached to this recycled image view.
                // Otherwise a load started for an earlier notification could finish here and make
                // the view visible again.
                Glide.with(fcm_image).clear(fcm_image);
            }
        }

    }

    // Shows the given view only once the image has loaded, hides it on failure
    private final RequestListener<Drawable> getImageTarget(final View view) {
        // Both callbacks return false, so Glide still does its normal work after the visibility
        // change: it puts the drawable into the view on success and runs its own failure handling
        // otherwise.
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                view.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                view.setVisibility(View.VISIBLE);
                return false;
            }
        };
    }

    public NotificationAdapter() {
        super();

        this.items = kotlin.collections.CollectionsKt.emptyList();
        // A shared no-op default that only null-checks its arguments.
        this.onItemClick = NotificationClickNoop.INSTANCE;

    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_notification, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…ification, parent, false)");
        return new NotificationViewHolder(view);
    }

    public final void setItems(List<NotificationData> value) {

        Intrinsics.checkParameterIsNotNull(value, "value");

        // The list is kept by reference, not copied. notifyDataSetChanged rebinds every visible
        // row against it.
        this.items = value;
        this.notifyDataSetChanged();
    }

    public final void setOnItemClick(Function2<? super View, ? super NotificationData, Unit> onItemClick) {

        Intrinsics.checkParameterIsNotNull(onItemClick, "<set-?>");

        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final Function2<View, NotificationData, Unit> getOnItemClick() {
        return (Function2)this.onItemClick;
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {

        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // RecyclerView only passes positions below getItemCount, which is the size of items.
        holder.bind(holder, this.items.get(position));
    }
}
