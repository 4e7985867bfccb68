/*
 * Base binding for a layout with one banner image: a subclass finds the image view in the inflated
 * tree and passes it in, and the field keeps it from then on.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractBannerBinding extends ViewDataBinding {

    public final ImageView bannerImage;

    protected AbstractBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView bannerImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerImage = bannerImage;
    }
}
