/*
 * Holds the three views of a content item layout, a title text, an image and a body text, as
 * public final references that a concrete binding supplies once, when it is constructed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractContentItemBBinding extends ViewDataBinding {

    @NonNull
    public final TextView contentTitle;

    @NonNull
    public final ImageView contentImage;

    @NonNull
    public final TextView contentBody;

    protected AbstractContentItemBBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull TextView contentTitle, @NonNull ImageView contentImage,
            @NonNull TextView contentBody
    ) {
        // The base ViewDataBinding is set up before the view references are stored;
        // localFieldCount tells it how many observable slots the subclass will watch.
        super(bindingComponent, root, localFieldCount);
        this.contentTitle = contentTitle;
        this.contentImage = contentImage;
        this.contentBody = contentBody;
    }
}
