/*
 * Connects the splash screen to a session controller, a customer repository and a user data
 * service, each fetched lazily from the application's Kodein container on first use. startLoading
 * subscribes to the controller's completion, logged-in and error streams and turns each event into
 * a post on one of the LiveData fields the activity observes. refreshSession and
 * proceedWithoutUpdate only call into the controller, and their results come back through those
 * subscriptions, which are the only path from the controller to the LiveData. Every subscription
 * is held in one CompositeDisposable, which onCleared empties.
 */
package viewmodel;

import kotlin.reflect.KProperty;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.member.repo.MemberRepository;
import app.member.repo.SessionController;
import app.model.ErrorData;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Lazy;
import kotlin.Unit;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.services.UserDataService;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

/**
 * The splash screen's session start. refreshSession runs the version check; its completion is
 * announced on versionUpdate, and without a required update proceedWithoutUpdate loads the
 * customer (an anonymous account when none is stored, its card number and push token). Once the
 * session reports a logged-in customer, the shop session is requested and proceedEvent gets true.
 * Errors of the check and of the customer load arrive on logoutMessage.
 */
public final class SplashActivityViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * Property entries for the lazies; indices 0 to 2 match the getters below.
     */
    static final KProperty[] propertyDelegates;
    static {
        // Each entry names a delegated property and its getter signature, and provideDelegate
        // receives the entry at the same index, so this array, the field initialisers and the
        // getters must keep the same order.
        propertyDelegates = new KProperty[] {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SplashActivityViewModel.class), "sessionController", "getSessionController()Lapp/member/repo/SessionController;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SplashActivityViewModel.class), "customerModel", "getCustomerModel()Lapp/member/repo/MemberRepository;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SplashActivityViewModel.class), "userDataService", "getUserDataService()Ljp/co/cydebex/members/services/UserDataService;"))
        };
    }

    // rx
    private final io.reactivex.disposables.CompositeDisposable disposables;

    // models
    private final Lazy sessionController$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new SessionControllerToken()), null).provideDelegate(this, propertyDelegates[0]);
    /**
     * A TypeReference subclass is passed so that Kodein sees the full generic type despite
     * erasure, and the returned Lazy delays the container lookup until a getter first calls
     * getValue.
     */
    private final Lazy customerModel$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new CustomerModelToken()), null).provideDelegate(this, propertyDelegates[1]);
    private final Lazy userDataService$delegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new UserDataServiceToken()), null).provideDelegate(this, propertyDelegates[2]);

    // livedata
    private final MutableLiveData<String> splashImageUrl;
    /**
     * Carries only the message text of each ErrorData from the controller's error stream and is
     * posted together with loadingState false.
     */
    private final MutableLiveData<String> logoutMessage;
    private final MutableLiveData<Boolean> loadingState;
    /**
     * Unit carries no data and only marks that the check has finished.
     */
    private final MutableLiveData<Unit> versionUpdate;
    /**
     * Only ever posted true, and only from the logged-in subscription.
     */
    private final MutableLiveData<Boolean> proceedEvent;

    /**
     * The launch URI's "webviewurl", handed on to MainActivity.
     */
    private String webviewUrl;

    public SplashActivityViewModel(@NonNull Application application) {
        super(application);
        // One container for every subscription that startLoading makes, so onCleared can drop them
        // all together.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        splashImageUrl = new MutableLiveData<String>();
        logoutMessage = new MutableLiveData<String>();
        loadingState = new MutableLiveData<Boolean>();
        versionUpdate = new MutableLiveData<Unit>();
        proceedEvent = new MutableLiveData<Boolean>();
        // Starts empty rather than null, so getWebviewUrl never returns null; setWebviewUrl keeps
        // this by rejecting null.
        webviewUrl = "";
    }

    //region public
    /**
     * The stored splash image URL; "" shows the bundled logo.
     */
    public final void loadData() {
        // postValue rather than setValue, so this may run off the main thread; observers get the
        // value on a later main-loop pass.
        splashImageUrl.postValue(this.getUserDataService().getSplashUrl());
    }

    /**
     * Shows the progress and follows the session until onCleared.
     */
    public final void startLoading() {
        // Posted before any subscription exists, so the progress shows even if an answer comes at
        // once; both ends of loading (logged in, or an error) post false.
        loadingState.postValue(true);

        // The version check has answered: the activity asks isVersionUpdateRequired.
        io.reactivex.disposables.Disposable completion = this.getSessionController().getCompletionObservable().subscribe(new Consumer<Unit>() {
            @Override
            public final void accept(Unit it) {
                versionUpdate.postValue(it);
            }
        });
        // Fails fast if subscribe returned null, before the disposable is tracked.
        Intrinsics.checkExpressionValueIsNotNull(completion, "sessionController.completion.subscribe {\u2026}");
        // addTo puts the subscription into disposables so that onCleared ends it; without this
        // step it would outlive the view model.
        DisposableKt.addTo(completion, disposables);

        // true only when the version check passed and the customer is loaded. The shop session
        // (login or guest) is requested then; the activity waits 3000 ms before MainActivity.
        io.reactivex.disposables.Disposable loggedIn = this.getSessionController().getLoggedInObservable().subscribe(new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean isLoggedIn) {
                // A false value is ignored, so the progress stays shown until true arrives or an
                // error does.
                if (isLoggedIn) {
                    // The shop session is requested before either post, so it has already started
                    // by the time observers see proceedEvent.
                    getSessionController().updateCustomerModelState();
                    loadingState.postValue(false);
                    proceedEvent.postValue(true);
                }
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(loggedIn, "sessionController.loggedIn.subscribe {\u2026}");
        DisposableKt.addTo(loggedIn, disposables);

        // Each error hides the progress and passes on only its message; the ErrorData itself is
        // not kept.
        io.reactivex.disposables.Disposable onError = this.getSessionController().getErrorObservable().subscribe(new Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData it) {
                loadingState.postValue(false);
                logoutMessage.postValue(it.getMessage());
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(onError, "sessionController.onError.subscribe {\u2026}");
        DisposableKt.addTo(onError, disposables);
    }

    /**
     * Runs the version check again; its outcome arrives through the subscriptions of startLoading.
     */
    public final void refreshSession() {
        this.getSessionController().initialize();
    }

    public final boolean isVersionUpdateRequired() {
        return this.getSessionController().isUpdateRequired();
    }

    /**
     * The store page of this app.
     */
    public final void openStore(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public final void proceedWithoutUpdate() {
        // Skips the update; the logged-in subscription made in startLoading carries the flow on
        // from here.
        this.getSessionController().refreshCustomerState();
    }

    /**
     * True once a shop session is stored.
     */
    public final boolean isReady() {
        return this.getCustomerModel().isSessionReady();
    }

    /**
     * Ends the subscriptions; a later startLoading makes new ones.
     */
    @Override
    public final void onCleared() {
        // clear, unlike dispose, leaves the container usable, which is what lets a later
        // startLoading add new subscriptions to it.
        disposables.clear();
    }

    public final MutableLiveData<String> getSplashImageUrl() {
        return splashImageUrl;
    }
    public final MutableLiveData<String> getLogoutMessage() {
        return logoutMessage;
    }
    public final MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }
    public final MutableLiveData<Unit> getVersionUpdate() {
        return versionUpdate;
    }
    public final MutableLiveData<Boolean> getProceedEvent() {
        return proceedEvent;
    }
    public final String getWebviewUrl() {
        return webviewUrl;
    }
    public final void setWebviewUrl(String webviewUrl) {
        // Null throws here, which keeps the field non-null as the constructor set it.
        Intrinsics.checkParameterIsNotNull(webviewUrl, "<set-?>");
        this.webviewUrl = webviewUrl;
    }
    //endregion

    //region private
    private final SessionController getSessionController() {
        Lazy lazy = sessionController$delegate;
        KProperty property = propertyDelegates[0];
        // getValue resolves the instance on its first call and returns the same cached instance on
        // every later call; the other two getters work the same way.
        return (SessionController) lazy.getValue();
    }

    private final MemberRepository getCustomerModel() {
        Lazy lazy = customerModel$delegate;
        KProperty property = propertyDelegates[1];
        return (MemberRepository) lazy.getValue();
    }

    private final UserDataService getUserDataService() {
        Lazy lazy = userDataService$delegate;
        KProperty property = propertyDelegates[2];
        return (UserDataService) lazy.getValue();
    }
    //endregion

    //region tokens
    // type tokens for the dependency lookups
    public static final class SessionControllerToken extends TypeReference<SessionController> {
    }

    public static final class CustomerModelToken extends TypeReference<MemberRepository> {
    }

    public static final class UserDataServiceToken extends TypeReference<UserDataService> {
    }
    //endregion
}
