/*
 * Feeds a RecyclerView with coupons, choosing between two row layouts from each coupon's layout
 * code and dimming the rows of unavailable coupons. setCoupons replaces the list and redraws.
 * getItemViewType turns the layout code into a known value and returns it as an integer, and
 * onCreateViewHolder maps that integer to coupon_list_item_a or coupon_list_item_b.
 * CouponViewHolder.bind fills the title, description and image and colors them by availability. A
 * row tap passes the row view and the whole CouponData to itemClickAction.
 */
package app.list;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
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
import jp.co.cydebex.members.model.api.CouponData;

public final class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
   /**
    * Layout codes shared by all instances; layoutTypes lists the codes that getItemViewType
    * accepts unchanged.
    */
   private static String typeLayoutA;
   private static String typeLayoutB;
   private static final List<String> layoutTypes;
   public static final CouponAdapter.Companion Companion;
   private List<CouponData> coupons;
   /**
    * Starts as NoOpCouponClickAction, so taps do nothing until setItemClickAction is called.
    */
   private Function2<? super View, ? super CouponData, Unit> itemClickAction;

   public final void setItemClickAction(Function2<? super View, ? super CouponData, Unit> itemClickAction) {
      this.itemClickAction = itemClickAction;
   }

   @Override
   public int getItemCount() {
      return this.coupons.size();
   }

   @Override
   public int getItemViewType(int position) {
      // The layout code is read per position on each call, so changes to the list take effect only
      // after setCoupons redraws.
      String layout = this.coupons.get(position).getLayout();
      if (layout != null) {
         // Unknown layouts fall back to layout A
         String knownLayout = CollectionsKt.contains(layoutTypes, layout) ? layout : "0";
         layout = knownLayout;
      } else {
         layout = "0";
      }

      // With the static values set above, layout is "0" or "1" by this point, so the result is 0
      // or 1. For example, "1" gives 1, while null or "7" becomes "0" and gives 0.
      return Intrinsics.areEqual(layout, typeLayoutA) ? Integer.parseInt(layout) : (Intrinsics.areEqual(layout, typeLayoutB) ? Integer.parseInt(layout) : super.getItemViewType(position));
   }

   public final Function2<View, CouponData, Unit> getItemClickAction() {
      // Unchecked cast from the wildcard field type; the listener in bind calls it with a View and
      // a CouponData.
      return (Function2<View, CouponData, Unit>) this.itemClickAction;
   }

   @Override
   public void onBindViewHolder(CouponAdapter.CouponViewHolder holder, int position) {
      holder.bind(holder, this.coupons.get(position));
   }

   @Override
   public CouponAdapter.CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The view type is the parsed layout code: 0 inflates layout A, 1 inflates layout B, and any
      // other value falls back to layout A.
      if (viewType == Integer.parseInt(typeLayoutA)) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_list_item_a, parent, false);
         return new CouponAdapter.CouponViewHolder(view);
      } else {
         View view;
         if (viewType == Integer.parseInt(typeLayoutB)) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_list_item_b, parent, false);
            return new CouponAdapter.CouponViewHolder(view);
         } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_list_item_a, parent, false);
            return new CouponAdapter.CouponViewHolder(view);
         }
      }
   }

   public final void setCoupons(List<CouponData> value) {
      // The list reference itself is stored, and notifyDataSetChanged rebinds every visible row.
      this.coupons = value;
      this.notifyDataSetChanged();
   }

   static {
      typeLayoutA = "0";
      typeLayoutB = "1";
      Companion = new CouponAdapter.Companion((DefaultConstructorMarker)null);
      // These repeat the values assigned above, so typeLayoutA stays "0" and typeLayoutB stays
      // "1"; layoutTypes is built after them.
      typeLayoutA = "0";
      typeLayoutB = "1";
      layoutTypes = CollectionsKt.listOf(new String[]{"0", "1"});
   }

   public CouponAdapter() {
      // An empty list makes getItemCount return 0 until setCoupons is called.
      this.coupons = CollectionsKt.emptyList();
      this.itemClickAction = NoOpCouponClickAction.INSTANCE;
   }

   public final class CouponViewHolder extends RecyclerView.ViewHolder {
      private ViewDataBinding binding;

      public final void bind(CouponAdapter.CouponViewHolder holder, final CouponData item) {
         // Every child view is looked up on root by id each time bind runs, and the same lookups
         // are repeated below.
         final View root = this.itemView;
         TextView coupon_title = (TextView)root.findViewById(ViewIds.couponTitle);
         coupon_title.setText(item.getTitle());
         TextView coupon_description = (TextView)root.findViewById(ViewIds.couponDescription);
         // getDescription() and getImage() are read with length() and no null check, so binding
         // needs both to be non-null strings; empty strings are handled.
         coupon_description.setText(item.getDescription());
         coupon_description = (TextView)root.findViewById(ViewIds.couponDescription);
         boolean isEmpty;
         // An empty description hides its view.
         if (item.getDescription().length() == 0) {
            isEmpty = true;
         } else {
            isEmpty = false;
         }

         int visibility;
         if (isEmpty) {
            visibility = View.GONE;
         } else {
            visibility = View.VISIBLE;
         }

         coupon_description.setVisibility(visibility);
         // The load starts whatever the image string holds. The listener shows the view when a
         // drawable arrives and hides it on failure, and both callbacks return false so Glide
         // still updates the target.
         GlideHelper.withView((ImageView)root.findViewById(ViewIds.couponImage)).loadString(item.getImage()).applyOption().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
               ImageView image = (ImageView)root.findViewById(ViewIds.couponImage);
               image.setVisibility(View.GONE);
               return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
               ImageView image = (ImageView)root.findViewById(ViewIds.couponImage);
               image.setVisibility(View.VISIBLE);
               return false;
            }
         }).into((ImageView)root.findViewById(ViewIds.couponImage));
         ImageView coupon_image = (ImageView)root.findViewById(ViewIds.couponImage);
         boolean hasImage;
         if (item.getImage().length() > 0) {
            hasImage = true;
         } else {
            hasImage = false;
         }

         if (hasImage) {
            visibility = View.VISIBLE;
         } else {
            visibility = View.GONE;
         }

         // Visibility is also set right away from the image string, shown when non-empty and
         // hidden when empty, before the load completes; the listener may change it later.
         coupon_image.setVisibility(visibility);
         int color;
         // Rows are recycled, so each branch sets both text colors and the image filter; this
         // keeps an available coupon from inheriting the gray look of an earlier unavailable one.
         if (item.isAvailable()) {
            color = ContextCompat.getColor(root.getContext(), R.color.black);
            coupon_title = (TextView)root.findViewById(ViewIds.couponTitle);
            coupon_title.setTextColor(color);
            coupon_description = (TextView)root.findViewById(ViewIds.couponDescription);
            coupon_description.setTextColor(color);
            hasImage = item.getImage().length() > 0;
            if (hasImage) {
               ImageView imageView = (ImageView)root.findViewById(ViewIds.couponImage);
               // A fully transparent color with SRC_ATOP draws nothing over the image, which
               // replaces any grayscale filter left from an earlier binding.
               int transparent = Color.parseColor("#00000000");
               imageView.setColorFilter(transparent, PorterDuff.Mode.SRC_ATOP);
            }
         } else {
            // Unavailable coupons use the tab_unselected color for the title and description.
            color = ContextCompat.getColor(root.getContext(), R.color.tab_unselected);
            coupon_title = (TextView)root.findViewById(ViewIds.couponTitle);
            coupon_title.setTextColor(color);
            coupon_description = (TextView)root.findViewById(ViewIds.couponDescription);
            coupon_description.setTextColor(color);
            if (item.getImage().length() > 0) {
               hasImage = true;
            } else {
               hasImage = false;
            }

            if (hasImage) {
               // Unavailable coupons show their image in grayscale
               ColorMatrix colorMatrix = new ColorMatrix();
               // Saturation 0 removes all color, leaving only brightness.
               colorMatrix.setSaturation(0.0F);
               ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
               ImageView imageView = (ImageView)root.findViewById(ViewIds.couponImage);
               imageView.setColorFilter(filter);
            }
         }

         // The action receives the clicked view, which is root itself, along with the full
         // CouponData.
         root.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               // The action is read at click time, so calling setItemClickAction after binding
               // applies to rows already bound.
               Function2<View, CouponData, Unit> action = CouponAdapter.this.getItemClickAction();
               action.invoke(it, item);
            }
         });
      }

      public CouponViewHolder(View view) {
         super(view);
         this.binding = DataBindingUtil.bind(view);
      }
   }

   /**
    * Declares no members beyond its two constructors.
    */
   public static final class Companion {
      private Companion() {
      }

      /**
       * Ignores the DefaultConstructorMarker and forwards to the private constructor; the static
       * block passes null.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
