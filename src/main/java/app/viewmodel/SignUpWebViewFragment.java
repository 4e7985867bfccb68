/*
 * Shows the member sign-up page in a WebView and connects it to SignUpViewModel in both
 * directions. onCreateView builds the binding, fetches the view model, registers JsBridge under
 * the name "android", sets up JavaScript, the user agent and the WebViewClient, and only then
 * loads registerUrl. Page scripts call JsBridge to validate, register, pick a birth date or close
 * the screen. The view model answers through LiveData, and the observers added in
 * onActivityCreated push that state back into the page with evaluateJavascript. Every member that
 * reads binding or viewModel needs onCreateView to have run first, because an unset field throws.
 */
package app.viewmodel;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.analytics.AnalyticsReporter;
import app.analytics.ScreenName;
import app.base.BaseFragment;
import app.binding.WebPageBinding;
import app.common.LinkPolicy;
import app.fcm.HttpStatus;
import ui.helpers.WebViewLinkKt;
import app.strings.ErrorMessages;
import app.strings.MenuLabels;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.model.api.ValidateCustomerData;
import jp.co.cydebex.members.scene.EcWebviewActivity;
import jp.co.cydebex.members.scene.root.MainActivity;

import kotlin.Lazy;

import org.kodein.di.Kodein;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;

/**
 * 会員登録WebViewのFragmentクラスです。
 *
 * @see WebPageBinding
 */
public final class SignUpWebViewFragment extends BaseFragment implements org.kodein.di.KodeinAware {

