/*
 * Holds the title, description and image views of the coupon detail layout. A subclass finds them
 * in the inflated tree and passes them in the constructor's order, and they are fixed from then
 * on.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractCouponDetailBinding extends ViewDataBinding {

    public final TextView descriptionText;

    public final ImageView couponImage;

    public final TextView titleText;

    protected AbstractCouponDetailBinding(Object _bindingComponent, View _root
        , int _localFieldCount, TextView descriptionText, ImageView couponImage, TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.couponImage = couponImage;
        this.titleText = titleText;
    }
}
