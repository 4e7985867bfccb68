/*
 * Keeps references to a WebView, a framework ProgressBar and a CustomProgressBar for a web page
 * screen, fixed once by a subclass constructor. An AuthViewModel is kept in a protected field by
 * the subclass's setViewModel; this base class only declares the slot and never reads it.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.AuthViewModel;
import jp.co.cydebex.members.view.CustomProgressBar;

public abstract class BaseWebViewBinding extends ViewDataBinding {

    public final WebView webView;

    public final ProgressBar fwProgressBar;

    public final CustomProgressBar progressBar;

    protected AuthViewModel viewModel;

    protected BaseWebViewBinding(Object bindingComponent, View root,
            int localFieldCount, WebView webView, ProgressBar fwProgressBar,
            CustomProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
        this.fwProgressBar = fwProgressBar;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(AuthViewModel viewModel);
}
