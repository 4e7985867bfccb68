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

import c2.RequestListener;
import d2.Target;
import j1.DataSource;
import m1.GlideException;
import ja.Unit;
import ua.Function2;
import va.Intrinsics;

/**
 * Adapter for received notifications. It shows the title, body and creation time, plus an optional
 * image that appears only after the image has loaded.
 */
public final class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private List<NotificationData> items;
    private Function2<? super View, ? super NotificationData, Unit> onItemClick;

    public final class NotificationViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        public NotificationViewHolder(View view) {
            super(view);

            Intrinsics.f(view, "view");

            binding = DataBindingUtil.a(view);
        }
        public final void bind(NotificationViewHolder holder, final NotificationData item) {

            Intrinsics.f(holder, "holder");
            Intrinsics.f(item, "item");
            TextView fcm_title = this.itemView.findViewById(ViewIds.fcm_title);
            Intrinsics.b(fcm_title, "fcm_title");
            fcm_title.setText(item.getTitle());
            TextView fcm_body = this.itemView.findViewById(ViewIds.fcm_body);
            Intrinsics.b(fcm_body, "fcm_body");
            fcm_body.setText(item.getBody());
            TextView fcm_date = this.itemView.findViewById(ViewIds.fcm_date);
            Intrinsics.b(fcm_date, "fcm_date");
            // The creation time is shown exactly as stored on the item, with no date formatting.
            fcm_date.setText(item.getCreatedAt());
            ImageView fcm_image = this.itemView.findViewById(ViewIds.fcm_image);
            Intrinsics.b(fcm_image, "fcm_image");
            // The image is hidden at the start of every bind. A row without an image therefore
            // stays hidden, and a row with an image is shown only by the load listener.
            fcm_image.setVisibility(8);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Function2 clickAction = NotificationAdapter.this.getOnItemClick();
                    // This passes the row's itemView, which is the same view the listener is
                    // attached to.
                    View itemView = NotificationViewHolder.this.itemView;
                    Intrinsics.b(itemView, "itemView");
                    clickAction.invoke(itemView, item);
                }
            });
            // A null or zero-length image URL both count as "no image", and no load is started for
            // them.
            CharSequence imageUrl = (CharSequence)item.getImage();
            boolean isEmpty = true;
            if (imageUrl != null) {
                isEmpty = imageUrl.length() == 0;
            }

            if (!isEmpty) {
                Uri uri = Uri.parse(item.getImage());
                GlideRequestBuilder<Drawable> request = GlideHelper.with(this.itemView.getContext()).load(uri);
                NotificationAdapter adapter = NotificationAdapter.this;
                ImageView fcm_image1 = this.itemView.findViewById(ViewIds.fcm_image);
                Intrinsics.b(fcm_image1, "fcm_image");
                RequestListener<Drawable> imageListener = adapter.getImageTarget(fcm_image1);
                // Loading is asynchronous. Visibility changes only when the request finishes,
                // through the listener attached here.
                request.listener(imageListener).into((ImageView)this.itemView.findViewById(ViewIds.fcm_image));
            }
        }

    }

    // Shows the given view only once the image has loaded, hides it on failure
    private final RequestListener<Drawable> getImageTarget(final View view) {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                view.setVisibility(8);
                // Returning false leaves Glide's normal failure handling in place after the view
                // is hidden.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                view.setVisibility(0);
                // Returning false lets Glide still put the drawable into the target after the view
                // is made visible.
                return false;
            }
        };
    }

    public NotificationAdapter() {
        super();

        this.items = ka.CollectionsKt.emptyList();
        // A no-op default means a tap made before setOnItemClick has no effect.
        this.onItemClick = NotificationClickNoop.INSTANCE;

    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.f(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_notification, parent, false);
        Intrinsics.b(view, "LayoutInflater.from(pare…ification, parent, false)");
        return new NotificationViewHolder(view);
    }

    public final void setItems(List<NotificationData> value) {

        Intrinsics.f(value, "value");

        this.items = value;
        // The list is stored by reference and the whole view refreshes. Later edits to that list
        // are not announced.
        this.notifyDataSetChanged();
    }

    public final void setOnItemClick(Function2<? super View, ? super NotificationData, Unit> onItemClick) {

        Intrinsics.f(onItemClick, "<set-?>");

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

        Intrinsics.f(holder, "holder");
        holder.bind(holder, this.items.get(position));
    }
}
