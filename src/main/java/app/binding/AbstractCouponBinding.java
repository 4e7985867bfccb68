/*
 * Holds the three views of a coupon row: a title, a description and an image. A subclass finds
 * them in the inflated tree and passes them to the constructor, which stores each in a final field
 * that callers read directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractCouponBinding extends ViewDataBinding {

    public final TextView descriptionText;

    public final ImageView couponImage;

    public final TextView titleText;

    protected AbstractCouponBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView descriptionText, ImageView couponImage, TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.couponImage = couponImage;
        this.titleText = titleText;
    }
}
