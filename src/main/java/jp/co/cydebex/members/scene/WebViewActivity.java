/*
 * Shows a web page in an in-app WebView, taking the address from the intent's "url" extra, and
 * wires toolbar and footer buttons to back, forward, reload, share and close. onCreate builds
 * everything: layout, toolbar, click listeners, then a WebViewClient that hides the page while it
 * loads, tints the navigation buttons by history state, shows a network error dialog on main-frame
 * failures and routes link clicks through LinkPolicy. Dependencies come lazily from Kodein, and
 * onResume reports a screen name chosen from the same url extra. Views are looked up through a
 * HashMap cache keyed by id.
 */
package jp.co.cydebex.members.scene;

import kotlin.reflect.KProperty;

import app.analytics.AnalyticsReporter;
import app.analytics.ScreenName;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import kotlin.text.StringsKt;

import app.common.LinkPolicy;

import ui.helpers.WebViewLinkKt;

import kotlin.Lazy;

import java.util.HashMap;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.view.CustomWebViewToolbar;

import app.strings.ErrorMessages;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import app.media.ViewIds;

import org.kodein.di.TypesKt;
import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;

public final class WebViewActivity extends AppCompatActivity implements KodeinAware {
    /**
     * Property descriptors handed to each lazy delegate: index 0 for kodein, 1 for tracker and 2
     * for the error-message delegate built in onCreate, so the order must match those indexes.
     */
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WebViewActivity.class), "kodein", "getKodein()Lorg/kodein/di/Kodein;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WebViewActivity.class), "tracker", "getTracker()Ljp/co/cydebex/members/tracker/Tracker;")), Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(WebViewActivity.class), "errorMessageSetting", "<v#0>"))};
    /**
     * Cache for _$_findCachedViewById, created on first use and keyed by boxed view ids.
     */
    private HashMap _$_findViewCache;
    /**
     * Resolves the nearest Kodein container through the Android context on the first call to
     * getKodein.
     */
    private final Lazy kodein$delegate = org.kodein.di.android.ClosestKt.<Context>closestKodein().provideDelegate(this, $$delegatedProperties[0]);
    /**
     * Tracker resolved lazily from this activity's Kodein; it is first read in onResume.
     */
    private final Lazy tracker$delegate = org.kodein.di.KodeinAwareKt.Instance(this, TypesKt.TT(new TrackerTypeToken()), null).provideDelegate(this, $$delegatedProperties[1]);

    private final AnalyticsReporter getTracker() {
        return (AnalyticsReporter) this.tracker$delegate.getValue();
    }

    /**
     * Wires the action bar's back text and close button only when a support action bar is set, so
     * it must run after setSupportActionBar. Back steps the WebView history when it can; close
     * finishes the activity.
     */
    private final void initToolbarListeners() {
        WebView webView = (WebView) findViewById(R.id.webView);
        if (getSupportActionBar() != null) {
            ((TextView) _$_findCachedViewById(ViewIds.backText)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                }
            });
            ((ImageButton) _$_findCachedViewById(ViewIds.closeButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    WebViewActivity.this.finish();
                }
            });
        }
    }

    /**
     * Calls findViewById once per id and stores the result. A null result is stored too, but the
     * null check cannot tell it from an absent key, so that id is looked up again on every call.
     */
    public View _$_findCachedViewById(int i2) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i2));
        if (view == null) {
            view = findViewById(i2);
            this._$_findViewCache.put(Integer.valueOf(i2), view);
        }
        return view;
    }

    @Override
    public Kodein getKodein() {
        return (Kodein) this.kodein$delegate.getValue();
    }

    /**
     * Order matters here: the layout must be set before any view lookup, and the toolbar before
     * initToolbarListeners, which checks getSupportActionBar. The url is loaded last, after both
     * clients and the settings are in place, so the first page's callbacks reach them.
     */
    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);
        setSupportActionBar((CustomWebViewToolbar) _$_findCachedViewById(ViewIds.toolbar));
        initToolbarListeners();
        // The value 1 is the portrait orientation constant, so the screen stays upright.
        setRequestedOrientation(1);
        // Error messages come from the application-wide Kodein rather than this activity's, and
        // they are resolved only on the first main-frame error.
        Lazy provide = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new ErrorMessageTypeToken()), null).provideDelegate(null, $$delegatedProperties[2]);
        WebView webView = (WebView) findViewById(R.id.webView);
        // The target address may be null, in which case nothing is loaded. The share button sends
        // this same value.
        String stringExtra = getIntent().getStringExtra("url");
        ImageButton imageButton = (ImageButton) findViewById(R.id.wvBack);
        ImageButton imageButton2 = (ImageButton) findViewById(R.id.wvPrev);
        ImageButton imageButton3 = (ImageButton) findViewById(R.id.wvRefresh);
        ImageButton imageButton4 = (ImageButton) findViewById(R.id.wvOther);
        // Starts false; onPageFinished reveals the page only while it stays false.
        Ref.BooleanRef booleanRef = new Ref.BooleanRef();
        booleanRef.element = false;
        // The four footer buttons (back, forward, reload, share) are all bound to the same
        // WebView.
        imageButton.setOnClickListener(new BackClickListener(webView));
        imageButton2.setOnClickListener(new ForwardClickListener(webView));
        imageButton3.setOnClickListener(new ReloadClickListener(webView));
        imageButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Shares the url extra the activity started with, not the page currently shown, as
                // plain text through the system chooser.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", stringExtra);
                WebViewActivity.this.startActivity(Intent.createChooser(intent, "Share to"));
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressBar loadingBar = (ProgressBar) WebViewActivity.this._$_findCachedViewById(ViewIds.loadingBar);
                // INVISIBLE keeps the bar's space once loading ends.
                loadingBar.setVisibility(View.INVISIBLE);
                // The back and forward buttons are tinted by whether history allows each move. On
                // the first page, for example, back gets the unselected color.
                int unselectedColor = ContextCompat.getColor(WebViewActivity.this.getApplicationContext(), R.color.footerUnselect);
                int selectedColor = ContextCompat.getColor(WebViewActivity.this.getApplicationContext(), R.color.footerSelect);
                if (webView.canGoBack()) {
                    imageButton.setColorFilter(selectedColor);
                } else {
                    imageButton.setColorFilter(unselectedColor);
                }
                if (webView.canGoForward()) {
                    imageButton2.setColorFilter(selectedColor);
                } else {
                    imageButton2.setColorFilter(unselectedColor);
                }
                if (!booleanRef.element) {
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ProgressBar loadingBar = (ProgressBar) WebViewActivity.this._$_findCachedViewById(ViewIds.loadingBar);
                // The bar is shown here and filled by onProgressChanged until onPageFinished hides
                // it.
                loadingBar.setVisibility(View.VISIBLE);
                // The page stays hidden until onPageFinished shows it.
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures raise the dialog, so a failed image or script is
                // ignored. The isFinishing check keeps the dialog off an activity that is closing.
                if (error != null) {
                    if (request.isForMainFrame() && !WebViewActivity.this.isFinishing()) {
                        LinkPolicy.INSTANCE.showErrorDialog(WebViewActivity.this, ((ErrorMessages) provide.getValue()).getNetworkError(), null);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A null request becomes the string "null", which then goes through the same
                // checks.
                String url = String.valueOf(request != null ? request.getUrl() : null);
                // Returning true stops the WebView from loading the url; false lets it load.
                // checkLinkTag is checked first.
                if (WebViewLinkKt.checkLinkTag(webView, url)) {
                    return true;
                }
                // The false argument makes the prefix match case-sensitive.
                if (StringsKt.startsWith(url, "paypay://", false)) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        WebViewActivity.this.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String schemeName = WebViewActivity.this.getBaseContext().getString(R.string.scheme_name);
                // Links in the app's own scheme may name a page to open in this WebView
                if (StringsKt.startsWith(url, schemeName, false)) {
                    // A missing request, url or webviewurl parameter all become the empty string,
                    // which skips the in-app load. A scheme url carrying webviewurl=X loads X here
                    // when LinkPolicy allows X; otherwise the scheme url itself goes to the final
                    // check.
                    Uri requestUrl;
                    String queryParameter;
                    if (request == null || (requestUrl = request.getUrl()) == null
                            || (queryParameter = requestUrl.getQueryParameter("webviewurl")) == null) {
                        queryParameter = "";
                    }
                    if (!Intrinsics.areEqual(queryParameter, "")
                            && LinkPolicy.INSTANCE.isAllowedUrl(queryParameter, WebViewActivity.this.getApplicationContext())) {
                        ((WebView) WebViewActivity.this._$_findCachedViewById(ViewIds.webView)).loadUrl(queryParameter);
                        return true;
                    }
                }
                LinkPolicy linkPolicy = LinkPolicy.INSTANCE;
                Context applicationContext = WebViewActivity.this.getApplicationContext();
                // The result is inverted because true means the WebView must not load the url:
                // allowed urls load in place and all others are stopped here.
                return !linkPolicy.isAllowedUrl(url, applicationContext);
            }

            // This String overload applies only checkLinkTag and LinkPolicy, without the paypay
            // and scheme handling of the request overload.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (WebViewLinkKt.checkLinkTag(webView, url)) {
                    return true;
                }
                LinkPolicy linkPolicy = LinkPolicy.INSTANCE;
                Context applicationContext = WebViewActivity.this.getApplicationContext();
                return !linkPolicy.isAllowedUrl(url, applicationContext);
            }
        });
        // Feeds load progress, from 0 to 100, to the bar that onPageStarted shows.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                ProgressBar loadingBar = (ProgressBar) WebViewActivity.this._$_findCachedViewById(ViewIds.loadingBar);
                loadingBar.setProgress(newProgress);
            }
        });
        WebView settingsWebView = (WebView) _$_findCachedViewById(ViewIds.webView);
        WebSettings settings = settingsWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The platform's default user agent is kept and only a suffix is added, so every request
        // from this WebView carries it.
        settings.setUserAgentString(settings.getUserAgentString() + "/ecmember");
        if (stringExtra != null) {
            webView.loadUrl(stringExtra);
        }
    }

    /**
     * The toolbar's home button acts as system back; every other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    /**
     * Reports a screen view on every resume, choosing the name by exact match on the url extra:
     * the terms page maps to Regulation, the support page to Faq, and anything else, including
     * null, to WebView.
     */
    @Override
    protected void onResume() {
        AnalyticsReporter tracker;
        ScreenName screenName;
        super.onResume();
        String stringExtra = getIntent().getStringExtra("url");
        if (Intrinsics.areEqual(stringExtra, "https://www.store.example/shop/pages/terms.aspx")) {
            tracker = getTracker();
            screenName = ScreenName.Regulation;
        } else if (Intrinsics.areEqual(stringExtra, "https://support.example/hc/ja")) {
            tracker = getTracker();
            screenName = ScreenName.Faq;
        } else {
            tracker = getTracker();
            screenName = ScreenName.WebView;
        }
        // The activity's simple class name is passed along with the screen name.
        String simpleName = WebViewActivity.class.getSimpleName();
        tracker.trackScreen(screenName, simpleName);
    }

    /**
     * Both Kodein hooks delegate to the KodeinAware interface's default implementations.
     */
    @Override
    public org.kodein.di.KodeinTrigger getKodeinTrigger() {
        return org.kodein.di.KodeinAware.DefaultImpls.getKodeinTrigger(this);
    }

    @Override
    public org.kodein.di.KodeinContext<?> getKodeinContext() {
        return org.kodein.di.KodeinAware.DefaultImpls.getKodeinContext(this);
    }
}
