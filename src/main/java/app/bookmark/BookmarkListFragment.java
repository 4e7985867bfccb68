/*
 * Shows a bookmark list web page inside a WebView and connects that page to native screens and to
 * the view model in both directions. onCreateView inflates the binding, gets the view model,
 * exposes a JavaScript bridge named "android" and installs the WebView client. It also observes
 * the view model's error and delete-result data. onStart asks the view model to refresh and loads
 * the page URL on the first refresh signal. When the page finishes loading, the client pushes the
 * view model's bookmark titles into the page script and calls its Rendering function. The client
 * callbacks share one error flag, and the fragment keeps a lazily filled cache of views by id.
 */
package app.bookmark;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import kotlin.reflect.KProperty;

import app.analytics.AnalyticsReporter;
import app.analytics.ScreenName;
import app.base.BaseFragment;
import app.binding.WebViewBinding2;
import app.common.LinkPolicy;
import app.media.ViewIds;
import app.model.BookmarkErrorData;
import app.model.ErrorData;
import app.scanner.BookmarkListViewModel;
import app.strings.ErrorMessages;
import app.strings.MenuLabels;

import kotlin.Lazy;

import java.util.HashMap;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.api.LogoutSequence;
import jp.co.cydebex.members.scene.EcWebviewActivity;
import jp.co.cydebex.members.scene.barcode.BarcodeReaderActivity;
import jp.co.cydebex.members.scene.bookmark.AddBookmarkActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import ui.helpers.WebViewLinkKt;

import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;

@SuppressLint("SetJavaScriptEnabled")
public final class BookmarkListFragment extends BaseFragment implements KodeinAware {

