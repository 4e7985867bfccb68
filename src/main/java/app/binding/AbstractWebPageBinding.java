/*
 * Base type for a web page screen binding: it exposes a WebView, a platform ProgressBar named
 * fwProgressBar and a CustomProgressBar, and holds a MemberLoginViewModel that a subclass receives
 * through setViewModel.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.MemberLoginViewModel;
import jp.co.cydebex.members.view.CustomProgressBar;

public abstract class AbstractWebPageBinding extends ViewDataBinding {

    @NonNull
    public final WebView webView;

    @NonNull
    public final ProgressBar fwProgressBar;

    @NonNull
    public final CustomProgressBar progressBar;

    /**
     * Null until setViewModel assigns it; subclasses read it during their bind pass.
     */
    protected MemberLoginViewModel viewModel;

    protected AbstractWebPageBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull WebView webView, @NonNull ProgressBar fwProgressBar,
            @NonNull CustomProgressBar progressBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
        this.fwProgressBar = fwProgressBar;
        this.progressBar = progressBar;
    }

    /**
     * A null model is allowed, which lets the screen be unbound from its data.
     */
    public abstract void setViewModel(@Nullable MemberLoginViewModel viewModel);
}
