/*
 * Declares the web page screen's WebView, a framework ProgressBar and a CustomProgressBar as final
 * fields, plus a bindable SignUpViewModel that subclasses set through setViewModel.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.SignUpViewModel;
import jp.co.cydebex.members.view.CustomProgressBar;

public abstract class WebPageBinding extends ViewDataBinding {

    @Bindable
    protected SignUpViewModel mViewModel;
    @NonNull
    public final WebView webView;
    @NonNull
    public final ProgressBar fwProgressBar;
    @NonNull
    public final CustomProgressBar progressBar;

    protected WebPageBinding(Object bindingComponent, View root, int localFieldCount
            , WebView webView
            , ProgressBar fwProgressBar
            , CustomProgressBar progressBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
        this.fwProgressBar = fwProgressBar;
        this.progressBar = progressBar;
    }
    /**
     * Left abstract, so each concrete binding decides how the view model is stored and rebound.
     */
    public abstract void setViewModel(@Nullable SignUpViewModel viewModel);

}
