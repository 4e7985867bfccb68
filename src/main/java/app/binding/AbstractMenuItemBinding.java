/*
 * Base type for a menu row binding: it holds an icon, a text and the ConstraintLayout that
 * contains them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractMenuItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView menuIcon;

    @NonNull
    public final ConstraintLayout menuLayout;

    @NonNull
    public final TextView menuText;

    protected AbstractMenuItemBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull ImageView menuIcon, @NonNull ConstraintLayout menuLayout,
            @NonNull TextView menuText
    ) {
        // The base binding is set up first, then the three view references are stored for the
        // subclass.
        super(bindingComponent, root, localFieldCount);
        this.menuIcon = menuIcon;
        this.menuLayout = menuLayout;
        this.menuText = menuText;
    }
}
