/*
 * Declares the view references for a list screen (empty-state text, RecyclerView, progress bar)
 * plus an ItemListViewModel variable; a subclass implements setViewModel and reads mViewModel
 * during its binding pass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.cydebex.members.view.CustomProgressBar;

import notification.ItemListViewModel;

public abstract class ListBinding extends ViewDataBinding {
	
	// view references
	public final TextView emptyText;
	public final RecyclerView recyclerView;
	public final CustomProgressBar progressBar;
	/**
	 * Null until setViewModel is called, and may be set back to null, so readers must check it
	 * first.
	 */
	@Nullable
	protected ItemListViewModel mViewModel;
	
	protected ListBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
, @NonNull TextView emptyText
, @NonNull RecyclerView recyclerView
, @NonNull CustomProgressBar progressBar
) {
		super(bindingComponent, root, localFieldCount);
		this.emptyText = emptyText;
		this.recyclerView = recyclerView;
		this.progressBar = progressBar;
	}
	/**
	 * Implementations store the model and decide how its change reaches the views.
	 */
	public abstract void setViewModel(@Nullable ItemListViewModel ViewModel);
}
