/*
 * Base type for the cookie agreement dialog binding. It holds the dialog's content layout and
 * custom web view, and its static methods build a binding by inflating the dialog_cookie_agreement
 * layout through the data binding runtime. inflate is the usual entry point and forwards to
 * inflateWithComponent with the globally registered binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.cydebex.members.R;
import jp.co.cydebex.members.view.CustomWebView;

public abstract class AbstractCookieAgreementBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout contentsLayout;

    @NonNull
    public final CustomWebView webView;

    protected AbstractCookieAgreementBinding(Object bindingComponent, View root, int localFieldCount,
            @NonNull ConstraintLayout contentsLayout, @NonNull CustomWebView webView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentsLayout = contentsLayout;
        this.webView = webView;
    }

    @NonNull
    public static AbstractCookieAgreementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot
    ) {
        // The component passed on is the one registered with DataBindingUtil as the default, if
        // any.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This Method is deprecated.
     * Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static AbstractCookieAgreementBinding inflateWithComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent
    ) {
        // inflateInternal inflates the layout and returns the binding the runtime maps to it. The
        // cast holds only when that binding subclasses this type; otherwise a ClassCastException
        // is thrown. With attachToRoot true, root must be given for the view to be added.
        return (AbstractCookieAgreementBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_cookie_agreement, root, attachToRoot, bindingComponent);
    }
}
