/*
 * Holds typed references to a row layout's three text views and one image view as public final
 * fields, assigned once in the constructor; it declares no bound variable.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FcmItemBinding extends ViewDataBinding {
	
	// view references
	public final TextView bodyText;
	public final TextView dateText;
	public final ImageView imageView;
	public final TextView titleText;
	
	protected FcmItemBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
, @NonNull TextView bodyText
, @NonNull TextView dateText
, @NonNull ImageView imageView
, @NonNull TextView titleText
) {
		// localFieldCount is the number of observable slots the subclass tracks, passed straight
		// to ViewDataBinding.
		super(bindingComponent, root, localFieldCount);
		this.bodyText = bodyText;
		this.dateText = dateText;
		this.imageView = imageView;
		this.titleText = titleText;
	}
}
