/*
 * Shows an authentication web page in a WebView and bridges it to AuthViewModel. onCreateView
 * binds the layout, gets the view model, exposes AuthJsBridge to page script and loads authUrl.
 * The client from setupWebView records load failures and hands link clicks to other screens. After
 * a successful load it injects the pending mail address and starts the page's auth script. The
 * page calls authCustomer with JSON that the view model sends on, while onActivityCreated observes
 * loading, login and error LiveData to toggle the page's button, open MainActivity on success and
 * show error dialogs.
 */
package app.viewmodel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import app.analytics.AnalyticsReporter;
import app.analytics.ScreenName;
import app.base.BaseFragment;
import app.binding.BaseWebViewBinding;
import app.common.LinkPolicy;
import app.fcm.HttpStatus;
import app.strings.ErrorMessages;
import app.strings.MenuLabels;

import java.util.HashMap;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.scene.EcWebviewActivity;
import jp.co.cydebex.members.scene.root.MainActivity;

import org.json.JSONObject;

import ui.helpers.WebViewLinkKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinAwareKt;

/**
 * 追加認証Webビュー
 */
public final class AuthWebViewFragment extends BaseFragment implements KodeinAware {

    /**
     * Set in onCreateView; the observers in onActivityCreated read it, so they depend on
     * onCreateView having run first.
     */
    private BaseWebViewBinding binding;
    private AuthViewModel viewModel;
    /**
     * Maps view ids to found views; created lazily by findViewCached and emptied in onDestroyView
     * so views of a destroyed hierarchy are not returned.
     */
    private HashMap viewCache;

