/*
 * Holds the views of an item row (name and subtitle text, an image, edit and delete buttons, and
 * the ConstraintLayout that contains them) as public final fields set once in the constructor; no
 * variable is declared, so this class binds no data itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemDetailBinding extends ViewDataBinding {
	
	// view references
	public final TextView nameText;
	public final ImageButton editButton;
	public final ConstraintLayout rootLayout;
	public final ImageView imageView;
	public final TextView subtitleText;
	public final ImageButton deleteButton;
	
	/**
	 * Arguments are assigned by position; nameText and subtitleText share a type, as do editButton
	 * and deleteButton, so a swapped pair still compiles but wires the wrong view to a field.
	 */
	protected ItemDetailBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
, @NonNull TextView nameText
, @NonNull ImageButton editButton
, @NonNull ConstraintLayout rootLayout
, @NonNull ImageView imageView
, @NonNull TextView subtitleText
, @NonNull ImageButton deleteButton
) {
		super(bindingComponent, root, localFieldCount);
		this.nameText = nameText;
		this.editButton = editButton;
		this.rootLayout = rootLayout;
		this.imageView = imageView;
		this.subtitleText = subtitleText;
		this.deleteButton = deleteButton;
	}
}
