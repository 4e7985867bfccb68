/*
 * Feeds a RecyclerView with content items, drawing row 0 as a banner and each later row in one of
 * two card layouts chosen by the item's layout code. setContents swaps in a new list and redraws.
 * getItemViewType turns the position and layout code into a ContentType ordinal, and
 * onCreateViewHolder maps that ordinal back to a layout and the views to hold. onBindViewHolder
 * passes the item to ContentViewHolder.bind, which fills or hides the title, body and image. bind
 * also wires the row tap to the shared itemClickAction, passing the image view and the item's
 * link.
 */
package app.list;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.media.GlideHelper;
import app.media.ViewIds;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.model.api.ContentData;

public final class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
   /**
    * Layout codes compared with each item's layout string; only typeLayoutB changes the outcome,
    * because getItemViewType treats every other value as layout A.
    */
   private final String typeLayoutA = "0";
   private final String typeLayoutB = "1";
   private List<ContentData> contents;
   /**
    * Receives the image view and the tapped item's link; starts as NoOpContentClickAction, so taps
    * do nothing until setItemClickAction is called.
    */
   private Function2<? super View, ? super String, Unit> itemClickAction;

   public final void setItemClickAction(Function2<? super View, ? super String, Unit> itemClickAction) {
      this.itemClickAction = itemClickAction;
   }

   @Override
   public int getItemCount() {
      return this.contents.size();
   }

   @Override
   public int getItemViewType(int position) {
      ContentAdapter.ContentType type;
      // Position 0 is the banner whatever its layout value, so contents.get(0) is still bound, but
      // to the image-only banner holder.
      if (position == 0) {
         // The first item is always the banner
         type = ContentAdapter.ContentType.BANNER;
      } else if (Intrinsics.areEqual(this.contents.get(position).getLayout(), this.typeLayoutA)
            || !Intrinsics.areEqual(this.contents.get(position).getLayout(), this.typeLayoutB)) {
         // Reached when the layout equals typeLayoutA or differs from typeLayoutB, so "0", "5" and
         // null all give TypeA and only "1" gives TypeB.
         type = ContentAdapter.ContentType.TypeA;
      } else {
         type = ContentAdapter.ContentType.TypeB;
      }

      // The ordinal is the RecyclerView view type: BANNER 0, TypeA 1, TypeB 2; onCreateViewHolder
      // compares against the same ordinals.
      return type.ordinal();
   }

   public final Function2<View, String, Unit> getItemClickAction() {
      // Unchecked cast from the wildcard field type; the click listener in bind calls it with a
      // View and a String.
      return (Function2<View, String, Unit>) this.itemClickAction;
   }

   @Override
   public void onBindViewHolder(ContentAdapter.ContentViewHolder holder, int position) {
      holder.bind(this.contents.get(position));
   }

   @Override
   public ContentAdapter.ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ContentAdapter.ContentViewHolder holder;
      // Banner rows keep only an image: mask 12 is 4 + 8, so both title and body are passed as
      // null and bind skips them.
      if (viewType == ContentAdapter.ContentType.BANNER.ordinal()) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_banner, parent, false);
         ImageView image = (ImageView)view.findViewById(ViewIds.bannerImage);
         holder = new ContentAdapter.ContentViewHolder(view, image, null, null, 12, null);
      } else if (viewType == ContentAdapter.ContentType.TypeB.ordinal()) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_content_b, parent, false);
         ImageView image = (ImageView)view.findViewById(ViewIds.contentImageB);
         TextView title = (TextView)view.findViewById(ViewIds.contentTitleB);
         TextView body = (TextView)view.findViewById(ViewIds.contentBodyB);
         holder = new ContentAdapter.ContentViewHolder(view, image, title, body);
      } else {
         // Any other view type, which in practice is TypeA's ordinal 1, gets layout A.
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_content_a, parent, false);
         ImageView image = (ImageView)view.findViewById(ViewIds.contentImageA);
         TextView title = (TextView)view.findViewById(ViewIds.contentTitleA);
         TextView body = (TextView)view.findViewById(ViewIds.contentBodyA);
         holder = new ContentAdapter.ContentViewHolder(view, image, title, body);
      }

      return holder;
   }

   public final void setContents(List<ContentData> value) {
      // The list reference itself is stored; notifyDataSetChanged then makes RecyclerView rebind
      // every visible row, with no per-item change tracking.
      this.contents = value;
      this.notifyDataSetChanged();
   }

   public ContentAdapter() {
      // Starting with an empty list makes getItemCount return 0 before setContents is first
      // called.
      this.contents = CollectionsKt.emptyList();
      this.itemClickAction = NoOpContentClickAction.INSTANCE;
   }

   private static enum ContentType {
      BANNER,
      TypeA,
      TypeB;
   }

   public final class ContentViewHolder extends RecyclerView.ViewHolder {
      /**
       * titleView and bodyView are null for banner rows, so bind checks them before each use.
       */
      private final ImageView imageView;
      private final TextView titleView;
      private final TextView bodyView;

      // Bit 4 of the mask leaves out the title view, bit 8 the body view
      public ContentViewHolder(View view, ImageView image, TextView title, TextView body, int mask, DefaultConstructorMarker marker) {
         this(view, image, (mask & 4) != 0 ? null : title, (mask & 8) != 0 ? null : body);
      }

      public final ImageView getImageView() {
         return this.imageView;
      }

      public final void bind(final ContentData item) {
         boolean isEmpty;
         // A null or zero-length title hides the title view; otherwise the view is made visible
         // and filled, so a recycled row never keeps showing a previous item's text.
         if (item.getTitle() != null && item.getTitle().length() != 0) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         if (isEmpty) {
            TextView title = this.titleView;
            if (title != null) {
               title.setVisibility(View.GONE);
            }
         } else {
            TextView title = this.titleView;
            if (title != null) {
               title.setVisibility(View.VISIBLE);
            }

            title = this.titleView;
            if (title != null) {
               title.setText(item.getTitle());
            }
         }

         // The body follows the same rule as the title: null or empty hides it, anything else
         // shows it.
         if (item.getBody() != null && item.getBody().length() != 0) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         if (isEmpty) {
            TextView body = this.bodyView;
            if (body != null) {
               body.setVisibility(View.GONE);
            }
         } else {
            TextView body = this.bodyView;
            if (body != null) {
               body.setVisibility(View.VISIBLE);
            }

            body = this.bodyView;
            if (body != null) {
               body.setText(item.getBody());
            }
         }

         if (item.getImage() != null && item.getImage().length() != 0) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         // With a non-empty image URL, the request is sized to a square of the view's current
         // width, and this branch sets no visibility itself but leaves it to the listener. An
         // empty URL hides the view at once.
         if (!isEmpty) {
            GlideHelper.withView(this.imageView).load(item.getImage()).override(this.imageView.getWidth(), this.imageView.getWidth()).listener(this.imageLoadListener(this.imageView)).into(this.imageView);
         } else {
            this.imageView.setVisibility(View.GONE);
         }

         // Set on each bind so a recycled row reports the current item's link; the action gets the
         // image view, not the row, as its View argument.
         this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               // The action is read at click time, so calling setItemClickAction after rows are
               // bound still takes effect.
               ContentAdapter.this.getItemClickAction().invoke(ContentViewHolder.this.getImageView(), item.getLink());
            }
         });
      }

      /**
       * Both callbacks return false, so Glide still delivers the result to the target as usual;
       * the listener only adds the visibility change.
       */
      private final RequestListener<Drawable> imageLoadListener(final View view) {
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

      public ContentViewHolder(View view, ImageView image, TextView title, TextView body) {
         super(view);
         this.imageView = image;
         this.titleView = title;
         this.bodyView = body;
      }
   }
}
