/*
 * Base type for the custom_web_view layout binding. It exposes a WebView, a platform ProgressBar
 * and a CustomProgressBar, and its static methods inflate that layout through the data binding
 * runtime. inflate passes on the default binding component registered with DataBindingUtil.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.cydebex.members.R;
import jp.co.cydebex.members.view.CustomProgressBar;

public abstract class AbstractCustomWebViewBinding extends ViewDataBinding {

    @NonNull
    public final WebView webView;

    /**
     * This is the platform progress widget, kept apart from progressBarCustom below, so callers
     * can drive the two separately.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final CustomProgressBar progressBarCustom;

    protected AbstractCustomWebViewBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull WebView webView, @NonNull ProgressBar progressBar,
            @NonNull CustomProgressBar progressBarCustom
    ) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
        this.progressBar = progressBar;
        this.progressBarCustom = progressBarCustom;
    }

    @NonNull
    public static AbstractCustomWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot
    ) {
        // The component forwarded here is whatever DataBindingUtil holds as its default.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This Method is deprecated.
     * Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static AbstractCustomWebViewBinding inflateWithComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent
    ) {
        // The cast succeeds only if the runtime maps custom_web_view to a subclass of this type,
        // and throws ClassCastException otherwise. Passing a null root with attachToRoot false
        // yields a detached view tree.
        return (AbstractCustomWebViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.custom_web_view, root, attachToRoot, bindingComponent);
    }
}
