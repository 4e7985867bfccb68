/*
 * Web view that loads app pages with JavaScript and DOM storage enabled and shows a progress bar
 * while each page loads. setupWebView must be called first: it inflates the binding holding that
 * bar and installs a WebViewClient. The client sets a shared loadFailed flag for main-frame or
 * own-site errors and turns that flag into an error dialog when the page finishes. Navigation
 * decisions go to the caller's moveToNextPage, and error and page-loaded events go to the optional
 * callbacks. Error message texts come from the application's Kodein container through a lazy
 * delegate.
 */
package jp.co.cydebex.members.view;

import kotlin.reflect.KProperty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.binding.AbstractCustomWebViewBinding;

import app.common.LinkPolicy;

import app.fcm.HttpStatus;

import app.strings.ErrorMessages;

import kotlin.text.StringsKt;

import kotlin.Lazy;

import jp.co.cydebex.members.MyApplication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

public final class CustomWebView extends WebView {
    /**
     * This single property reference is passed to provideDelegate in the constructor and read
     * again in getErrorMessageSetting.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CustomWebView.class), "errorMessageSetting", "getErrorMessageSetting()Ljp/co/cydebex/members/setting/StringSetting$ErrorMessages;"))};
    private AbstractCustomWebViewBinding binding;
    /**
     * The Lazy defers obtaining ErrorMessages until getValue is first called, which happens only
     * when a network error dialog is shown.
     */
    private final Lazy errorMessageSettingDelegate;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.errorMessageSettingDelegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new ErrorMessagesTypeToken()), null).provideDelegate(this, delegatedProperties[0]);
    }

    /**
     * Static accessor through which the anonymous WebViewClient reads the private binding field.
     */
    public static final AbstractCustomWebViewBinding access$getBinding$p(CustomWebView webView) {
        AbstractCustomWebViewBinding binding = webView.binding;
        // binding is assigned only in setupWebView. If it is read before that, Intrinsics.q is called
        // with the field name.
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return binding;
    }

    public static final ErrorMessages access$getErrorMessages(CustomWebView webView) {
        return webView.getErrorMessageSetting();
    }

    /**
     * mask bit 4 clears onPageLoaded and bit 8 clears onError. For example, mask 12 passes both as
     * null. No bit replaces activity or moveToNextPage.
     */
    public static void setupWebViewDefault(CustomWebView webView, Activity activity, Function1 moveToNextPage, Function1 onPageLoaded, Function0 onError, int mask, Object marker) {
        if((mask & 4) != 0) {
            onPageLoaded = null;
        }

        if((mask & 8) != 0) {
            onError = null;
        }

        webView.setupWebView(activity, moveToNextPage, onPageLoaded, onError);
    }

    private final ErrorMessages getErrorMessageSetting() {
        Lazy delegate = this.errorMessageSettingDelegate;
        KProperty property = delegatedProperties[0];
        return (ErrorMessages)delegate.getValue();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void setupWebView(final Activity activity, final Function1<? super String, Boolean> moveToNextPage, final Function1<? super WebView, kotlin.Unit> onPageLoaded, final Function0<kotlin.Unit> onError) {
        Intrinsics.checkParameterIsNotNull(moveToNextPage, "moveToNextPage");
        // The binding is inflated with this view as parent and attached to it, so the progress bar
        // is a child of the web view.
        AbstractCustomWebViewBinding inflated = AbstractCustomWebViewBinding.inflate(LayoutInflater.from(this.getContext()), this, true);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "CustomWebViewBinding.inf\u2026rom(context), this, true)");
        this.binding = inflated;
        // One flag is shared by the callbacks of this client: onPageStarted clears it,
        // onReceivedError may set it, and onPageFinished reads it.
        final Ref.BooleanRef loadFailed = new Ref.BooleanRef();
        loadFailed.element = false;
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        StringBuilder userAgent = new StringBuilder();
        userAgent.append(settings.getUserAgentString());
        // Every request from this view carries the default user agent followed by "/ecmember".
        userAgent.append("/ecmember");
        settings.setUserAgentString(userAgent.toString());
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressBar progressBar = CustomWebView.access$getBinding$p(CustomWebView.this).progressBar;
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "binding.progressBar");
                // INVISIBLE keeps the bar's space in the layout.
                progressBar.setVisibility(View.INVISIBLE);
                // On a failed load, onPageLoaded is skipped and the error dialog is shown instead,
                // using the network error text.
                if(loadFailed.element) {
                    LinkPolicy.INSTANCE.showErrorDialog(activity, CustomWebView.access$getErrorMessages(CustomWebView.this).getNetworkError(), null);
                    CustomWebView.this.stopLoading();
                } else if(view != null) {
                    // onPageLoaded runs only after a load with no counted error and a non-null
                    // view.
                    if(onPageLoaded != null) {
                        onPageLoaded.invoke(view);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ProgressBar progressBar = CustomWebView.access$getBinding$p(CustomWebView.this).progressBar;
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "binding.progressBar");
                progressBar.setVisibility(View.VISIBLE);
                // Clearing the flag here keeps an error from an earlier page from failing this
                // one.
                loadFailed.element = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                boolean relevant = false;
                if(error != null) {
                    if(request == null) {
                        // A null request ends handling before onError, just as a null error does.
                        return;
                    }

                    // Only errors of the main frame or of the own site count as a failed load.
                    if(request.isForMainFrame()) {
                        relevant = true;
                    } else {
                        String requestUrl = request.getUrl().toString();
                        Intrinsics.checkExpressionValueIsNotNull(requestUrl, "request.url.toString()");
                        if(StringsKt.startsWith(requestUrl, "https://www.brand.example/", false)) {
                            relevant = true;
                        }
                    }

                    if(relevant) {
                        Activity owner = activity;
                        // WebViewClient reports its own failures with negative codes. Only those
                        // can set loadFailed, and not while the activity is finishing.
                        if(owner != null && error.getErrorCode() < 0 && !owner.isFinishing()) {
                            loadFailed.element = true;
                        }
                    }

                    // onError runs for every non-null error with a request, even one that did not
                    // count. For example, a failed image from another host calls onError but
                    // leaves loadFailed false.
                    if(onError != null) {
                        onError.invoke();
                    }
                }

            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                // Only the status reported by HttpStatus.SERVICE_UNAVAILABLE triggers onError.
                // Other HTTP errors are ignored, and loadFailed is never set here.
                if(response != null && response.getStatusCode() == HttpStatus.SERVICE_UNAVAILABLE.getCode()) {
                    if(onError != null) {
                        onError.invoke();
                    }
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if(request != null) {
                    Uri uri = request.getUrl();
                    if(uri != null) {
                        String url = uri.toString();
                        Intrinsics.checkExpressionValueIsNotNull(url, "it.toString()");
                        // moveToNextPage decides the navigation: true keeps the WebView from
                        // loading the URL, and false lets it load.
                        return moveToNextPage.invoke(url).booleanValue();
                    }
                }

                // With no request or URL, the WebView loads the page itself.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(url, "url");
                // This older overload takes the URL as a String and leaves the decision to the
                // same moveToNextPage.
                return moveToNextPage.invoke(url).booleanValue();
            }
        });
    }
}
