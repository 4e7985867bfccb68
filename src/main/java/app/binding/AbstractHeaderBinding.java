/*
 * Exposes a header layout's title text, icon image and body text as final fields. A subclass finds
 * the views and passes them once through the constructor; nothing here updates them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractHeaderBinding extends ViewDataBinding {

    public final TextView headerText;

    public final ImageView iconImage;

    public final TextView bodyText;

    protected AbstractHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView headerText, ImageView iconImage, TextView bodyText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.iconImage = iconImage;
        this.bodyText = bodyText;
    }
}
