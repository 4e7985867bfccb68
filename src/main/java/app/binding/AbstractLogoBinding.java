package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the logo image and title views. It has no view model and no observed fields.
 */
public abstract class AbstractLogoBinding extends ViewDataBinding {

    public final ImageView logoImage;

    public final TextView titleText;

    protected AbstractLogoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView logoImage, TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.titleText = titleText;
    }
}