    // Property metadata handed to the Kodein delegates below.
    static final KProperty[] DELEGATED_PROPERTIES = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BookmarkListFragment.class),
                    "kodein", "getKodein()Lorg/kodein/di/Kodein;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BookmarkListFragment.class),
                    "tracker", "getTracker()Ljp/co/cydebex/members/tracker/Tracker;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BookmarkListFragment.class),
                    "activityTitleSetting",
                    "getActivityTitleSetting()Ljp/co/cydebex/members/setting/StringSetting$DisplayTitle;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BookmarkListFragment.class),
                    "errorMessageSetting",
                    "getErrorMessageSetting()Ljp/co/cydebex/members/setting/StringSetting$ErrorMessages;")),
            Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(BookmarkListFragment.class),
                    "errorMessageSetting", "<v#0>"))};

    /**
     * Loaded in onStart only after the view model's refresh signal first emits, not when the view
     * is created.
     */
    private static final String BOOKMARK_LIST_URL = "https://app.retailer.example/app/template/v1/bookmarklist.aspx";

    private WebViewBinding2 binding;
    /**
     * Stays null until onCreateView runs, which is why onStart checks it before use.
     */
    private BookmarkListViewModel viewModelList;
    /**
     * Created on the first findCachedViewById call and emptied in onDestroyView.
     */
    private HashMap<Integer, View> viewCache;
    private final Lazy kodein;
    private final Lazy tracker;
    private final Lazy activityTitleSetting;
    /**
     * Holds the refresh-signal subscriptions added in onStart, one per onStart call.
     */
    private final CompositeDisposable compositeDisposable;
    private final Lazy errorMessageSetting;

    /**
     * The tracker is resolved through this fragment's own Kodein, which is the kodein delegate
     * built first. The title and error settings come from the application-wide container instead.
     * All four are Lazy, so nothing is retrieved until the matching getter first runs.
     */
    public BookmarkListFragment() {
        org.kodein.di.android.KodeinPropertyDelegateProvider<Object> kodeinProvider = org.kodein.di.android.x.ClosestKt.closestKodein(this);
        KProperty[] properties = DELEGATED_PROPERTIES;
        kodein = kodeinProvider.provideDelegate(this, properties[0]);
        tracker = org.kodein.di.KodeinAwareKt.Instance(this, org.kodein.di.TypesKt.TT(new TrackerTypeToken()), null).provideDelegate(this, properties[1]);
        MyApplication.Companion companion = MyApplication.Companion;
        activityTitleSetting = org.kodein.di.KodeinAwareKt.Instance(companion.getKodein(), org.kodein.di.TypesKt.TT(new TitleSettingTypeToken()), null)
                .provideDelegate(this, properties[2]);
        compositeDisposable = new CompositeDisposable();
        errorMessageSetting = org.kodein.di.KodeinAwareKt.Instance(companion.getKodein(), org.kodein.di.TypesKt.TT(new ErrorSettingTypeToken()), null)
                .provideDelegate(this, properties[3]);
    }

    private MenuLabels getActivityTitleSetting() {
        return (MenuLabels) activityTitleSetting.getValue();
    }

    private ErrorMessages getErrorMessageSetting() {
        return (ErrorMessages) errorMessageSetting.getValue();
    }

    private AnalyticsReporter getTracker() {
        return (AnalyticsReporter) tracker.getValue();
    }

    /**
     * errorOccurred is a one-element array so the anonymous client can change it while the
     * captured local stays effectively final.
     */
    private void setupWebView(final WebView webView, final ProgressBar progressBar) {
        // Set when the main frame fails to load; checked once the page has finished.
        final boolean[] errorOccurred = {false};

        // Each callback has two overloads, the older String/int form and the newer request-based
        // form. The two shouldOverrideUrlLoading bodies match, and the request-based
        // onReceivedError forwards to the int form.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Only main-frame failures reach the flag; errors for images, scripts and other
                // subresources are ignored. The call goes to the four-argument override declared
                // further down in this client.
                if (error != null && request != null && request.isForMainFrame()) {
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(),
                            request.getUrl().toString());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // String.valueOf turns a null Uri into the text "null", so the checks below always
                // get a non-null string.
                String url = String.valueOf(request != null ? request.getUrl() : null);
                // If checkLinkTag returns true, loading is cancelled here and nothing else
                // happens.
                if (WebViewLinkKt.checkLinkTag(webView, url)) {
                    return true;
                }

                // Allowed URLs open in EcWebviewActivity with the "url" extra and other URLs are
                // dropped. Because the method returns true either way, the list page itself never
                // navigates away.
                if (LinkPolicy.INSTANCE.isAllowedUrl(url, requireContext())) {
                    Intent intent = new Intent(requireActivity(), EcWebviewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The progress bar is hidden whether or not the load failed.
                progressBar.setVisibility(View.INVISIBLE);

                // A flagged failure shows the network-error text from the error settings instead
                // of injecting bookmark data.
                if (errorOccurred[0]) {
                    // The fourth parameter, the logout sequence, is left at its default.
                    LinkPolicy.INSTANCE.showErrorDialog(requireContext(),
                            getErrorMessageSetting().getNetworkError(), null);
                    webView.stopLoading();
                } else {
                    if (view != null) {
                        // The bookmark title value is added to the script as raw text, so it must
                        // be a JavaScript array literal. For example, ["A","B"] gives
                        // push.apply(list,["A","B"]) and adds two entries.
                        view.evaluateJavascript(
                                "osalib.bookmarkList.bookmarkedList.push.apply(osalib.bookmarkList.bookmarkedList,"
                                        + viewModelList.getBookmarkTitle().getValue() + ");",
                                null);
                    }

                    if (view != null) {
                        // Issued after the push so the page renders with the list already updated.
                        view.evaluateJavascript("osalib.bookmarkList.Rendering();", null);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Cleared at each new load, so a failure from an earlier load cannot trigger the
                // dialog for this one.
                errorOccurred[0] = false;
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // WebView's own error codes are negative, so only network or loading failures
                // count here. The flag is not set while the activity is finishing, which avoids a
                // dialog on a closing screen; requireActivity throws if the fragment is detached.
                if (errorCode < 0) {
                    Activity activity = requireActivity();
                    if (!activity.isFinishing()) {
                        errorOccurred[0] = true;
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (WebViewLinkKt.checkLinkTag(webView, url)) {
                    return true;
                }

                if (LinkPolicy.INSTANCE.isAllowedUrl(url, requireContext())) {
                    Intent intent = new Intent(requireActivity(), EcWebviewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                return true; // 既にOverrideしたので遷移しない
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, since the fragment framework
        // attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bookmark_list, container, false);
        binding.setLifecycleOwner(this);
        viewModelList = ViewModelProviders.of(this).get(BookmarkListViewModel.class);
        binding.setViewModel(viewModelList);

        // The page script reaches JavaScriptBridge's annotated methods through the global object
        // "android".
        binding.webView.addJavascriptInterface(new JavaScriptBridge(this), "android");

        WebView webView = binding.webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Appends a marker to the default agent; a string ending in "Safari/537.36" becomes
        // "Safari/537.36/ecmember".
        settings.setUserAgentString(settings.getUserAgentString() + "/ecmember");
        setupWebView(webView, binding.progressBar);

        // An observer is added only when none is attached, so a view model kept across view
        // recreation does not get a second one while the first is still registered.
        if (!viewModelList.getBookmarkError().hasObservers()) {
            viewModelList.getBookmarkError().observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(String message) {
                    // Null values are ignored; any non-null text is shown as it is.
                    if (message != null) {
                        LinkPolicy.INSTANCE.showErrorDialog(getContext(), message, null);
                    }
                }
            });
        }

        if (!viewModelList.getDeleteResult().hasObservers()) {
            viewModelList.getDeleteResult().observe(getViewLifecycleOwner(), new Observer<BookmarkErrorData>() {
                @Override
                public void onChanged(BookmarkErrorData errorData) {
                    ErrorData error;
                    String message;
                    // A missing result, error or message becomes the empty string so that the
                    // comparison below never sees null.
                    if (errorData == null || (error = errorData.getError()) == null
                            || (message = error.getMessage()) == null) {
                        message = "";
                    }
                    // The error settings are looked up again from the application container on
                    // every change, using property entry 4, rather than through the fragment's
                    // cached delegate.
                    ErrorMessages errorSettingLookup = (ErrorMessages) org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(),
                            org.kodein.di.TypesKt.TT(new ErrorSettingLookupToken()), null).provideDelegate(null, DELEGATED_PROPERTIES[4])
                            .getValue();
                    // A logout dialog is shown only when the message equals the unsubscribe-logout
                    // text. The page's FailApplyAppDeleteBookmark is then called in every case,
                    // with the goods value in single quotes, or 'null' when there is no result.
                    // The WebView is found by R.id.frameWebView through the view cache.
                    if (message.equals(errorSettingLookup.getUnsubscribeLogoutError())) {
                        LinkPolicy.INSTANCE.showErrorDialog(getContext(), message, null,
                                LogoutSequence.UNSUBSCRIBE_DEFAULT);
                    }
                    ((WebView) findCachedViewById(R.id.frameWebView)).evaluateJavascript(
                            "osalib.bookmarkList.FailApplyAppDeleteBookmark('"
                                    + (errorData != null ? errorData.getGoods() : null) + "');",
                            null);
                }
            });
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views cached from the destroyed view must not be returned once a new view is created.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 画面トラッキング
        getTracker().trackScreen(ScreenName.Bookmark, getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();

        if (viewModelList != null) {
            // The menu is renamed with the bookmark-list title from the title settings before the
            // refresh starts.
            viewModelList.renameMenu(getActivityTitleSetting().getBookmarkList());
            viewModelList.refreshBookmarks();

            // take(1) means each onStart loads the page at most once, on the first signal after
            // subscribing.
            Disposable disposable = viewModelList
                    .getRefreshSignal()
                    .take(1L)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object signal) {
                            binding.webView.loadUrl(BOOKMARK_LIST_URL);
                        }
                    });
            // The subscription is kept in the composite instead of being dropped.
            io.reactivex.rxkotlin.DisposableKt.addTo(disposable, compositeDisposable);
        }
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public String getScreenName() {
        // A fixed name, independent of the simple class name sent to the tracker in onResume.
        return "BookmarkList";
    }

    /**
     * Looks in the cache first and falls back to the current root view's findViewById, storing the
     * result. With no root view it returns null and stores nothing. A null lookup result is
     * stored, but because get then returns null, the next call searches again.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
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

    @Override
    public Kodein getKodein() {
        // The first call resolves the closest Kodein set up in the constructor; later calls reuse
        // that value.
        return (Kodein) kodein.getValue();
    }

    @Override
    public KodeinTrigger getKodeinTrigger() {
        // Uses the interface's default trigger and context, since the fragment adds no behaviour
        // of its own.
        return KodeinAware.DefaultImpls.getKodeinTrigger(this);
    }

    @Override
    public KodeinContext<?> getKodeinContext() {
        return KodeinAware.DefaultImpls.getKodeinContext(this);
    }

    /**
     * Reached from page script through addJavascriptInterface. WebView runs these methods on its
     * own background thread, not the main thread.
     */
    private static final class JavaScriptBridge {
        private final BookmarkListFragment fragment;

        public JavaScriptBridge(BookmarkListFragment fragment) {
            this.fragment = fragment;
        }

        @JavascriptInterface
        public final void captureBarcode() {
            // The Intent is built even when the activity is null, but it is started only when an
            // activity is present.
            Activity activity = fragment.getActivity();
            Intent intent = new Intent(activity, BarcodeReaderActivity.class);
            if (activity != null) {
                activity.startActivity(intent);
            }
        }

        @JavascriptInterface
        public final void captureQR() {
            Activity activity = fragment.getActivity();
            Intent intent = new Intent(activity, AddBookmarkActivity.class);
            if (activity != null) {
                activity.startActivity(intent);
            }
        }

        @JavascriptInterface
        public final void deleteBookmark(String goods) {
            // Forwards to the view model. The outcome comes back through getDeleteResult, whose
            // observer in onCreateView calls the page's FailApplyAppDeleteBookmark.
            fragment.viewModelList.deleteBookmark(goods);
        }
    }
}
