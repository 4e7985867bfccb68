/*
 * Splash screen that runs start-up through SplashActivityViewModel and then hands off to
 * MainActivity. onCreate gets the view model, triggers loading and observes five LiveData streams:
 * splash image URL, logout message, loading state, version update and proceed event. Each onStart
 * reads a "webviewurl" query parameter from the launching URI, blanks it unless LinkPolicy allows
 * it, and refreshes the session. A true proceed event, or dismissing a logout dialog once the
 * model is ready, starts MainActivity in a new, cleared task after 3000 ms, passing the URL and
 * any notification extras along. onResume reports a screen view to the analytics reporter.
 */
package jp.co.cydebex.members.scene.splash;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import app.media.ViewIds;

import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;
import org.kodein.di.TypesKt;

import org.kodein.di.android.ClosestKt;

import com.bumptech.glide.load.engine.GlideException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.HashMap;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.api.LogoutSequence;
import jp.co.cydebex.members.scene.root.MainActivity;

import kotlin.Lazy;
import kotlin.Unit;

import com.bumptech.glide.load.DataSource;

import kotlin.reflect.KProperty;

import com.bumptech.glide.request.RequestListener;

import app.strings.ErrorMessages;

import com.bumptech.glide.request.target.Target;

import app.analytics.ScreenName;
import app.analytics.AnalyticsReporter;

import app.lifecycle.LifecycleActivity;

import app.common.LinkPolicy;

import viewmodel.SplashActivityViewModel;

