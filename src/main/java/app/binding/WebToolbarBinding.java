/*
 * Holds the views of a web screen with its own toolbar: close, back, reload and forward buttons, a
 * content LinearLayout, the WebView, a CustomWebViewToolbar and a ProgressBar, all final and
 * supplied by a subclass constructor.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.co.cydebex.members.view.CustomWebViewToolbar;

public abstract class WebToolbarBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton reloadButton;
    @NonNull
    public final ImageButton forwardButton;
    @NonNull
    public final WebView webView;
    @NonNull
    public final CustomWebViewToolbar toolbar;
    @NonNull
    public final ProgressBar progressBar;

    protected WebToolbarBinding(Object bindingComponent, View root, int localFieldCount
            , ImageButton closeButton
            , LinearLayout contentLayout
            , ImageButton backButton
            , ImageButton reloadButton
            , ImageButton forwardButton
            , WebView webView
            , CustomWebViewToolbar toolbar
            , ProgressBar progressBar
    ) {
        // The base class is set up before the fields are assigned; the eight views arrive in
        // parameter order and are stored as given, with localFieldCount deciding how many observer
        // slots the base reserves.
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.backButton = backButton;
        this.reloadButton = reloadButton;
        this.forwardButton = forwardButton;
        this.webView = webView;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
    }

}