    /**
     * Property handles for the four delegated values, in a fixed order: 0 title setting, 1 error
     * messages, 2 kodein, 3 tracker. Each delegate and getter below reads its own index, so
     * reordering this array means updating every one of them.
     */
    static final kotlin.reflect.KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SignUpWebViewFragment.class), "activityTitleSetting",
            "getActivityTitleSetting()Ljp/co/cydebex/members/setting/StringSetting$DisplayTitle;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SignUpWebViewFragment.class), "errorMessageSetting",
            "getErrorMessageSetting()Ljp/co/cydebex/members/setting/StringSetting$ErrorMessages;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SignUpWebViewFragment.class), "kodein", "getKodein()Lorg/kodein/di/Kodein;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SignUpWebViewFragment.class), "tracker", "getTracker()Ljp/co/cydebex/members/tracker/Tracker;"))};

    /**
     * Assigned once in onCreateView. Every read checks it for null and throws an
     * uninitialized-property exception, so no code may reach it before the view exists.
     */
    private WebPageBinding binding;
    /**
     * Obtained from ViewModelProviders for this fragment, so it is scoped to the fragment rather
     * than to the activity. onDestroy and the JsBridge methods depend on it being set.
     */
    private SignUpViewModel viewModel;
    /**
     * Maps a view id to a View and is filled on demand by _$_findCachedViewById. It is emptied in
     * onDestroyView so that views from a destroyed hierarchy are never returned.
     */
    private HashMap _$_findViewCache;
    /**
     * Upper bound for the birth-date picker. It is built in the constructor and read through
     * getMaxDate by JsBridge.clickBirth.
     */
    private final Calendar maxDate;

    /**
     * Resolved from the application-wide Kodein container, not from the fragment's own one. The
     * lookup happens lazily, the first time getTitleSetting is called.
     */
    private final Lazy titleSettingDelegate = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new TitleSettingRef()), null).provideDelegate(this, delegatedProperties[0]);
    /**
     * The page loaded in onCreateView. The main-frame error check also compares request URLs
     * against it.
     */
    private String registerUrl = "https://app.members.example/app/template/v1/customer/register.aspx";
    /**
     * Also taken from the application-wide container. It supplies the network-error text shown by
     * onPageFinished after a failed load.
     */
    private final Lazy errorMessageSettingDelegate = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new ErrorSettingRef()), null).provideDelegate(this, delegatedProperties[1]);
    /**
     * The fragment's own container, found by closestKodein starting from this fragment. getKodein
     * returns it, and trackerDelegate resolves through it.
     */
    private final Lazy kodeinDelegate = org.kodein.di.android.x.ClosestKt.closestKodein(this).provideDelegate(this, delegatedProperties[2]);
    /**
     * Unlike the title and error settings, this instance is resolved through this fragment as
     * KodeinAware, so it comes from the container that getKodein returns.
     */
    private final Lazy trackerDelegate = org.kodein.di.KodeinAwareKt.Instance(this, TypesKt.TT(new TrackerRef()), null).provideDelegate(this, delegatedProperties[3]);
    /**
     * Lower bound for the birth-date picker. It is built in the constructor and read through
     * getMinDate.
     */
    private final Calendar minDate;

    /**
     * The first call triggers the Kodein lookup held by the Lazy. Later calls return the same
     * cached instance.
     */
    private ErrorMessages getErrorMessageSetting() {
        Lazy errorMessageSetting = this.errorMessageSettingDelegate;
        kotlin.reflect.KProperty property = delegatedProperties[1];
        return (ErrorMessages) errorMessageSetting.getValue();
    }

    /**
     * Lazily resolved through the fragment's own container. onResume uses it to record the screen
     * view.
     */
    private final AnalyticsReporter getTracker() {
        Lazy tracker = this.trackerDelegate;
        kotlin.reflect.KProperty property = delegatedProperties[3];
        return (AnalyticsReporter) tracker.getValue();
    }

    /**
     * Lazily resolved. onStart supplies the alternative sign-up title from it to the view model.
     */
    private final MenuLabels getTitleSetting() {
        Lazy titleSetting = this.titleSettingDelegate;
        kotlin.reflect.KProperty property = delegatedProperties[0];
        return (MenuLabels) titleSetting.getValue();
    }

    /**
     * Installs a WebViewClient whose callbacks share one failure flag. onPageStarted clears it,
     * the four-argument onReceivedError sets it, and onPageFinished reads it. A typical failure
     * runs as follows: start, then a negative error code sets the flag, then finish hides the
     * progress bar, shows the network-error dialog and stops loading. Every navigation request is
     * intercepted, so the WebView never leaves the page by itself.
     */
    private final void setupWebView(WebView webView, ProgressBar progressBar) {
        // A Ref.BooleanRef is used because the anonymous client's callbacks cannot reassign a
        // local boolean, but they can all change this one shared, mutable box.
        Ref.BooleanRef failed = new Ref.BooleanRef();
        failed.element = false;
        // WebViewClientを設定
        webView.setWebViewClient(new WebViewClient() {
            /**
             * WebViewの読み込み失敗イベントをハンドリング
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // If either the error or the request is null, the error is ignored entirely.
                if (error != null && request != null) {
                    boolean checkError;
                    // Main-frame errors are always handled. A sub-resource error counts only when
                    // registerUrl begins with the failing request's URL text; for example, a
                    // request whose URL equals registerUrl counts.
                    if (request.isForMainFrame()) {
                        checkError = true;
                    } else {
                        String registerUrl = SignUpWebViewFragment.this.registerUrl;
                        String url = request.getUrl().toString();
                        Intrinsics.checkExpressionValueIsNotNull(url, "request.url.toString()");
                        checkError = kotlin.text.StringsKt.startsWith(registerUrl, url, false);
                    }
                    // 対象のエラーは旧形式のハンドラで処理する
                    if (checkError) {
                        // Sends the error on to the four-argument overload below. That overload
                        // sets the failure flag, but only for negative error codes.
                        onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                    }
                }
            }

            // Only HTTP 503 is handled here, for main-frame and sub-resource requests alike: the
            // page is replaced with about:blank. Every other status gets only the superclass
            // behaviour.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(request, "request");
                Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
                super.onReceivedHttpError(view, request, errorResponse);
                if (errorResponse.getStatusCode() == HttpStatus.SERVICE_UNAVAILABLE.getCode()) {
                    view.loadUrl("about:blank");
                }
            }

            // Always returns true, so the WebView never navigates by itself. A URL that
            // checkLinkTag accepts is left entirely to that helper. A URL that LinkPolicy allows
            // opens in EcWebviewActivity with the URL in the "url" extra. Any other URL is
            // dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A null request gives the string "null" through String.valueOf, and that string
                // then goes through the same checks.
                String url = String.valueOf(request != null ? request.getUrl() : null);
                if (WebViewLinkKt.checkLinkTag(webView, url)) {
                    return true;
                }
                LinkPolicy instance = LinkPolicy.INSTANCE;
                Context requireContext = SignUpWebViewFragment.this.requireContext();
                Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
                if (instance.isAllowedUrl(url, requireContext)) {
                    Intent intent = new Intent(SignUpWebViewFragment.this.requireActivity(), EcWebviewActivity.class);
                    intent.putExtra("url", url);
                    SignUpWebViewFragment.this.startActivity(intent);
                }
                return true;
            }

            // Hides fwProgressBar whether or not the load failed. Stopping the load after the
            // dialog keeps the failed page from going on with further loading.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.INVISIBLE);
                if (failed.element) {
                    // Passes a null click listener, so dismissing the dialog triggers no further
                    // action.
                    LinkPolicy.INSTANCE.showErrorDialog(SignUpWebViewFragment.this.requireContext(),
                            SignUpWebViewFragment.access$getErrorMessageSetting(SignUpWebViewFragment.this).getNetworkError(),
                            null);
                    webView.stopLoading();
                }
            }

            // Clearing the flag here means an error from an earlier page cannot trigger the dialog
            // for this one.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                failed.element = false;
            }

            // Negative codes are the WebViewClient ERROR_* constants, such as a host-lookup
            // failure. No flag is set while the activity is finishing, so leaving the screen
            // produces no error dialog.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (errorCode < 0) {
                    Activity requireActivity = SignUpWebViewFragment.this.requireActivity();
                    Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
                    if (!requireActivity.isFinishing()) {
                        failed.element = true;
                    }
                }
            }

            // String-URL overload, which WebView calls on platform versions that lack the
            // request-based one. It applies the same checks and the same always-true result.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(url, "url");
                if (WebViewLinkKt.checkLinkTag(webView, url)) {
                    return true;
                }
                LinkPolicy instance = LinkPolicy.INSTANCE;
                Context requireContext = SignUpWebViewFragment.this.requireContext();
                Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
                if (instance.isAllowedUrl(url, requireContext)) {
                    Intent intent = new Intent(SignUpWebViewFragment.this.requireActivity(), EcWebviewActivity.class);
                    intent.putExtra("url", url);
                    SignUpWebViewFragment.this.startActivity(intent);
                }
                return true;
            }
        });
    }

    /**
     * The order of steps matters. The JavaScript interface and the WebViewClient are installed
     * before loadUrl, so the very first load already sees window.android and goes through the
     * custom callbacks. Calls that follow the binding's inflation can reach it through its null
     * checks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_sign_up_webview, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "DataBindingUtil.inflate(…ebview, container, false)");
        this.binding = (WebPageBinding) inflate;
        WebPageBinding webPageBinding = this.binding;
        if (webPageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Lets LiveData expressions in the layout update on their own, following this fragment's
        // lifecycle.
        webPageBinding.setLifecycleOwner(this);
        ViewModel viewModel = ViewModelProviders.of(this).get(SignUpViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(th…entViewModel::class.java)");
        this.viewModel = (SignUpViewModel) viewModel;
        WebPageBinding webPageBinding2 = this.binding;
        if (webPageBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        SignUpViewModel signUpViewModel = this.viewModel;
        if (signUpViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        // The layout reads its bound state from the same view model instance that the JsBridge
        // methods write into.
        webPageBinding2.setViewModel(signUpViewModel);
        WebPageBinding webPageBinding3 = this.binding;
        if (webPageBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Page scripts reach JsBridge as the global object "android". The registration has to
        // happen before loadUrl to apply to the first page.
        webPageBinding3.webView.addJavascriptInterface(new JsBridge(this), "android");
        WebPageBinding webPageBinding4 = this.binding;
        if (webPageBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        WebView webView = webPageBinding4.webView;
        WebSettings settings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "settings");
        // JavaScript must be enabled both for the page's own scripts and for every
        // evaluateJavascript call in this class.
        settings.setJavaScriptEnabled(true);
        WebSettings settings2 = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings2, "settings");
        WebSettings settings3 = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings3, "settings");
        // Reads the default agent string and writes it back with "/ecmember" appended, so requests
        // carry both parts.
        settings2.setUserAgentString(settings3.getUserAgentString() + "/ecmember");
        Intrinsics.checkExpressionValueIsNotNull(webView, "this");
        WebPageBinding webPageBinding5 = this.binding;
        if (webPageBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // fwProgressBar tracks page loads, while binding.progressBar is driven by the view model's
        // loading state.
        ProgressBar progressBar = webPageBinding5.fwProgressBar;
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "binding.fwProgressBar");
        setupWebView(webView, progressBar);
        WebPageBinding webPageBinding6 = this.binding;
        if (webPageBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        WebView webView2 = webPageBinding6.webView;
        String str = this.registerUrl;
        // Loading starts only after the interface and the client are in place.
        webView2.loadUrl(str);
        WebPageBinding webPageBinding7 = this.binding;
        if (webPageBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        View root = webPageBinding7.getRoot();
        return root;
    }

    /**
     * Calls the view model's onPause when the fragment is destroyed. If onCreateView never ran,
     * viewModel is null and this throws.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SignUpViewModel signUpViewModel = this.viewModel;
        if (signUpViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        signUpViewModel.onPause();
    }

    @Override
    public void onDestroyView() {
        // The cache has to be cleared here, or the next view would get View objects from the old,
        // destroyed hierarchy.
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onResume() {
        // Records the screen on every resume, so coming back to this screen counts again. It uses
        // the MemberRegistration screen name and this class's simple name.
        super.onResume();
        AnalyticsReporter tracker = getTracker();
        ScreenName screenName = ScreenName.MemberRegistration;
        String simpleName = SignUpWebViewFragment.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "this.javaClass.simpleName");
        tracker.trackScreen(screenName, simpleName);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check skips the title update when no view model has been created yet, which
        // also keeps the inner throwing check from firing.
        if (this.viewModel != null) {
            SignUpViewModel signUpViewModel = this.viewModel;
            if (signUpViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            signUpViewModel.setActivityTitle(getTitleSetting().getDisplaySignUpAlt());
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
        return "SignUpWebViewFragment";
    }

    /**
     * Works asynchronously. It asks the page whether displayMode equals Confirm, and the answer
     * comes later in the callback. The method itself always returns false, whatever that answer
     * turns out to be.
     */
    @Override
    public boolean onBackPressed() {
        // 確認画面表示中なら入力画面へ戻し、それ以外はこのFragmentを外す
        ((WebView) _$_findCachedViewById(R.id.frameWebView))
                .evaluateJavascript("osalib.customerList.customerVue.displayMode == osalib.customerList.customerVue.displayModeType.Confirm;",
                new ValueCallback<String>() {
            @Override
            public final void onReceiveValue(String value) {
                Intrinsics.checkExpressionValueIsNotNull(value, "value");
                // Boolean.parseBoolean gives true only for the text "true", ignoring case. So
                // "false", "null" or any other result leads to removing the fragment.
                if (Boolean.parseBoolean(value)) {
                    ((WebView) SignUpWebViewFragment.this._$_findCachedViewById(R.id.frameWebView))
                            .evaluateJavascript("osalib.customerList.customerVue.displayMode = osalib.customerList.customerVue.displayModeType.Input;",
                            null);
                } else {
                    // When the fragment is detached, getFragmentManager returns null and nothing
                    // is removed.
                    FragmentManager fragmentManager = SignUpWebViewFragment.this.getFragmentManager();
                    if (fragmentManager != null) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (transaction != null) {
                            FragmentTransaction removal = transaction.remove(SignUpWebViewFragment.this);
                            if (removal != null) {
                                removal.commit();
                            }
                        }
                    }
                }
            }
        });
        return false;
    }

    /**
     * Returns the cached View for an id, or looks it up in the current view. Before a view exists
     * it returns null and caches nothing. A null lookup result is stored, but because get returns
     * null for it, the next call searches again.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Returns the container found by closestKodein. trackerDelegate resolves its instance through
     * it.
     */
    @Override
    public Kodein getKodein() {
        Lazy lazy = this.kodeinDelegate;
        kotlin.reflect.KProperty property = delegatedProperties[2];
        return (Kodein) lazy.getValue();
    }

    /**
     * Read by JsBridge.clickBirth to set the picker's upper limit.
     */
    public final Calendar getMaxDate() {
        return this.maxDate;
    }

    /**
     * Read by JsBridge.clickBirth to set the picker's lower limit.
     */
    public final Calendar getMinDate() {
        return this.minDate;
    }

    /**
     * Uses the default behaviour of KodeinAware.
     */
    @Override
    public org.kodein.di.KodeinTrigger getKodeinTrigger() {
        return org.kodein.di.KodeinAware.DefaultImpls.getKodeinTrigger(this);
    }

    @Override
    public org.kodein.di.KodeinContext<?> getKodeinContext() {
        return org.kodein.di.KodeinAware.DefaultImpls.getKodeinContext(this);
    }

    /**
     * Each observer is added only if its LiveData has none yet, so running this again does not
     * register duplicates. Because the observers are tied to getViewLifecycleOwner, they are
     * removed when the view is destroyed. That makes hasObservers false again, and the next view
     * registers fresh ones.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        SignUpViewModel signUpViewModel = this.viewModel;
        if (signUpViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        if (!signUpViewModel.getValidateResult().hasObservers()) {
            SignUpViewModel signUpViewModel2 = this.viewModel;
            if (signUpViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            signUpViewModel2.getValidateResult().observe(getViewLifecycleOwner(), new Observer<ValidateCustomerData>() {
                @Override
                public final void onChanged(ValidateCustomerData data) {
                    // A null result is ignored. Otherwise error_info is joined into the script as
                    // a raw JavaScript expression and assigned to the page's error field, and this
                    // happens whether or not validation passed.
                    if (data != null) {
                        SignUpWebViewFragment fragment = SignUpWebViewFragment.this;
                        int webViewId = R.id.frameWebView;
                        ((WebView) fragment._$_findCachedViewById(webViewId))
                                .evaluateJavascript("osalib.customerList.customerVue.error = " + data.getError_info(),
                                null);
                        // Only a passing validation stores the returned CSRF value in the view
                        // model and switches the page to Confirm mode.
                        if (data.getValidate_result()) {
                            SignUpWebViewFragment.getViewModel(SignUpWebViewFragment.this).setCsrfValue(data.getCsrf_value());
                            ((WebView) SignUpWebViewFragment.this._$_findCachedViewById(webViewId))
                                    .evaluateJavascript("osalib.customerList.customerVue.displayMode = osalib.customerList.customerVue.displayModeType.Confirm;",
                                    null);
                        }
                    }
                }
            });
        }
        SignUpViewModel signUpViewModel3 = this.viewModel;
        if (signUpViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        if (!signUpViewModel3.getRegisterResult().hasObservers()) {
            SignUpViewModel signUpViewModel4 = this.viewModel;
            if (signUpViewModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            signUpViewModel4.getRegisterResult().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public final void onChanged(Boolean registered) {
                    // areEqual with Boolean.TRUE means that both null and false are ignored. On
                    // success, MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP.
                    if (Intrinsics.areEqual(registered, Boolean.TRUE)) {
                        Intent intent = new Intent(SignUpWebViewFragment.this.requireContext(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        SignUpWebViewFragment.this.startActivity(intent);
                    }
                }
            });
        }
        SignUpViewModel signUpViewModel5 = this.viewModel;
        if (signUpViewModel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        if (!signUpViewModel5.getInputErrorMessage().hasObservers()) {
            SignUpViewModel signUpViewModel6 = this.viewModel;
            if (signUpViewModel6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            signUpViewModel6.getInputErrorMessage().observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public final void onChanged(String message) {
                    if (message != null) {
                        // The listener returns the page to Input mode when the dialog is clicked,
                        // so the user can correct the form.
                        LinkPolicy.INSTANCE.showErrorDialog(SignUpWebViewFragment.this.getContext(), message, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                ((WebView) SignUpWebViewFragment.this._$_findCachedViewById(R.id.frameWebView))
                                        .evaluateJavascript("osalib.customerList.customerVue.displayMode = osalib.customerList.customerVue.displayModeType.Input;",
                                        null);
                            }
                        });
                    }
                }
            });
        }
        SignUpViewModel signUpViewModel7 = this.viewModel;
        if (signUpViewModel7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        if (!signUpViewModel7.getErrorMessage().hasObservers()) {
            SignUpViewModel signUpViewModel8 = this.viewModel;
            if (signUpViewModel8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            signUpViewModel8.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public final void onChanged(String message) {
                    if (message != null) {
                        // General errors only show a message. The shared no-op listener leaves the
                        // page state as it is.
                        LinkPolicy.INSTANCE.showErrorDialog(SignUpWebViewFragment.this.getContext(), message, NoOpDialogClickListener.INSTANCE);
                    }
                }
            });
        }
        SignUpViewModel signUpViewModel9 = this.viewModel;
        if (signUpViewModel9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        if (!signUpViewModel9.getLoading().hasObservers()) {
            SignUpViewModel signUpViewModel10 = this.viewModel;
            if (signUpViewModel10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            signUpViewModel10.getLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public final void onChanged(Boolean loading) {
                    WebView webView;
                    String script;
                    // A null loading value is treated as false. While loading, the progress bar is
                    // visible and the page's buttons are disabled through ChangeDisabled, and both
                    // are reversed afterwards.
                    if (Intrinsics.areEqual(loading, Boolean.TRUE)) {
                        ProgressBar progressBar = SignUpWebViewFragment.access$getBinding$p(SignUpWebViewFragment.this).progressBar;
                        Intrinsics.checkExpressionValueIsNotNull(progressBar, "binding.progressBar");
                        progressBar.setVisibility(View.VISIBLE);
                        webView = (WebView) SignUpWebViewFragment.this._$_findCachedViewById(R.id.frameWebView);
                        script = "osalib.customerList.ChangeDisabled('button', true)";
                    } else {
                        ProgressBar progressBar = SignUpWebViewFragment.access$getBinding$p(SignUpWebViewFragment.this).progressBar;
                        Intrinsics.checkExpressionValueIsNotNull(progressBar, "binding.progressBar");
                        progressBar.setVisibility(View.GONE);
                        webView = (WebView) SignUpWebViewFragment.this._$_findCachedViewById(R.id.frameWebView);
                        script = "osalib.customerList.ChangeDisabled('button', false)";
                    }
                    webView.evaluateJavascript(script, null);
                }
            });
        }
        SignUpViewModel signUpViewModel11 = this.viewModel;
        if (signUpViewModel11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        if (!signUpViewModel11.getBirthChanged().hasObservers()) {
            SignUpViewModel signUpViewModel12 = this.viewModel;
            if (signUpViewModel12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            // The changed value itself is ignored. Each emission passes the view model's current
            // year, month and day to BirthChange as quoted strings, so year y, month m and day d
            // give BirthChange('y','m','d').
            signUpViewModel12.getBirthChanged().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public final void onChanged(Boolean changed) {
                    ((WebView) SignUpWebViewFragment.this._$_findCachedViewById(R.id.frameWebView))
                            .evaluateJavascript("osalib.customerList.BirthChange('" + SignUpWebViewFragment.getViewModel(SignUpWebViewFragment.this).getYear() + "','"
                            + SignUpWebViewFragment.getViewModel(SignUpWebViewFragment.this).getMonth() + "','"
                            + SignUpWebViewFragment.getViewModel(SignUpWebViewFragment.this).getDay() + "')", null);
                }
            });
        }
    }

    /**
     * [WebView]にバインドするクラスです。
     *
     * WebView から SignUpWebViewFragment を操作するためのクラスです。
     */
    private static final class JsBridge {
        /**
         * The fragment that the page controls. Every bridge method reaches the view model through
         * it.
         */
        private final SignUpWebViewFragment fragment;

        public JsBridge(SignUpWebViewFragment fragment) {
            Intrinsics.checkParameterIsNotNull(fragment, "fragment");
            this.fragment = fragment;
        }

        public final SignUpWebViewFragment getFragment() {
            return this.fragment;
        }

        /**
         * Seeds the picker from the view model's year, month and day. A missing value becomes an
         * empty string, which Integer.parseInt rejects with a NumberFormatException, so all three
         * parts must be set as digits before the page calls this.
         */
        @JavascriptInterface
        public final void clickBirth() {
            String year = SignUpWebViewFragment.getViewModel(this.fragment).getYear();
            if (year == null) {
                year = "";
            }
            int parseInt = Integer.parseInt(year);
            String month = SignUpWebViewFragment.getViewModel(this.fragment).getMonth();
            if (month == null) {
                month = "";
            }
            // Converts the stored 1-based month into Calendar's 0-based month. For example, a
            // stored "4" opens the picker at month 3.
            int parseInt2 = Integer.parseInt(month) - 1;
            String day = SignUpWebViewFragment.getViewModel(this.fragment).getDay();
            if (day == null) {
                day = "";
            }
            // Shown with the Holo dialog theme.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this.fragment.requireActivity(), android.R.style.Theme_Holo_Dialog,
                    new DatePickerDialog.OnDateSetListener() {
                @Override
                public final void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
                    SignUpWebViewFragment.getViewModel(JsBridge.this.getFragment()).setYear(String.valueOf(selectedYear));
                    SignUpWebViewFragment.getViewModel(JsBridge.this.getFragment()).setMonth(String.valueOf(selectedMonth + 1));
                    SignUpWebViewFragment.getViewModel(JsBridge.this.getFragment()).setDay(String.valueOf(selectedDay));
                }
            }, parseInt, parseInt2, Integer.parseInt(day));
            DatePicker datePicker = datePickerDialog.getDatePicker();
            Intrinsics.checkExpressionValueIsNotNull(datePicker, "datePickerDialog.datePicker");
            // The picker is limited to the range between minDate and maxDate, both built in the
            // constructor.
            datePicker.setMinDate(this.fragment.getMinDate().getTimeInMillis());
            DatePicker datePicker2 = datePickerDialog.getDatePicker();
            Intrinsics.checkExpressionValueIsNotNull(datePicker2, "datePickerDialog.datePicker");
            datePicker2.setMaxDate(this.fragment.getMaxDate().getTimeInMillis());
            // The date selection arrives through this listener, which takes the place of the one
            // given to the constructor. It adds 1 to the picker's month, so a picked month of 3 is
            // sent as 4 through setBirthDate.
            datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                @Override
                public final void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
                    SignUpWebViewFragment.getViewModel(JsBridge.this.getFragment()).setBirthDate(selectedYear, selectedMonth + 1, selectedDay);
                }
            });
            datePickerDialog.show();
        }

        /**
         * Removes this fragment in the same way that onBackPressed does outside Confirm mode.
         * Nothing happens while the fragment is detached.
         */
        @JavascriptInterface
        public final void closeRegister() {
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

        /**
         * Passes the page's text on unchanged. The outcome comes back through registerResult,
         * errorMessage and inputErrorMessage.
         */
        @JavascriptInterface
        public final void registerCustomer(String customerInfo) {
            Intrinsics.checkParameterIsNotNull(customerInfo, "customerInfo");
            SignUpWebViewFragment.getViewModel(this.fragment).registerCustomer(customerInfo);
        }

        /**
         * The outcome comes back through validateResult, which onActivityCreated turns into page
         * updates.
         */
        @JavascriptInterface
        public final void validateCustomer(String customerInfo) {
            Intrinsics.checkParameterIsNotNull(customerInfo, "customerInfo");
            SignUpWebViewFragment.getViewModel(this.fragment).validateCustomer(customerInfo);
        }
    }

    /**
     * Each bound comes from a "year/month/day" string split on "/". Calendar.set changes only the
     * year, month and day, so the hour, minute and second keep the time at which the fragment was
     * constructed.
     */
    public SignUpWebViewFragment() {
        // 表示可能な日付の下限値、上限値を設定
        List split$default = kotlin.text.StringsKt.split("1900/01/01", new String[]{"/"}, false, 0);
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "Calendar.getInstance()");
        this.minDate = instance;
        // One is subtracted from the month for Calendar's 0-based months, so a string with month
        // 06 sets month 5.
        this.minDate.set(Integer.parseInt((String) split$default.get(0)), Integer.parseInt((String) split$default.get(1)) - 1, Integer.parseInt((String) split$default.get(2)));
        List split$default2 = kotlin.text.StringsKt.split("2079/06/06", new String[]{"/"}, false, 0);
        Calendar instance2 = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance2, "Calendar.getInstance()");
        this.maxDate = instance2;
        this.maxDate.set(Integer.parseInt((String) split$default2.get(0)), Integer.parseInt((String) split$default2.get(1)) - 1, Integer.parseInt((String) split$default2.get(2)));
    }

    /**
     * Lets the observer classes reach the binding. It throws in the same way if onCreateView has
     * not run yet.
     */
    public static final WebPageBinding access$getBinding$p(SignUpWebViewFragment signUpWebViewFragment) {
        WebPageBinding webPageBinding = signUpWebViewFragment.binding;
        if (webPageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return webPageBinding;
    }

    /**
     * Lets the WebViewClient fetch the network-error message in onPageFinished.
     */
    public static final ErrorMessages access$getErrorMessageSetting(SignUpWebViewFragment signUpWebViewFragment) {
        return signUpWebViewFragment.getErrorMessageSetting();
    }

    public static final String access$getRegisterUrl$p(SignUpWebViewFragment signUpWebViewFragment) {
        return signUpWebViewFragment.registerUrl;
    }

    /**
     * Shared accessor for the observers and JsBridge. It throws if viewModel has not been set yet.
     */
    public static final SignUpViewModel getViewModel(SignUpWebViewFragment signUpWebViewFragment) {
        SignUpViewModel signUpViewModel = signUpWebViewFragment.viewModel;
        if (signUpViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        return signUpViewModel;
    }
}
