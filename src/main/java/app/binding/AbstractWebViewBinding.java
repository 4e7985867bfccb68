/*
 * Base binding for a web page screen: a WebView and a progress bar, passed in once by a subclass
 * and held as final fields for callers to load pages and show progress.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractWebViewBinding extends ViewDataBinding {

    public final WebView webView;

    public final ProgressBar progressBar;

    protected AbstractWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WebView webView, ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.progressBar = progressBar;
    }
}
