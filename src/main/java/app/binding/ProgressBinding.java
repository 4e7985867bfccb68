/*
 * Holds the single progress bar of a layout that binds no variables, assigned once in the
 * constructor and exposed as a public final field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.cydebex.members.view.CustomProgressBar;

public abstract class ProgressBinding extends ViewDataBinding {
	
	// view references
	public final CustomProgressBar progressBar;
	
	protected ProgressBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
, @NonNull CustomProgressBar progressBar
) {
		super(bindingComponent, root, localFieldCount);
		this.progressBar = progressBar;
	}
}
