/*
 * Base type for a screen binding that exposes a list, a web view and a custom progress bar, plus a
 * ContentViewModel that a subclass takes in through setViewModel and then reads in its own bind
 * step.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import home.ContentViewModel;
import jp.co.cydebex.members.view.CustomProgressBar;

public abstract class AbstractContentListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView contentList;

    @NonNull
    public final WebView webView;

    @NonNull
    public final CustomProgressBar progressBar;

    /**
     * Stays null until setViewModel runs; the subclass reads this field when it recomputes view
     * state.
     */
    protected ContentViewModel viewModel;

    protected AbstractContentListBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull RecyclerView contentList, @NonNull WebView webView,
            @NonNull CustomProgressBar progressBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentList = contentList;
        this.webView = webView;
        this.progressBar = progressBar;
    }

    /**
     * In ContentListBindingImpl this stores the model, marks it dirty and requests a rebind; null
     * is accepted.
     */
    public abstract void setViewModel(@Nullable ContentViewModel viewModel);
}
