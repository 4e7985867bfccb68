/*
 * Base type for a layout binding that exposes a single TextView, supplied once at construction.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractSingleTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView text;

    protected AbstractSingleTextBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.text = text;
    }
}
