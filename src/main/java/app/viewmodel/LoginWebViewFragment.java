/*
 * Shows the member login page in a WebView and links it with MemberLoginViewModel in both
 * directions. onCreateView builds the binding and view model, installs the JavaScript bridge and
 * WebViewClient, resets the CSRF token and loads the page; onActivityCreated then subscribes to
 * the view model's LiveData. Page scripts call LoginJsBridge to submit login data, close the
 * screen or ask for password help. The view model answers through LiveData that toggles progress
 * bars and the page's button, shows error dialogs, opens other screens or removes this fragment.
 * The title and error settings and the tracker are injected lazily through Kodein.
 */
package app.viewmodel;

import android.app.Activity;
import android.content.Context;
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

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.analytics.ScreenName;
import app.analytics.AnalyticsReporter;
import app.base.BaseFragment;
import app.binding.AbstractWebPageBinding;
import app.common.LinkPolicy;
import app.fcm.HttpStatus;
import app.strings.MenuLabels;
import app.strings.ErrorMessages;

import java.util.HashMap;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.model.api.CsrfTokenData;
import jp.co.cydebex.members.scene.EcWebviewActivity;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;

import ui.helpers.WebViewLinkKt;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.KodeinProperty;

public final class LoginWebViewFragment extends BaseFragment implements KodeinAware {
    /**
     * Property metadata for the four injected delegates, indexed 0 activity title setting, 1 error
     * messages, 2 Kodein container, 3 tracker. The constructor passes each entry to
     * provideDelegate and the getters read the matching index, so the order must stay in step with
     * both.
     */
    static final KProperty[] properties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoginWebViewFragment.class), "activityTitleSetting", "getActivityTitleSetting()Ljp/co/cydebex/members/setting/StringSetting$DisplayTitle;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoginWebViewFragment.class), "errorMessageSetting", "getErrorMessageSetting()Ljp/co/cydebex/members/setting/StringSetting$ErrorMessages;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoginWebViewFragment.class), "kodein", "getKodein()Lorg/kodein/di/Kodein;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoginWebViewFragment.class), "tracker", "getTracker()Ljp/co/cydebex/members/tracker/Tracker;"))};
    /**
     * Map from view id to View, filled by findCachedView. It is created on the first lookup and
     * emptied by clearViewCache when the view hierarchy is destroyed.
     */
    private HashMap _$_findViewCache;
    /**
     * Set in onCreateView; reading it earlier through the accessor throws an
     * uninitialized-property exception.
     */
    private AbstractWebPageBinding binding;
    /**
     * View model scoped to this fragment, assigned in onCreateView and read by every observer and
     * by the JavaScript bridge.
     */
    private MemberLoginViewModel viewModel;
    private final Lazy activityTitleSetting$delegate;
    /**
     * Page loaded into the WebView in onCreateView; the subresource error check in setupWebView
     * also compares failing URLs against it.
     */
    private String loginUrl = "https://app.sportswear.example/app/template/v1/customer/login.aspx";
    private final Lazy errorMessageSetting$delegate;
    /**
     * Resolved from the closest Kodein container in the fragment's hierarchy, not from the
     * application-wide one used for the two settings.
     */
    private final Lazy kodein$delegate;
    private final Lazy tracker$delegate;

    /**
     * Builds the four delegates without resolving anything yet. Both settings come from the
     * application's global container. The tracker is looked up through this fragment's own
     * getKodein, which uses the closest container in the fragment's hierarchy.
     */
    public LoginWebViewFragment() {
        MyApplication.Companion companion = MyApplication.Companion;
        KodeinProperty property = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new ActivityTitleSettingRef()), null);
        KProperty[] kPropertyArr = properties;
        this.activityTitleSetting$delegate = property.provideDelegate(this, kPropertyArr[0]);
        this.errorMessageSetting$delegate = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new ErrorMessageSettingRef()), null).provideDelegate(this, kPropertyArr[1]);
        this.kodein$delegate = org.kodein.di.android.x.ClosestKt.closestKodein(this).provideDelegate(this, kPropertyArr[2]);
        this.tracker$delegate = KodeinAwareKt.Instance(this, TypesKt.TT(new TrackerRef()), null).provideDelegate(this, kPropertyArr[3]);
    }

    /**
     * Static accessors let the anonymous listener and observer classes reach private state. This
     * one throws instead of returning null if onCreateView has not yet assigned the binding.
     */
    public static final AbstractWebPageBinding access$getBinding$p(LoginWebViewFragment loginWebViewFragment) {
        AbstractWebPageBinding abstractWebPageBinding = loginWebViewFragment.binding;
        if (abstractWebPageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return abstractWebPageBinding;
    }

    public static final ErrorMessages access$getErrorMessageSetting$p(LoginWebViewFragment loginWebViewFragment) {
        return loginWebViewFragment.getErrorMessageSetting();
    }

    public static final String access$getLoginUrl$p(LoginWebViewFragment loginWebViewFragment) {
        return loginWebViewFragment.loginUrl;
    }

    /**
     * Like the binding accessor, it throws while viewModel is still unassigned, so callers must
     * run after onCreateView.
     */
    public static final MemberLoginViewModel access$getViewModel$p(LoginWebViewFragment loginWebViewFragment) {
        MemberLoginViewModel memberLoginViewModel = loginWebViewFragment.viewModel;
        if (memberLoginViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        return memberLoginViewModel;
    }

    /**
     * Forces the Lazy delegate, so the container lookup happens on the first call and later calls
     * reuse the result; the next two getters work the same way.
     */
    private final MenuLabels getActivityTitleSetting() {
        Lazy lazy = this.activityTitleSetting$delegate;
        KProperty kProperty = properties[0];
        return (MenuLabels) lazy.getValue();
    }

    private final ErrorMessages getErrorMessageSetting() {
        Lazy lazy = this.errorMessageSetting$delegate;
        KProperty kProperty = properties[1];
        return (ErrorMessages) lazy.getValue();
    }

    private final AnalyticsReporter getTracker() {
        Lazy lazy = this.tracker$delegate;
        KProperty kProperty = properties[3];
        return (AnalyticsReporter) lazy.getValue();
    }

    /**
     * Installs a WebViewClient that shows the page-load progress bar and turns network failures
     * into one error dialog after the page finishes. It also blanks the page on a
     * service-unavailable response and routes every link click away from this WebView. The flag in
     * booleanRef is shared: the error callbacks set it, and onPageFinished reports and clears it.
     */
    private final void setupWebView(final WebView webView, ProgressBar progressBar) {
        // Ref.BooleanRef gives the anonymous client a mutable flag it can write from inside its
        // callbacks; a plain captured local would have to stay final.
        Ref.BooleanRef booleanRef = new Ref.BooleanRef();
        booleanRef.element = false;
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView2, String str) {
                super.onPageFinished(webView2, str);
                // INVISIBLE keeps the bar's layout space between loads.
                progressBar.setVisibility(View.INVISIBLE);
                // The error callbacks only record a failure; the dialog waits for onPageFinished
                // so it appears once per load. The flag then resets to false so the next load
                // starts clean.
                if (booleanRef.element) {
                    LinkPolicy.INSTANCE.showErrorDialog(LoginWebViewFragment.this.requireContext(), LoginWebViewFragment.access$getErrorMessageSetting$p(LoginWebViewFragment.this).getNetworkError(), null);
                    webView.stopLoading();
                    booleanRef.element = false;
                }
            }

            @Override
            public void onPageStarted(WebView webView2, String str, Bitmap bitmap) {
                super.onPageStarted(webView2, str, bitmap);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView webView2, int i, String str, String str2) {
                // WebViewClient ERROR_* codes are negative, so a non-negative code is not treated
                // as a load error. For example, a host lookup failure forwarded from the
                // request-based callback below arrives with a negative code and sets the flag.
                if (i >= 0) {
                    return;
                }
                Activity requireActivity = LoginWebViewFragment.this.requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
                // While the activity is finishing the flag stays false, so onPageFinished shows
                // nothing during shutdown.
                if (requireActivity.isFinishing()) {
                    return;
                }
                booleanRef.element = true;
            }

            // Request-based callback for each failed resource. It narrows failures to those that
            // should produce the dialog and forwards them to the code-based callback above, which
            // holds the code check and the flag.
            @Override
            public void onReceivedError(WebView webView2, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // If either argument is null, the failure is ignored.
                if (webResourceError == null || webResourceRequest == null) {
                    return;
                }
                boolean z = false;
                // Main-frame failures always qualify. A subresource failure qualifies only when
                // loginUrl starts with the failing request's URL, for example a request for
                // exactly the login page's address. An unrelated image or script failing does not
                // trigger the dialog.
                if (!webResourceRequest.isForMainFrame()) {
                    String access$getLoginUrl$p = LoginWebViewFragment.access$getLoginUrl$p(LoginWebViewFragment.this);
                    String httpUrl = webResourceRequest.getUrl().toString();
                    Intrinsics.checkExpressionValueIsNotNull(httpUrl, "request.url.toString()");
                    if (kotlin.text.StringsKt.startsWith(access$getLoginUrl$p, httpUrl, false)) {
                        z = true;
                    }
                } else {
                    z = true;
                }
                if (z) {
                    // The description goes through toString because WebResourceError returns a
                    // CharSequence.
                    onReceivedError(webView2, webResourceError.getErrorCode(), webResourceError.getDescription().toString(), webResourceRequest.getUrl().toString());
                }
            }

            // The null checks throw for missing arguments. When the status equals the
            // SERVICE_UNAVAILABLE code, the page is replaced with a blank one; the flag is not
            // set, so no network-error dialog follows.
            @Override
            public void onReceivedHttpError(WebView webView2, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                Intrinsics.checkParameterIsNotNull(webView2, "view");
                Intrinsics.checkParameterIsNotNull(webResourceRequest, "request");
                Intrinsics.checkParameterIsNotNull(webResourceResponse, "errorResponse");
                super.onReceivedHttpError(webView2, webResourceRequest, webResourceResponse);
                if (webResourceResponse.getStatusCode() == HttpStatus.SERVICE_UNAVAILABLE.getCode()) {
                    webView2.loadUrl("about:blank");
                }
            }

            // Returning true tells WebView not to load the URL itself, and both branches return
            // true, so every link clicked on the login page stays out of this WebView.
            // checkLinkTag gets the first chance to handle the link. Otherwise an allowed URL
            // opens in EcWebviewActivity through the url extra, and a disallowed one is dropped
            // without feedback.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView2, WebResourceRequest webResourceRequest) {
                // A null request yields the text "null" through String.valueOf, which is then
                // checked like any other URL.
                String valueOf = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                if (WebViewLinkKt.checkLinkTag(webView, valueOf)) {
                    return true;
                }
                LinkPolicy linkPolicy = LinkPolicy.INSTANCE;
                Context context = LoginWebViewFragment.this.requireContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                if (linkPolicy.isAllowedUrl(valueOf, context)) {
                    Intent intent = new Intent(LoginWebViewFragment.this.requireActivity(), EcWebviewActivity.class);
                    intent.putExtra("url", valueOf);
                    LoginWebViewFragment.this.startActivity(intent);
                }
                return true;
            }

            // Older string-based overload kept alongside the request-based one. It applies the
            // same routing, and its null checks throw if the view or url is missing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView2, String str) {
                Intrinsics.checkParameterIsNotNull(webView2, "view");
                Intrinsics.checkParameterIsNotNull(str, "url");
                if (WebViewLinkKt.checkLinkTag(webView, str)) {
                    return true;
                }
                LinkPolicy linkPolicy = LinkPolicy.INSTANCE;
                Context context = LoginWebViewFragment.this.requireContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                if (linkPolicy.isAllowedUrl(str, context)) {
                    Intent intent = new Intent(LoginWebViewFragment.this.requireActivity(), EcWebviewActivity.class);
                    intent.putExtra("url", str);
                    LoginWebViewFragment.this.startActivity(intent);
                }
                return true;
            }
        });
    }

    /**
     * Order matters here: the binding and view model must exist before anything reads them. The
     * JavaScript bridge, the JavaScript setting, the user agent and the WebViewClient are all in
     * place before loadUrl, so the first load of the login page already has them.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        ViewDataBinding inflated = DataBindingUtil.inflate(layoutInflater, jp.co.cydebex.members.R.layout.fragment_login_webview, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(…ebview, container, false)");
        this.binding = (AbstractWebPageBinding) inflated;
        AbstractWebPageBinding abstractWebPageBinding = this.binding;
        if (abstractWebPageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Lets the layout's data-binding expressions observe LiveData against this fragment's
        // lifecycle.
        abstractWebPageBinding.setLifecycleOwner(this);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so a recreated view
        // in the same fragment gets the same instance back.
        ViewModel provided = ViewModelProviders.of(this).get(MemberLoginViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(provided, "ViewModelProviders.of(th…entViewModel::class.java)");
        MemberLoginViewModel memberLoginViewModel = (MemberLoginViewModel) provided;
        this.viewModel = memberLoginViewModel;
        AbstractWebPageBinding abstractWebPageBinding2 = this.binding;
        if (abstractWebPageBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        if (memberLoginViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        abstractWebPageBinding2.setViewModel(memberLoginViewModel);
        AbstractWebPageBinding abstractWebPageBinding3 = this.binding;
        if (abstractWebPageBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Exposes LoginJsBridge to page scripts under the global name android, so the page can
        // call android.loginCustomer(...), android.closeLogin() and android.askpass(). Only
        // methods marked @JavascriptInterface are reachable.
        abstractWebPageBinding3.webView.addJavascriptInterface(new LoginJsBridge(this), "android");
        AbstractWebPageBinding abstractWebPageBinding4 = this.binding;
        if (abstractWebPageBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        WebView webView = abstractWebPageBinding4.webView;
        WebSettings settings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "settings");
        settings.setJavaScriptEnabled(true);
        WebSettings settings2 = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings2, "settings");
        WebSettings settings3 = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings3, "settings");
        // Appends "/ecmember" to the platform's default user agent string, so every request from
        // this WebView carries that suffix.
        settings2.setUserAgentString(settings3.getUserAgentString() + "/ecmember");
        Intrinsics.checkExpressionValueIsNotNull(webView, "this");
        AbstractWebPageBinding abstractWebPageBinding5 = this.binding;
        if (abstractWebPageBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // fwProgressBar follows page loads in setupWebView; the separate progressBar is driven by
        // the loading LiveData in onActivityCreated.
        ProgressBar progressBar = abstractWebPageBinding5.fwProgressBar;
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "binding.fwProgressBar");
        setupWebView(webView, progressBar);
        MemberLoginViewModel memberLoginViewModel2 = this.viewModel;
        if (memberLoginViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        // Clears any stored CSRF token before the login page loads.
        memberLoginViewModel2.resetCsrfToken();
        AbstractWebPageBinding abstractWebPageBinding6 = this.binding;
        if (abstractWebPageBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        abstractWebPageBinding6.webView.loadUrl(this.loginUrl);
        AbstractWebPageBinding abstractWebPageBinding7 = this.binding;
        if (abstractWebPageBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return abstractWebPageBinding7.getRoot();
    }

    @Override
    public void onDestroy() {
        // Releases the view model's disposables when the fragment itself is destroyed, not on each
        // view teardown. It throws if onCreateView never assigned viewModel.
        super.onDestroy();
        MemberLoginViewModel memberLoginViewModel = this.viewModel;
        if (memberLoginViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        memberLoginViewModel.clearDisposables();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so findCachedView cannot return views from the destroyed hierarchy
        // once the view is recreated.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        String simpleName = LoginWebViewFragment.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "this.javaClass.simpleName");
        // Reports the login screen on every resume, with the class's simple name as the second
        // value.
        getTracker().trackScreen(ScreenName.Login, simpleName);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The plain null test avoids the throwing accessor path. In the usual order onCreateView
        // has already run, so the title is set from the injected title setting's
        // getDisplayLoginAlt text.
        if (this.viewModel != null) {
            MemberLoginViewModel memberLoginViewModel2 = this.viewModel;
            if (memberLoginViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            memberLoginViewModel2.setTitle(getActivityTitleSetting().getDisplayLoginAlt());
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public String getScreenName() {
        // Fixed string rather than the class name, so renaming the class does not change the
        // reported name.
        return "LoginWebViewFragment";
    }

    /**
     * Looks up a view by id in the fragment's root and memoizes the result. It returns null when
     * there is no view yet. A null lookup result is stored too, but a stored null reads back as a
     * miss, so that id is searched again on the next call.
     */
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public Kodein getKodein() {
        // Forces the delegate built from closestKodein; getTracker resolves through this container
        // because it passes this fragment as the KodeinAware source.
        Lazy lazy = this.kodein$delegate;
        KProperty kProperty = properties[2];
        return (Kodein) lazy.getValue();
    }

    @Override
    public KodeinTrigger getKodeinTrigger() {
        return KodeinAware.DefaultImpls.getKodeinTrigger(this);
    }

    @Override
    public KodeinContext<?> getKodeinContext() {
        return KodeinAware.DefaultImpls.getKodeinContext(this);
    }

    /**
     * Each observer below is added only when the hasObservers() check on its LiveData is false, and is tied
     * to the getViewLifecycleOwner() owner.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Observers are tied to the view lifecycle, so they are removed when the view is
        // destroyed. The hasObservers checks then come out false for a new view, and the observers
        // are added again.
        MemberLoginViewModel memberLoginViewModel8 = this.viewModel;
        if (memberLoginViewModel8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        if (!memberLoginViewModel8.getMemberIdLiveData().hasObservers()) {
            MemberLoginViewModel memberLoginViewModel9 = this.viewModel;
            if (memberLoginViewModel9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            memberLoginViewModel9.getMemberIdLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {

                @Override
                public final void onChanged(String str) {
                    MemberLoginViewModel access$getViewModel$p;
                    FragmentActivity requireActivity;
                    // A non-null member id opens the authentication web view from the hosting
                    // activity; null values are ignored.
                    if (str != null) {
                        access$getViewModel$p = LoginWebViewFragment.access$getViewModel$p(LoginWebViewFragment.this);
                        requireActivity = LoginWebViewFragment.this.requireActivity();
                        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
                        access$getViewModel$p.openAuthWebView(requireActivity);
                    }
                }
            });
        }
        MemberLoginViewModel memberLoginViewModel10 = this.viewModel;
        if (memberLoginViewModel10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        if (!memberLoginViewModel10.getLoadingLiveData().hasObservers()) {
            MemberLoginViewModel memberLoginViewModel11 = this.viewModel;
            if (memberLoginViewModel11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            memberLoginViewModel11.getLoadingLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {

                @Override
                public final void onChanged(Boolean bool) {
                    String str;
                    WebView webView;
                    // Only Boolean.TRUE counts as loading; false and null both hide the progress
                    // bar and re-enable the page's button. The script string calls the page's
                    // ChangeDisabled function, with true disabling and false enabling the button,
                    // and its result is discarded.
                    if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                        ProgressBar progressBar = LoginWebViewFragment.access$getBinding$p(LoginWebViewFragment.this).progressBar;
                        Intrinsics.checkExpressionValueIsNotNull(progressBar, "binding.progressBar");
                        progressBar.setVisibility(View.VISIBLE);
                        // frameWebView is found through findCachedView, so repeated loading
                        // changes reuse the first lookup.
                        webView = (WebView) LoginWebViewFragment.this.findCachedView(jp.co.cydebex.members.R.id.frameWebView);
                        str = "osalib.customerLogin.ChangeDisabled('button', true)";
                    } else {
                        ProgressBar progressBar2 = LoginWebViewFragment.access$getBinding$p(LoginWebViewFragment.this).progressBar;
                        Intrinsics.checkExpressionValueIsNotNull(progressBar2, "binding.progressBar");
                        progressBar2.setVisibility(View.GONE);
                        webView = (WebView) LoginWebViewFragment.this.findCachedView(jp.co.cydebex.members.R.id.frameWebView);
                        str = "osalib.customerLogin.ChangeDisabled('button', false)";
                    }
                    webView.evaluateJavascript(str, null);
                }
            });
        }
        MemberLoginViewModel memberLoginViewModel12 = this.viewModel;
        if (memberLoginViewModel12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        if (!memberLoginViewModel12.getLoginSuccessLiveData().hasObservers()) {
            MemberLoginViewModel memberLoginViewModel13 = this.viewModel;
            if (memberLoginViewModel13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            memberLoginViewModel13.getLoginSuccessLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {

                @Override
                public final void onChanged(Boolean bool) {
                    FragmentTransaction transaction;
                    FragmentTransaction removal;
                    MemberLoginViewModel access$getViewModel$p;
                    FragmentActivity requireActivity;
                    // On TRUE, pops the back stack up to and including the entry named "login"
                    // (flag 1 is POP_BACK_STACK_INCLUSIVE). It then removes this fragment in a
                    // separate transaction and opens the member screen. A null fragment manager
                    // skips its step, but openMember still runs.
                    if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                        FragmentManager fragmentManager = LoginWebViewFragment.this.getFragmentManager();
                        if (fragmentManager != null) {
                            fragmentManager.popBackStack("login", 1);
                        }
                        FragmentManager fragmentManager2 = LoginWebViewFragment.this.getFragmentManager();
                        if (fragmentManager2 != null && (transaction = fragmentManager2.beginTransaction()) != null && (removal = transaction.remove(LoginWebViewFragment.this)) != null) {
                            removal.commit();
                        }
                        access$getViewModel$p = LoginWebViewFragment.access$getViewModel$p(LoginWebViewFragment.this);
                        requireActivity = LoginWebViewFragment.this.requireActivity();
                        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
                        access$getViewModel$p.openMember(requireActivity);
                    }
                }
            });
        }
        MemberLoginViewModel memberLoginViewModel14 = this.viewModel;
        if (memberLoginViewModel14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        if (!memberLoginViewModel14.getLoginErrorLiveData().hasObservers()) {
            MemberLoginViewModel memberLoginViewModel15 = this.viewModel;
            if (memberLoginViewModel15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            memberLoginViewModel15.getLoginErrorLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {

                @Override
                public final void onChanged(String str) {
                    // Shows the login error text as given; a null value shows nothing.
                    if (str != null) {
                        LinkPolicy.INSTANCE.showErrorDialog(LoginWebViewFragment.this.getContext(), str, null);
                    }
                }
            });
        }
        MemberLoginViewModel memberLoginViewModel16 = this.viewModel;
        if (memberLoginViewModel16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        if (!memberLoginViewModel16.getCsrfTokenLiveData().hasObservers()) {
            MemberLoginViewModel memberLoginViewModel17 = this.viewModel;
            if (memberLoginViewModel17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            memberLoginViewModel17.getCsrfTokenLiveData().observe(getViewLifecycleOwner(), new Observer<CsrfTokenData>() {

                @Override
                public final void onChanged(CsrfTokenData csrfTokenData) {
                    // Writes each non-null token received back into the view model through
                    // setCsrfToken.
                    if (csrfTokenData != null) {
                        LoginWebViewFragment.access$getViewModel$p(LoginWebViewFragment.this).setCsrfToken(csrfTokenData);
                    }
                }
            });
        }
        MemberLoginViewModel memberLoginViewModel18 = this.viewModel;
        if (memberLoginViewModel18 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        if (!memberLoginViewModel18.getCsrfOverLiveData().hasObservers()) {
            MemberLoginViewModel memberLoginViewModel19 = this.viewModel;
            if (memberLoginViewModel19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            memberLoginViewModel19.getCsrfOverLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {

                @Override
                public final void onChanged(String str) {
                    MemberLoginViewModel access$getViewModel$p;
                    // After showing the message, it resets the CSRF token again, the same call
                    // onCreateView makes before the first load.
                    if (str != null) {
                        LinkPolicy.INSTANCE.showErrorDialog(LoginWebViewFragment.this.getContext(), str, null);
                        access$getViewModel$p = LoginWebViewFragment.access$getViewModel$p(LoginWebViewFragment.this);
                        access$getViewModel$p.resetCsrfToken();
                    }
                }
            });
        }
        MemberLoginViewModel memberLoginViewModel20 = this.viewModel;
        if (memberLoginViewModel20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        // Same guard as the others, written as an early return because this is the last
        // subscription.
        if (memberLoginViewModel20.getCsrfErrorLiveData().hasObservers()) {
            return;
        }
        MemberLoginViewModel memberLoginViewModel21 = this.viewModel;
        if (memberLoginViewModel21 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        memberLoginViewModel21.getCsrfErrorLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {

            @Override
            public final void onChanged(String str) {
                if (str != null) {
                    LinkPolicy.INSTANCE.showErrorDialog(LoginWebViewFragment.this.getContext(), str, null);
                }
            }
        });
    }

    /**
     * Object handed to the WebView as the page's android bridge. It holds the fragment so its
     * calls can reach the view model, the context and the fragment manager.
     */
    static final class LoginJsBridge {
        private final LoginWebViewFragment fragment;

        public LoginJsBridge(LoginWebViewFragment loginWebViewFragment) {
            Intrinsics.checkParameterIsNotNull(loginWebViewFragment, "fragment");
            this.fragment = loginWebViewFragment;
        }

        /**
         * Not annotated, so page scripts cannot call it directly; askpass reaches it. The positive
         * button opens the password help page through AskPassDialogClickListener, and the negative
         * one only dismisses the dialog.
         */
        public final void showAskPassDialog(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            new AlertDialog.Builder(context).setMessage(jp.co.cydebex.members.R.string.login_forget_password).setPositiveButton("\u306f\u3044", new AskPassDialogClickListener(context)).setNegativeButton("\u3044\u3044\u3048", null).create().show();
        }

        @JavascriptInterface
        public final void askpass() {
            // Needs an attached fragment, because requireContext throws otherwise.
            Context context = this.fragment.requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "fragment.requireContext()");
            showAskPassDialog(context);
        }

        @JavascriptInterface
        public final void closeLogin() {
            // Removes this fragment with a new transaction. When the fragment is not attached,
            // getFragmentManager returns null and nothing happens.
            FragmentManager fragmentManager = this.fragment.getFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (transaction != null) {
                    FragmentTransaction removal = transaction.remove(this.fragment);
                    if (removal != null) {
                        removal.commit();
                    }
                }
            }
        }

        @JavascriptInterface
        public final void loginCustomer(String str) {
            // Passes the page's login payload unchanged to the view model; a null argument throws
            // before reaching it. Progress, success and errors come back through the LiveData
            // observers set in onActivityCreated.
            Intrinsics.checkParameterIsNotNull(str, "loginInfo");
            LoginWebViewFragment.access$getViewModel$p(this.fragment).login(str);
        }
    }
}
