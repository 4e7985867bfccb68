/*
 * Declares references to a WebView and a progress bar plus a BookmarkListViewModel variable that
 * subclasses receive through setViewModel.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.scanner.BookmarkListViewModel;

public abstract class WebViewBinding2 extends ViewDataBinding {
	
	// view references
	public final WebView webView;
	public final ProgressBar progressBar;
	/**
	 * Null until setViewModel runs, and may be set back to null.
	 */
	@Nullable
	protected BookmarkListViewModel mViewModel;
	
	protected WebViewBinding2(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
, @NonNull WebView webView
, @NonNull ProgressBar progressBar
) {
		super(bindingComponent, root, localFieldCount);
		this.webView = webView;
		this.progressBar = progressBar;
	}
	public abstract void setViewModel(@Nullable BookmarkListViewModel ViewModel);
}