    /**
     * Both settings are resolved lazily from the application-wide container; the second argument
     * is the matching delegatedProperties entry.
     */
    private final kotlin.Lazy activityTitleSetting$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new ActivityTitleTypeRef()), null).provideDelegate(this, delegatedProperties[0]);
    private final kotlin.Lazy errorMessageSetting$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new ErrorMessageTypeRef()), null).provideDelegate(this, delegatedProperties[1]);

    private MenuLabels getActivityTitleSetting() { kotlin.Lazy lazy$delegate = activityTitleSetting$delegate; kotlin.reflect.KProperty p = delegatedProperties[0]; return (MenuLabels) lazy$delegate.getValue(); }
    private ErrorMessages getErrorMessageSetting() { kotlin.Lazy lazy$delegate = errorMessageSetting$delegate; kotlin.reflect.KProperty p = delegatedProperties[1]; return (ErrorMessages) lazy$delegate.getValue(); }
    private String authUrl = "https://app.members.example/app/template/v1/customer/additionalauth.aspx";
    /**
     * Kodein found from the nearest enclosing context of this fragment; the tracker below is
     * resolved through it, unlike the two settings above.
     */
    private final kotlin.Lazy kodein$delegate = org.kodein.di.android.x.ClosestKt.closestKodein(this).provideDelegate(this, delegatedProperties[2]);
    private final kotlin.Lazy tracker$delegate = KodeinAwareKt.Instance(this, TypesKt.TT(new TrackerTypeRef()), null).provideDelegate(this, delegatedProperties[3]);


    @Override public org.kodein.di.Kodein getKodein() { kotlin.Lazy lazy$delegate = kodein$delegate; kotlin.reflect.KProperty p = delegatedProperties[2]; return (org.kodein.di.Kodein) lazy$delegate.getValue(); }
    private AnalyticsReporter getTracker() { kotlin.Lazy lazy$delegate = tracker$delegate; kotlin.reflect.KProperty p = delegatedProperties[3]; return (AnalyticsReporter) lazy$delegate.getValue(); }

    /**
     * Both trigger and context fall back to the KodeinAware interface defaults.
     */
    @Override
    public org.kodein.di.KodeinTrigger getKodeinTrigger() {
        return org.kodein.di.KodeinAware.DefaultImpls.getKodeinTrigger(this);
    }

    @Override
    public org.kodein.di.KodeinContext<?> getKodeinContext() {
        return org.kodein.di.KodeinAware.DefaultImpls.getKodeinContext(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_auth_webview, container, false);
        // Gives the binding a lifecycle so layout expressions can observe the view model's
        // LiveData.
        binding.setLifecycleOwner(this);
        // Scoped to this fragment, so the view model lives as long as the fragment rather than its
        // view.
        viewModel = ViewModelProviders.of(this).get(AuthViewModel.class);
        binding.setViewModel(viewModel);
        // Page script reaches AuthJsBridge as the global object "android"; it is registered before
        // loadUrl so the first page can already call it.
        binding.webView.addJavascriptInterface(new AuthJsBridge(this), "android");

        // setup the web view
        WebView webView = binding.webView;
        WebSettings webSettings = webView.getSettings();
        // Required for the bridge and for every evaluateJavascript call in setupWebView and
        // onActivityCreated.
        webSettings.setJavaScriptEnabled(true);
        // The server receives the default user agent with "/ecmember" appended.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "/ecmember");
        // The client is installed before loadUrl so the very first load already goes through
        // failure tracking.
        setupWebView(webView, binding.fwProgressBar);
        webView.loadUrl(authUrl);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the view model's subscriptions and clears its pending mail address; tied to the
        // fragment's end, not to view destruction.
        viewModel.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views cached by findViewCached belong to the hierarchy just destroyed.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, using this class's simple name as the screen class.
        getTracker().trackScreen(ScreenName.Auth, this.getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // viewModel is only assigned in onCreateView, so it stays null until then.
        if (viewModel != null) {
            viewModel.setActivityTitle(getActivityTitleSetting().getDisplayAuthAlt());
        }
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Lookups are cached per id until clearViewCache; a null result is stored but looked up again
     * on the next call; returns null when getView() gives no root.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * setup WebView client
     * @property[webView] WebView object
     * @property[progressBar] progress bar view object
     */
    private void setupWebView(final WebView webView, final ProgressBar progressBar) {
        // Shared by the callbacks below: reset when a page starts, set by counted network errors,
        // read when the page finishes. The Ref wrapper lets the anonymous client change it.
        final Ref.BooleanRef failed = new Ref.BooleanRef();
        failed.element = false;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView itself never follows a link; the URL
                // is either handled by checkLinkTag or passed to handleUrl.
                if (WebViewLinkKt.checkLinkTag(webView, url)) {
                    return true;
                }
                handleUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A null request becomes the string "null" and still goes through the same checks.
                String url = String.valueOf(request == null ? null : request.getUrl());
                if (WebViewLinkKt.checkLinkTag(webView, url)) return true;
                handleUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                // A new load clears any earlier failure, so only errors of the current page count.
                failed.element = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.INVISIBLE);
                // Example: a connection failure on authUrl arrives with a negative code, so failed
                // becomes true; on finish the network error dialog appears, loading stops and no
                // script is injected.
                if (failed.element) {
                    LinkPolicy.INSTANCE.showErrorDialog(requireContext(), getErrorMessageSetting().getNetworkError(), null);
                    webView.stopLoading();
                } else if (view != null) {
                    // call auth init
                    view.evaluateJavascript("osalib.customerAuth.mail=" + JSONObject.quote(viewModel.getMailAddress()) + ";", null);
                    view.evaluateJavascript("osalib.customerAuth.Init();", null);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (error != null && request != null) {
                    // Only main-frame errors, or errors for URLs that appear inside authUrl, are
                    // counted; failures of other sub-resources are ignored.
                    boolean isErrorPage = request.isForMainFrame() || authUrl.contains(request.getUrl().toString());
                    if (isErrorPage) {
                        onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // WebViewClient's ERROR_ constants are negative, so only these load errors mark a
                // failure, and none are recorded while the activity is finishing.
                if (errorCode < 0 && !requireActivity().isFinishing()) {
                    failed.element = true;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                // サービス利用不可(503)の場合は、webページを表示させない
                if (errorResponse.getStatusCode() == HttpStatus.SERVICE_UNAVAILABLE.getCode()) {
                    view.loadUrl("about:blank");
                }
            }

            private void handleUrl(String url) {
                // URLs that LinkPolicy rejects are dropped, leaving the current page unchanged.
                boolean isAllowedUrl = LinkPolicy.INSTANCE.isAllowedUrl(url, requireContext());
                if (isAllowedUrl) {
                    Intent intent = new Intent(requireActivity(), EcWebviewActivity.class);
                    // EcWebviewActivity receives the target under the extra key "url".
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // start observing view model data
        if (!viewModel.getLoading().hasObservers()) {
            viewModel.getLoading().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Boolean>() {
                @Override
                public final void onChanged(Boolean value) {
                        ProgressBar progressBar = binding.progressBar;
                    // areEqual treats null as false. For example, true shows the progress bar and
                    // disables the page's button while authorize runs, and false or null hides the
                    // bar and enables the button.
                    if (Intrinsics.areEqual(value, Boolean.TRUE)) {
                            progressBar.setVisibility(View.VISIBLE);
                            WebView webView = (WebView)findViewCached(R.id.frameWebView);
                            webView.evaluateJavascript("osalib.customerAuth.ChangeDisabled('button', true)", null);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            WebView webView = (WebView)findViewCached(R.id.frameWebView);
                            webView.evaluateJavascript("osalib.customerAuth.ChangeDisabled('button', false)", null);
                        }
                    }
                 });
        }

        if (!viewModel.getLoggedIn().hasObservers()) {
            viewModel.getLoggedIn().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Boolean>() {
                @Override
                public final void onChanged(Boolean value) {
                        if (Intrinsics.areEqual(value, Boolean.TRUE)) {
                            Intent intent = new Intent(requireContext(), MainActivity.class);
                            // With CLEAR_TOP, if MainActivity is already in the task, the
                            // activities above it, including this screen's host, are finished.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                 });
        }

        if (!viewModel.getErrorMessage().hasObservers()) {
            viewModel.getErrorMessage().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<String>() {
                @Override
                public final void onChanged(String message) {
                        // Null messages are skipped, so only posted error texts open a dialog.
                        if (message != null) {
                            LinkPolicy.INSTANCE.showErrorDialog(getContext(), message, null);
                        }
                    }
                 });
        }
    }

    /**
     * Only the methods marked JavascriptInterface are callable from page script, and the WebView
     * invokes them on a thread other than the main thread.
     */
    private static final class AuthJsBridge {
        private final AuthWebViewFragment fragment;

        @JavascriptInterface
        public final void closeAuth() {
            // The fragment manager is null once the fragment is detached, and closeAuth then does
            // nothing.
            androidx.fragment.app.FragmentManager fm = fragment.getFragmentManager();
            if (fm != null) {
                FragmentTransaction ft = fm.beginTransaction();
                if (ft != null) {
                    FragmentTransaction rft = ft.remove(fragment);
                    if (rft != null)  rft.commit();
                }
            }
        }

        @JavascriptInterface
        public final void authCustomer(String authInfo) {
            // authInfo is the page's JSON string; authenticate parses it and extracts the code.
            fragment.viewModel.authenticate(authInfo);
        }

        public AuthJsBridge(AuthWebViewFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Entry order fixes the indices used above: 0 title setting, 1 error messages, 2 kodein, 3
     * tracker.
     */
    static final kotlin.reflect.KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthWebViewFragment.class), "activityTitleSetting", "getActivityTitleSetting()Ljp/co/cydebex/members/setting/StringSetting$DisplayTitle;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthWebViewFragment.class), "errorMessageSetting", "getErrorMessageSetting()Ljp/co/cydebex/members/setting/StringSetting$ErrorMessages;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthWebViewFragment.class), "kodein", "getKodein()Lorg/kodein/di/Kodein;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthWebViewFragment.class), "tracker", "getTracker()Ljp/co/cydebex/members/tracker/Tracker;"))
    };

    @Override
    public String getScreenName() {
        // A fixed literal, separate from the simple class name reported in onResume.
        return "AuthWebViewFragment";
    }
}