public final class SplashActivity extends LifecycleActivity implements KodeinAware {
    /**
     * Property references for the three Kodein delegates. Index 0 is kodein, index 1 is tracker,
     * and index 2 is used for the ErrorMessages lookup inside the logout observer.
     */
    static final KProperty[] DELEGATES = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SplashActivity.class), "kodein", "getKodein()Lorg/kodein/di/Kodein;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SplashActivity.class), "tracker", "getTracker()Ljp/co/cydebex/members/tracker/Tracker;")), Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(SplashActivity.class), "errorMessageSetting", "<v#0>"))};
    public static final Companion Companion = new Companion(null);
    private HashMap _$_findViewCache;
    /**
     * Assigned in onCreate. Every read checks it and throws an uninitialized-property exception if
     * it is still null.
     */
    private SplashActivityViewModel viewModel;
    /**
     * Takes the nearest Kodein container reachable from this Android context; the tracker lookup
     * below goes through it.
     */
    private final Lazy kodein$delegate = ClosestKt.closestKodein().provideDelegate(this, DELEGATES[0]);
    /**
     * Because it is resolved through this activity's getKodein, the first getTracker call also
     * forces the kodein delegate.
     */
    private final Lazy tracker$delegate = KodeinAwareKt.Instance(this, TypesKt.TT(new TrackerType()), null).provideDelegate(this, DELEGATES[1]);

    /**
     * Gives the anonymous observers and listeners the view model, throwing the same way as direct
     * reads when it is unset.
     */
    public static final SplashActivityViewModel access$getViewModel$p(SplashActivity splashActivity) {
        SplashActivityViewModel splashViewModel = splashActivity.viewModel;
        if (splashViewModel != null) {
            return splashViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    public static final void access$launchMainActivity(SplashActivity splashActivity) {
        splashActivity.launchMainActivity();
    }

    public static final void access$loadSplashImage(SplashActivity splashActivity, String str) {
        splashActivity.loadSplashImage(str);
    }

    @Override
    public Kodein getKodein() {
        Lazy lazy = this.kodein$delegate;
        KProperty kProperty = DELEGATES[0];
        return (Kodein) lazy.getValue();
    }

    @Override
    public KodeinTrigger getKodeinTrigger() {
        // Uses KodeinAware's default trigger.
        return KodeinAware.DefaultImpls.getKodeinTrigger(this);
    }

    @Override
    public KodeinContext<?> getKodeinContext() {
        // Uses KodeinAware's default context.
        return KodeinAware.DefaultImpls.getKodeinContext(this);
    }

    private final AnalyticsReporter getTracker() {
        Lazy lazy = this.tracker$delegate;
        KProperty kProperty = DELEGATES[1];
        return (AnalyticsReporter) lazy.getValue();
    }

    /**
     * Each extra falls back to a default when the intent or the extra is missing. For example,
     * with FCM_RECEIVE true and neither IS_DIRECT nor LINK present, MainActivity receives
     * NOTIFICATION true, IS_DIRECT false and LINK "".
     */
    private final void launchMainActivity() {
        Intent intent = getIntent();
        boolean isDirect = false;
        boolean fcmReceive = intent != null ? intent.getBooleanExtra("FCM_RECEIVE", false) : false;
        Intent intent2 = getIntent();
        if (intent2 != null) {
            isDirect = intent2.getBooleanExtra("IS_DIRECT", false);
        }
        Intent intent3 = getIntent();
        String link;
        if (intent3 == null || (link = intent3.getStringExtra("LINK")) == null) {
            link = "";
        }
        Intent mainIntent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the current task before MainActivity starts, so
        // back from MainActivity does not return here.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The notification extras are forwarded only for launches marked FCM_RECEIVE.
        if (fcmReceive) {
            mainIntent.putExtra("NOTIFICATION", true);
            mainIntent.putExtra("IS_DIRECT", isDirect);
            mainIntent.putExtra("LINK", link);
        }
        SplashActivityViewModel splashViewModel = this.viewModel;
        if (splashViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Always present; it holds "" when onStart found no allowed URL.
        mainIntent.putExtra("WEBVIEW_URL", splashViewModel.getWebviewUrl());
        startActivity(mainIntent);
    }

    private final void loadSplashImage(String str) {
        // A null or empty URL skips the network load and shows the bundled logo in the default
        // image view.
        if (str == null || str.length() == 0) {
            ((ImageView) _$_findCachedViewById(ViewIds.defaultSplashImage)).setImageResource(R.drawable.logo);
            ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.defaultSplashImage);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "default_splash_image");
            imageView.setVisibility(View.VISIBLE);
            return;
        }
        // Both callbacks return false, so Glide still does its normal handling; they only toggle
        // which view is visible.
        Glide.with(this).load(str).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ImageView imageView = (ImageView) SplashActivity.this._$_findCachedViewById(ViewIds.splashImage);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "splash_image");
                imageView.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                ((ImageView) SplashActivity.this._$_findCachedViewById(ViewIds.defaultSplashImage)).setImageResource(R.drawable.logo);
                ImageView imageView = (ImageView) SplashActivity.this._$_findCachedViewById(ViewIds.defaultSplashImage);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "default_splash_image");
                imageView.setVisibility(View.VISIBLE);
                return false;
            }
        }).into((ImageView) _$_findCachedViewById(ViewIds.splashImage));
    }

    /**
     * Same caching as elsewhere: one findViewById per id, except that a null result is looked up
     * again.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        setContentView((int) R.layout.activity_splash);
        // ViewModelProviders returns the instance tied to this activity, so a recreated activity
        // gets the same model back.
        ViewModel viewModelBase = ViewModelProviders.of(this).get(SplashActivityViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModelBase, "ViewModelProviders.of(th…ityViewModel::class.java)");
        this.viewModel = (SplashActivityViewModel) viewModelBase;
        SplashActivityViewModel splashViewModel = this.viewModel;
        if (splashViewModel != null) {
            // loadData runs before any observer is attached, and startLoading runs after the
            // image-URL observer is in place.
            splashViewModel.loadData();
            SplashActivityViewModel splashViewModel2 = this.viewModel;
            if (splashViewModel2 != null) {
                splashViewModel2.getSplashImageUrl().observe(this, new Observer<String>() {
                    @Override
                    public final void onChanged(String str) {
                        SplashActivity.access$loadSplashImage(SplashActivity.this, str);
                    }
                });
                SplashActivityViewModel splashViewModel3 = this.viewModel;
                if (splashViewModel3 != null) {
                    splashViewModel3.startLoading();
                    SplashActivityViewModel splashViewModel4 = this.viewModel;
                    if (splashViewModel4 != null) {
                        // Null messages are ignored, so only a real message opens a dialog.
                        splashViewModel4.getLogoutMessage().observe(this, new Observer<String>() {
                            @Override
                            public final void onChanged(String str) {
                                if (str != null) {
                                    // The message is compared with the unsubscribe-logout text
                                    // from ErrorMessages, looked up in the application container
                                    // on each message. A match selects UNSUBSCRIBE_SPLASH; any
                                    // other text selects UNSUBSCRIBE_DEFAULT.
                                    LogoutSequence sequence = Intrinsics.areEqual(str, ((ErrorMessages) KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new ErrorMessageSettingType()), null).provideDelegate(null, SplashActivity.DELEGATES[2]).getValue()).getUnsubscribeLogoutError()) ? LogoutSequence.UNSUBSCRIBE_SPLASH : LogoutSequence.UNSUBSCRIBE_DEFAULT;
                                    LinkPolicy.INSTANCE.showErrorDialog(SplashActivity.this, str, new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialogInterface, int i) {
                                            // When the dialog is dismissed, a ready model launches
                                            // MainActivity after 3000 ms; otherwise the session
                                            // refresh is retried, which can emit another message.
                                            if (SplashActivity.access$getViewModel$p(SplashActivity.this).isReady()) {
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        SplashActivity.access$launchMainActivity(SplashActivity.this);
                                                    }
                                                }, 3000);
                                                return;
                                            }
                                            SplashActivity.access$getViewModel$p(SplashActivity.this).refreshSession();
                                        }
                                    }, sequence);
                                }
                            }
                        });
                        SplashActivityViewModel splashViewModel5 = this.viewModel;
                        if (splashViewModel5 != null) {
                            splashViewModel5.getLoadingState().observe(this, new Observer<Boolean>() {
                                @Override
                                public final void onChanged(Boolean bool) {
                                    ProgressBar progressBar;
                                    // Only true shows the progress bar; false and null both hide
                                    // it with GONE.
                                    int i = View.VISIBLE;
                                    if (Intrinsics.areEqual((Object) bool, (Object) true)) {
                                        progressBar = (ProgressBar) SplashActivity.this._$_findCachedViewById(ViewIds.progressBar);
                                        Intrinsics.checkExpressionValueIsNotNull(progressBar, "progress_bar");
                                    } else {
                                        progressBar = (ProgressBar) SplashActivity.this._$_findCachedViewById(ViewIds.progressBar);
                                        Intrinsics.checkExpressionValueIsNotNull(progressBar, "progress_bar");
                                        i = View.GONE;
                                    }
                                    progressBar.setVisibility(i);
                                }
                            });
                            SplashActivityViewModel splashViewModel6 = this.viewModel;
                            if (splashViewModel6 != null) {
                                // The event carries no data, so the decision comes from
                                // isVersionUpdateRequired at the time it fires.
                                splashViewModel6.getVersionUpdate().observe(this, new Observer<Unit>() {
                                    @Override
                                    public final void onChanged(Unit unit) {
                                        if (SplashActivity.access$getViewModel$p(SplashActivity.this).isVersionUpdateRequired()) {
                                            LinkPolicy instance = LinkPolicy.INSTANCE;
                                            SplashActivity splashActivity = SplashActivity.this;
                                            String string = splashActivity.getString(R.string.dialog_version_up);
                                            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.dialog_version_up)");
                                            // The dialog button only opens the store and does not
                                            // continue start-up.
                                            instance.showErrorDialog(splashActivity, string, new DialogInterface.OnClickListener() {
                                                @Override
                                                public final void onClick(DialogInterface dialogInterface, int i) {
                                                    SplashActivity.access$getViewModel$p(SplashActivity.this).openStore(SplashActivity.this);
                                                }
                                            });
                                            return;
                                        }
                                        // No update is needed, so the model is told to continue.
                                        SplashActivity.access$getViewModel$p(SplashActivity.this).proceedWithoutUpdate();
                                    }
                                });
                                SplashActivityViewModel splashViewModel7 = this.viewModel;
                                if (splashViewModel7 != null) {
                                    splashViewModel7.getProceedEvent().observe(this, new Observer<Boolean>() {
                                        @Override
                                        public final void onChanged(Boolean bool) {
                                            // Only true starts the delayed launch; false and null
                                            // do nothing.
                                            if (Intrinsics.areEqual((Object) bool, (Object) true)) {
                                                // The Handler is created on the thread delivering
                                                // LiveData, so the launch runs there 3000 ms later.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        SplashActivity.access$launchMainActivity(SplashActivity.this);
                                                    }
                                                }, 3000);
                                            }
                                        }
                                    });
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Each of these throw branches is reached only if viewModel was still null at that point.
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SplashActivityViewModel splashViewModel = this.viewModel;
        if (splashViewModel != null) {
            // The model's onCleared is called directly whenever this activity is destroyed.
            splashViewModel.onCleared();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, so returning to the splash screen counts again.
        AnalyticsReporter tracker = getTracker();
        ScreenName screenName = ScreenName.Splash;
        String simpleName = SplashActivity.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "this.javaClass.simpleName");
        tracker.trackScreen(screenName, simpleName);
    }

    @Override
    protected void onStart() {
        // Runs on every start. An intent without data or without the webviewurl parameter stores
        // "", and otherwise the parameter value is stored.
        Uri uri;
        super.onStart();
        Intent intent = getIntent();
        if (intent != null) {
            uri = intent.getData();
        } else {
            uri = null;
        }
        SplashActivityViewModel splashViewModel = this.viewModel;
        if (splashViewModel != null) {
            String str = "";
            if (!(uri == null)) {
                String queryParameter = uri.getQueryParameter("webviewurl");
                if (queryParameter != null) {
                    str = queryParameter;
                }
            }
            splashViewModel.setWebviewUrl(str);
            LinkPolicy instance = LinkPolicy.INSTANCE;
            SplashActivityViewModel splashViewModel2 = this.viewModel;
            if (splashViewModel2 != null) {
                String webviewUrl = splashViewModel2.getWebviewUrl();
                Context applicationContext = getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
                // A URL that LinkPolicy rejects is replaced with "", so MainActivity then receives
                // an empty WEBVIEW_URL.
                if (!instance.isAllowedUrl(webviewUrl, applicationContext)) {
                    SplashActivityViewModel splashViewModel3 = this.viewModel;
                    if (splashViewModel3 != null) {
                        splashViewModel3.setWebviewUrl("");
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                SplashActivityViewModel splashViewModel4 = this.viewModel;
                if (splashViewModel4 != null) {
                    // Starts the session refresh that the logout dialog also retries. It runs
                    // after the URL is settled, so launchMainActivity sees the final value.
                    splashViewModel4.refreshSession();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * Has no members; it exists only as the static Companion instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
