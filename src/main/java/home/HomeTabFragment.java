package home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AbstractContentListBinding;
import app.common.LinkPolicy;
import app.list.ContentAdapter;
import app.lifecycle.LifecycleFragment;
import app.model.BookmarkErrorData;
import app.strings.ErrorMessages;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.KodeinProperty;

import ui.helpers.ViewDoubleTapKt;
import ui.helpers.WebViewLinkKt;

import java.util.HashMap;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.scene.EcWebviewActivity;

public final class HomeTabFragment extends LifecycleFragment {

    // Property metadata for the lazily injected error messages used in setupWebView.
    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(HomeTabFragment.class), "errorMessageSetting", "<v#0>"))};

    /**
     * Assigned in onCreateView. Accesses guarded by throwUninitializedPropertyAccessException
     * throw if it is still null; the unguarded ones in the observers and the click action rely on
     * onCreateView having run first.
     */
    private AbstractContentListBinding binding;
    /**
     * Also assigned in onCreateView, and read without a check in onResume, onDestroy and the
     * WebView callbacks, so those need onCreateView to have completed; setUserVisibleHint is the
     * one caller that allows null.
     */
    private ContentViewModel viewModel;
    private final int timeout = 10000;
    /**
     * Only ever set to true, by onPageFinished, so it turns true with the first finished page
     * (error.html included) and stays true. The String overload of shouldOverrideUrlLoading uses
     * it to choose between loading links inline and opening them in EcWebviewActivity.
     */
    private boolean pageFinished;
    private HashMap viewCache;

    /**
     * Holds the newInstance factory; the DefaultConstructorMarker constructor just delegates to
     * the private one.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    /**
     * Gives InfiniteScrollListener access to the private view model; when the field is still null
     * it throws UninitializedPropertyAccessException instead of returning null.
     */
    public static final ContentViewModel access$getViewModel$p(HomeTabFragment fragment) {
        ContentViewModel viewModel = fragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        return viewModel;
    }

    /**
     * Registers an observer on each LiveData only when that LiveData has no observer at the time,
     * so calling this again while an earlier observer is still attached does not stack duplicates.
     */
    private final void observeViewModel() {
        if (!this.viewModel.getUrlEvent().hasObservers()) {
            this.viewModel.getUrlEvent().observe(this.getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public final void onChanged(String url) {
                    // A null event is ignored; any other value is passed as the dialog's message
                    // text, with no click action attached.
                    if (url != null) {
                        LinkPolicy.INSTANCE.showErrorDialog(HomeTabFragment.this.getContext(), url, (DialogInterface.OnClickListener)null);
                    }
                }
            });
        }
        if (!this.viewModel.getLoading().hasObservers()) {
            this.viewModel.getLoading().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public final void onChanged(Boolean loading) {
                    ProgressBar progressBar;
                    int visibility;
                    // Only an explicit true shows the spinner; false and null both hide it.
                    if (Intrinsics.areEqual(loading, true)) {
                        progressBar = HomeTabFragment.this.binding.progressBar;
                        Intrinsics.checkExpressionValueIsNotNull(progressBar, "binding.progressBar");
                        visibility = View.VISIBLE;
                    } else {
                        progressBar = HomeTabFragment.this.binding.progressBar;
                        Intrinsics.checkExpressionValueIsNotNull(progressBar, "binding.progressBar");
                        visibility = View.GONE;
                    }
                    progressBar.setVisibility(visibility);
                }
            });
        }
    }

    /**
     * The adapter's click action and the scroll listener share one vertical LinearLayoutManager;
     * the listener calls loadMore on the view model when its EndlessScrollListener base requests
     * another page.
     */
    private final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        final ContentAdapter adapter = new ContentAdapter();
        // The adapter calls this Kotlin function type with the tapped view and its URL as plain
        // Objects; invoke casts them, runs onLinkClicked and returns Unit as the function type
        // requires.
        adapter.setItemClickAction((Function2)(new Function2() {
            public Object invoke(Object view, Object url) {
                this.onLinkClicked((View)view, (String)url);
                return Unit.INSTANCE;
            }

            public final void onLinkClicked(View view, String url) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(url, "url");
                // preventDoubleTap is applied to the tapped row and to the whole list before the
                // URL is checked, so it runs even when the link is then ignored.
                ViewDoubleTapKt.preventDoubleTap(view);
                RecyclerView recyclerView = HomeTabFragment.this.binding.contentList;
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "binding.contentList");
                ViewDoubleTapKt.preventDoubleTap(recyclerView);
                // Only a non-empty URL that LinkPolicy.isWebUrl accepts opens EcWebviewActivity;
                // an empty string, or a URL isWebUrl rejects, gets nothing beyond the
                // preventDoubleTap calls.
                if (LinkPolicy.INSTANCE.isWebUrl(url) && url.length() > 0) {
                    HomeTabFragment.this.openEcWebview(url);
                }

            }
        }));
        AbstractContentListBinding contentBinding = this.binding;
        if (contentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        RecyclerView recyclerView = contentBinding.contentList;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // The same layout manager goes to the EndlessScrollListener base and is also kept on the
        // listener; the fragment is passed so the listener can reach its view model.
        recyclerView.addOnScrollListener(new InfiniteScrollListener(layoutManager, this, adapter, layoutManager));
    }

    /**
     * Passes the target as the "url" extra, the same key both shouldOverrideUrlLoading overloads
     * use when they open EcWebviewActivity.
     */
    private final void openEcWebview(String url) {
        Intent i = new Intent(this.getActivity(), EcWebviewActivity.class);
        i.putExtra("url", url);
        this.startActivity(i);
    }

    /**
     * Installs the WebViewClient that routes every navigation and handles load errors.
     * ErrorMessages is fetched from the Kodein container as a Lazy and read only inside the two
     * onReceivedError callbacks, so it is resolved when first needed there.
     */
    private final void setupWebView(final WebView webView) {
        // ModelTypeToken carries the ErrorMessages generic type into TT for the lookup, and the
        // tag argument is null.
        KodeinProperty provider = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new ModelTypeToken()), null);
        KProperty property = delegatedProperties[0];
        // provideDelegate takes the KProperty from delegatedProperties[0] as metadata; the
        // receiver is null because the delegate is local to this method, not a member.
        final Lazy errorMessageSetting = provider.provideDelegate(null, property);
        webView.setWebViewClient(new WebViewClient() {
            private boolean loading = true;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // String.valueOf turns a null request into the text "null", which matches none of
                // the prefixes below.
                String url = String.valueOf(request != null ? request.getUrl() : null);
                // A true result from checkLinkTag means the link is treated as handled and no
                // other routing runs.
                if (WebViewLinkKt.checkLinkTag(webView, url)) {
                    return true;
                }
                if (!StringsKt.startsWith(url, "market://", false)) {
                    if (!StringsKt.contains(url, "//play.google.com/store/apps/", false)) {
                        if (StringsKt.startsWith(url, "intent://", false)) {
                            try {
                                // Clearing component and selector and adding BROWSABLE means
                                // the page can reach only activities that accept browsable
                                // intents, never a named component.
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                // setFlags replaces any flags parsed from the URI.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Started from the fragment context; a parse failure from
                                // Intent.parseUri or no matching activity lands in the catch,
                                // which logs and shows the link error dialog.
                                HomeTabFragment.this.requireContext().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                LinkPolicy linkPolicy = LinkPolicy.INSTANCE;
                                Context context = HomeTabFragment.this.requireContext();
                                String message = HomeTabFragment.this.getString(R.string.dialog_message_link_error);
                                Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.dialog_message_link_error)");
                                linkPolicy.showErrorDialog(context, message, IntentErrorClickListener.INSTANCE);
                                return true;
                            }

                            // Returning true keeps the WebView from loading the intent URL itself.
                            return true;
                        } else {
                            // A null request arrives here as the text "null" and throws a
                            // NullPointerException at this check.
                            Boolean redirect = request != null ? request.isRedirect() : null;
                            if (redirect == null) {
                                Intrinsics.throwNpe();
                            }

                            boolean isReqRedirect = redirect;
                            LinkPolicy linkPolicy = LinkPolicy.INSTANCE;
                            Context context = HomeTabFragment.this.requireContext();
                            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                            // There are three outcomes. An allowed URL that is not a redirect
                            // opens EcWebviewActivity. Any redirect is loaded in this WebView,
                            // whatever the policy says. A URL that is neither allowed nor a
                            // redirect loads nothing. All three return true.
                            if (linkPolicy.isAllowedUrl(url, context) && !isReqRedirect) {
                                FragmentActivity activity = HomeTabFragment.this.getActivity();
                                if (activity == null) {
                                    Intrinsics.throwNpe();
                                }

                                Intent i = new Intent(activity, EcWebviewActivity.class);
                                i.putExtra("url", url);
                                HomeTabFragment.this.startActivity(i);
                            } else if (isReqRedirect) {
                                webView.loadUrl(url);
                            }

                            return true;
                        }
                    }
                }

                // Store URLs reach here. When LinkPolicy allows them the user is asked first;
                // otherwise false hands the URL back to the WebView to load itself.
                LinkPolicy linkPolicy = LinkPolicy.INSTANCE;
                Context context = HomeTabFragment.this.requireContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                if (linkPolicy.isAllowedUrl(url, context)) {
                    linkPolicy.showYesNoDialog(HomeTabFragment.this.requireContext(), R.string.dialog_message_play_store, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            try {
                                // ACTION_VIEW on the raw URL lets the system pick a handler; if
                                // none resolves, startActivity throws and the catch shows the link
                                // error dialog instead.
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                HomeTabFragment.this.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                LinkPolicy errorPolicy = LinkPolicy.INSTANCE;
                                Context errorContext = HomeTabFragment.this.requireContext();
                                String message = HomeTabFragment.this.getString(R.string.dialog_message_link_error);
                                Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.dialog_message_link_error)");
                                errorPolicy.showErrorDialog(errorContext, message, StoreErrorClickListener.INSTANCE);
                            }

                        }
                    });
                    // Returns true as soon as the dialog is shown; the external launch only
                    // happens from its listener.
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                this.loading = true;
                viewModel.onPageStarted();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                this.loading = false;
                // Also set when the bundled error.html finishes, so after a failed first load the
                // String overload no longer loads later links inline.
                HomeTabFragment.this.pageFinished = true;
                viewModel.onPageFinished();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= 23) {
                    // A null request throws a NullPointerException here on API 23 and later.
                    Boolean forMainFrame = request != null ? request.isForMainFrame() : null;
                    if (forMainFrame == null) {
                        Intrinsics.throwNpe();
                    }

                    boolean mainRequest = forMainFrame;
                    if (mainRequest) {
                        Activity activity = HomeTabFragment.this.getActivity();
                        if (activity == null) {
                            Intrinsics.throwNpe();
                        }

                        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                        if (!activity.isFinishing()) {
                            LinkPolicy linkPolicy = LinkPolicy.INSTANCE;
                            Context context = HomeTabFragment.this.getContext();
                            if (context == null) {
                                Intrinsics.throwNpe();
                            }

                            linkPolicy.showErrorDialog(context, ((ErrorMessages)errorMessageSetting.getValue()).getNetworkError(), (DialogInterface.OnClickListener)null);
                            // stopLoading halts the failed load before the bundled asset
                            // error.html replaces the page; finishing that page still reaches
                            // onPageFinished.
                            webView.stopLoading();
                            webView.loadUrl("file:///android_asset/error.html");
                        }
                    }
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT < 23 && errorCode < 0) {
                    Activity activity = HomeTabFragment.this.getActivity();
                    if (activity == null) {
                        Intrinsics.throwNpe();
                    }

                    Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                    if (!activity.isFinishing()) {
                        LinkPolicy linkPolicy = LinkPolicy.INSTANCE;
                        Context context = HomeTabFragment.this.getContext();
                        if (context == null) {
                            Intrinsics.throwNpe();
                        }

                        linkPolicy.showErrorDialog(context, ((ErrorMessages)errorMessageSetting.getValue()).getNetworkError(), (DialogInterface.OnClickListener)null);
                        webView.stopLoading();
                        webView.loadUrl("file:///android_asset/error.html");
                    }
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(url, "url");
                if (WebViewLinkKt.checkLinkTag(webView, url)) {
                    return true;
                }
                if (!StringsKt.startsWith(url, "market://", false)) {
                    if (!StringsKt.contains(url, "//play.google.com/store/apps/", false)) {
                        if (StringsKt.startsWith(url, "intent://", false)) {
                            try {
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                HomeTabFragment.this.requireContext().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                LinkPolicy linkPolicy = LinkPolicy.INSTANCE;
                                Context context = HomeTabFragment.this.requireContext();
                                String message = HomeTabFragment.this.getString(R.string.dialog_message_link_error);
                                Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.dialog_message_link_error)");
                                linkPolicy.showErrorDialog(context, message, LegacyIntentErrorClickListener.INSTANCE);
                            }

                            return true;
                        }

                        LinkPolicy linkPolicy = LinkPolicy.INSTANCE;
                        Context context = HomeTabFragment.this.requireContext();
                        Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                        // Before any page has finished, every such URL is loaded in this WebView.
                        // Afterwards, an allowed URL opens EcWebviewActivity and a disallowed one
                        // loads nothing. All cases return true.
                        if (linkPolicy.isAllowedUrl(url, context) && HomeTabFragment.this.pageFinished) {
                            FragmentActivity activity = HomeTabFragment.this.getActivity();
                            if (activity == null) {
                                Intrinsics.throwNpe();
                            }

                            Intent i = new Intent(activity, EcWebviewActivity.class);
                            i.putExtra("url", url);
                            HomeTabFragment.this.startActivity(i);
                        } else if (!HomeTabFragment.this.pageFinished) {
                            webView.loadUrl(url);
                        }

                        return true;
                    }
                }

                LinkPolicy linkPolicy = LinkPolicy.INSTANCE;
                Context context = HomeTabFragment.this.requireContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                if (linkPolicy.isAllowedUrl(url, context)) {
                    linkPolicy.showYesNoDialog(HomeTabFragment.this.requireContext(), R.string.dialog_message_play_store, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            try {
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                HomeTabFragment.this.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                LinkPolicy errorPolicy = LinkPolicy.INSTANCE;
                                Context errorContext = HomeTabFragment.this.requireContext();
                                String message = HomeTabFragment.this.getString(R.string.dialog_message_link_error);
                                Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.dialog_message_link_error)");
                                errorPolicy.showErrorDialog(errorContext, message, LegacyStoreErrorClickListener.INSTANCE);
                            }

                        }
                    });
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_home_tab, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(…me_tab, container, false)");
        this.binding = (AbstractContentListBinding)inflated;
        AbstractContentListBinding inflatedBinding = this.binding;
        if (inflatedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        inflatedBinding.setLifecycleOwner(this);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // survives view recreation and configuration changes; initialize is still called on every
        // onCreateView with the current arguments.
        ViewModel provided = ViewModelProviders.of(this).get(ContentViewModel.class);
        Bundle arguments = this.getArguments();
        String tabKey = arguments != null ? arguments.getString("tabKey") : null;
        arguments = this.getArguments();
        // isDefault falls back to false when the key is missing, and is null only when the
        // fragment has no arguments at all.
        Boolean isDefault = arguments != null ? arguments.getBoolean("isDefault", false) : null;
        arguments = this.getArguments();
        String type = arguments != null ? arguments.getString("type") : null;
        ((ContentViewModel)provided).initialize(tabKey, isDefault, type);
        Intrinsics.checkExpressionValueIsNotNull(provided, "ViewModelProviders.of(th\u2026)\n            )\n        }");
        this.viewModel = (ContentViewModel)provided;
        AbstractContentListBinding contentBinding = this.binding;
        if (contentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        ContentViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        contentBinding.setViewModel(model);
        WebView webView = contentBinding.webView;
        WebSettings settings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "settings");
        // JavaScript must be on for the "android" bridge added below to be callable from pages.
        settings.setJavaScriptEnabled(true);
        settings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "settings");
        WebSettings currentSettings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(currentSettings, "settings");
        // The suffix is appended to the WebView's existing default agent, so requests send the
        // default string followed by "/ecmember".
        settings.setUserAgentString(currentSettings.getUserAgentString() + "/ecmember");
        Intrinsics.checkExpressionValueIsNotNull(webView, "this");
        this.setupWebView(webView);
        // Exposed to page scripts as the global "android". Only the @JavascriptInterface methods
        // are callable, and WebView invokes them on its own background thread rather than the main
        // thread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public final void addBookmark(String goods) {
                Intrinsics.checkParameterIsNotNull(goods, "goods");
                HomeTabFragment.this.viewModel.addBookmark(goods);
                ContentViewModel contentViewModel = HomeTabFragment.this.viewModel;
                FragmentActivity activity = HomeTabFragment.this.requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                contentViewModel.openBookmarks(activity);
            }

            @JavascriptInterface
            public final void transitMember() {
                ContentViewModel contentViewModel = HomeTabFragment.this.viewModel;
                FragmentActivity activity = HomeTabFragment.this.requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                contentViewModel.openMemberTransit(activity);
            }
        }, "android");
        model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Each non-null BookmarkErrorData shows its error's message in a dialog whose listener has
        // an empty onClick; null values are ignored.
        model.getBookmarkError().observe(this.getViewLifecycleOwner(), new Observer<BookmarkErrorData>() {
            @Override
            public final void onChanged(BookmarkErrorData data) {
                if (data != null) {
                    LinkPolicy.INSTANCE.showErrorDialog((Context)HomeTabFragment.this.requireActivity(), data.getError().getMessage(), BookmarkErrorClickListener.INSTANCE);
                }

            }
        });
        return contentBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.viewModel.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && this.viewModel != null) {
            this.viewModel.setVisible(true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload only when a refresh is needed or no URL has been loaded yet.
        if (!this.viewModel.needsRefresh()) {
            String url = this.viewModel.getUrl();
            if (url != null && !StringsKt.isBlank(url)) {
                return;
            }
        }

        this.viewModel.reload();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            String url = args.getString("url");
            if (url != null) {
                AbstractContentListBinding contentBinding = this.binding;
                if (contentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                contentBinding.webView.loadUrl(url);
            }
        }

        this.setupRecyclerView();
        this.observeViewModel();
    }

    /**
     * Called from onDestroyView; a null cache is skipped.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Rejects null args; the bundle becomes the arguments that onCreateView reads for tabKey,
         * isDefault and type, and that onViewCreated reads for url.
         */
        public final HomeTabFragment newInstance(Bundle args) {
            Intrinsics.checkParameterIsNotNull(args, "args");
            HomeTabFragment fragment = new HomeTabFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
