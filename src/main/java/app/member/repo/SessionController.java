/*
 * Decides whether the session counts as logged in by combining an app-version check with the
 * member repository's customer loading state, and publishes outcomes through RxJava
 * PublishSubjects. Services and the API client come from the shared Kodein container through lazy
 * delegates bound to delegatedProperties. initialize runs the version check, which sets loggedIn
 * and updateRequired. syncCustomerState later combines loggedIn, as the version check last left it
 * (false before any result), with the repository's status into one loggedIn emission. Each request
 * or subscription group holds its own CompositeDisposable, which is disposed from inside its
 * callbacks rather than kept by the class.
 */
package app.member.repo;

import app.common.AppVersion;
import app.model.ErrorData;
import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.api.ApiClient;
import jp.co.cydebex.members.model.api.CsrfTokenData;
import jp.co.cydebex.members.model.api.CsrfTokenResult;
import jp.co.cydebex.members.model.api.VersionResult;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import jp.co.cydebex.members.services.UserDataService;
import jp.co.cydebex.members.services.UserStatusService;

public final class SessionController {
    /**
     * Property metadata handed to provideDelegate: slots 0 to 2 bind the three service delegates
     * built in the constructor, while slots 3, 4 and 5 go to the per-call repository lookups in
     * updateCustomerModelState, resetCustomerFlag and syncCustomerState.
     */
    static final KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SessionController.class), "userDataService",
                    "getUserDataService()Ljp/co/cydebex/members/services/UserDataService;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SessionController.class), "userStatusService",
                    "getUserStatusService()Ljp/co/cydebex/members/services/UserStatusService;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SessionController.class), "apiClient",
                    "getApiClient()Ljp/co/cydebex/members/api/ApiClient;")),
            Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(SessionController.class), "customerModel", "<v#0>")),
            Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(SessionController.class), "customerModel", "<v#1>")),
            Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(SessionController.class), "customerModel", "<v#2>"))};
    private final Lazy userDataServiceDelegate;
    private final Lazy userStatusServiceDelegate;
    /**
     * Set by the version check: true when no update is required, false when one is required or
     * when the version request errors; it starts false.
     */
    private boolean loggedIn;
    /**
     * Last value from the repository's loading state seen in syncCustomerState;
     * updateCustomerModelState acts only when it is true.
     */
    private boolean customerLoggedIn;
    private boolean updateRequired;
    /**
     * Empty until a version request succeeds, then holds the server-reported version.
     */
    private String appVersion;
    private final Lazy apiClientDelegate;
    /**
     * PublishSubjects replay nothing, so a subscriber sees only values emitted after it
     * subscribes; the getters below hand these subjects out typed as Observable.
     */
    private io.reactivex.subjects.PublishSubject<Boolean> loggedInSubject;
    private final io.reactivex.subjects.PublishSubject<String> userIdSubject;
    private final io.reactivex.subjects.PublishSubject<ErrorData> errorSubject;
    private io.reactivex.subjects.PublishSubject<Unit> completionSubject;
    private io.reactivex.subjects.PublishSubject<CsrfTokenData> csrfTokenSubject;

    public SessionController() {
        this.appVersion = "";
        // Each Instance lookup is bound to this object and its slot in delegatedProperties, giving
        // a Lazy that the private getters read on every access.
        org.kodein.di.KodeinProperty userDataInstance = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), org.kodein.di.TypesKt.TT(new UserDataServiceKey()), null);
        KProperty[] properties = delegatedProperties;
        this.userDataServiceDelegate = userDataInstance.provideDelegate(this, properties[0]);
        this.userStatusServiceDelegate = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), org.kodein.di.TypesKt.TT(new UserStatusServiceKey()), null).provideDelegate(this, properties[1]);
        this.apiClientDelegate = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), org.kodein.di.TypesKt.TT(new ApiClientKey()), null).provideDelegate(this, properties[2]);
        io.reactivex.subjects.PublishSubject<Boolean> create = io.reactivex.subjects.PublishSubject.create();
        this.loggedInSubject = create;
        io.reactivex.subjects.PublishSubject<String> create2 = io.reactivex.subjects.PublishSubject.create();
        this.userIdSubject = create2;
        io.reactivex.subjects.PublishSubject<ErrorData> create3 = io.reactivex.subjects.PublishSubject.create();
        this.errorSubject = create3;
        io.reactivex.subjects.PublishSubject<Unit> create4 = io.reactivex.subjects.PublishSubject.create();
        this.completionSubject = create4;
        io.reactivex.subjects.PublishSubject<CsrfTokenData> create5 = io.reactivex.subjects.PublishSubject.create();
        this.csrfTokenSubject = create5;
    }

    /**
     * An empty stored user id clears the user data before the version check; with the no-op
     * completion, callers learn the result only through the completion and error observables.
     */
    public final void initialize() {
        if (Intrinsics.areEqual(this.getUserDataService().getUserId(), "")) {
            this.getUserDataService().clearUserData(true);
        }

        this.fetchAppVersion(NoOpAction.INSTANCE);
    }

    public final io.reactivex.Observable<Boolean> getLoggedInObservable() {
        io.reactivex.Observable<Boolean> observable = this.loggedInSubject;
        return observable;
    }

    public final io.reactivex.Observable<CsrfTokenData> getCsrfTokenObservable() {
        io.reactivex.Observable<CsrfTokenData> observable = this.csrfTokenSubject;
        return observable;
    }

    public final io.reactivex.Observable<ErrorData> getErrorObservable() {
        io.reactivex.Observable<ErrorData> observable = this.errorSubject;
        return observable;
    }

    public final io.reactivex.Observable<Unit> getCompletionObservable() {
        io.reactivex.Observable<Unit> observable = this.completionSubject;
        return observable;
    }

    public final io.reactivex.Observable<String> getUserIdObservable() {
        io.reactivex.Observable<String> observable = this.userIdSubject;
        return observable;
    }

    /**
     * Requests the version for android with three callbacks: the no-argument one disposes the
     * composite that holds this request, the success one updates the version flags, and the error
     * one marks the session as not logged in.
     */
    private final void fetchAppVersion(final Function0<Unit> completion) {
        final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        io.reactivex.rxkotlin.DisposableKt.addTo(this.getApiClient().getAppVersion("android", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                compositeDisposable.dispose();
                return Unit.INSTANCE;
            }
        }, new Function1<VersionResult, Unit>() {
            @Override
            public Unit invoke(VersionResult result) {
                // Example: if isUpdateAvailable returns true for the local and server versions,
                // updateRequired becomes true and loggedIn false; if it returns false, loggedIn
                // becomes true.
                appVersion = result.getData().getAppversion();
                String localVersion = getUserDataService().getLocalAppVersion();
                // Compare the locally stored version with the one reported by the server
                updateRequired = AppVersion.Companion.isUpdateAvailable(localVersion, appVersion);
                loggedIn = !isUpdateRequired();
                // completionSubject fires before the caller's completion, so its subscribers
                // already see the new flags.
                completionSubject.onNext(Unit.INSTANCE);
                completion.invoke();
                return Unit.INSTANCE;
            }
        }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String error) {
                // On error the completion event comes before the error event, and the completion
                // argument is not invoked.
                loggedIn = false;
                completionSubject.onNext(Unit.INSTANCE);
                errorSubject.onNext(ErrorData.FACTORY.createError("getAppVersion", error));
                return Unit.INSTANCE;
            }
        }), compositeDisposable);
    }

    // Default-argument entry point: bit 0 of the mask substitutes a no-op completion
    public static void requestCsrfTokenDefault(SessionController controller, Function0 completion, int mask, Object marker) {
        // Example: mask 1 runs fetchCsrfToken with the shared no-op and ignores completion; mask 0
        // passes completion through unchanged.
        controller.fetchCsrfToken((mask & 1) != 0 ? NoOpAction2.INSTANCE : completion);
    }

    /**
     * False until a successful version request gets true from isUpdateAvailable; the error path
     * leaves it unchanged.
     */
    public final boolean isUpdateRequired() {
        return this.updateRequired;
    }

    /**
     * Resolves the repository afresh through CustomerModelKey3 and marks its session not ready; no
     * local flag changes.
     */
    public final void resetCustomerFlag() {
        ((MemberRepository) org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), org.kodein.di.TypesKt.TT(new CustomerModelKey3()), null).provideDelegate(null, delegatedProperties[4]).getValue()).setSessionReady(false);
    }

    /**
     * Resets the repository's loading state, listens for either a general error or a loading-state
     * value, then starts initializeCustomer; whichever listener fires first disposes both
     * subscriptions, so one outcome is handled per call.
     */
    private final void syncCustomerState(final Function0<Unit> completion) {
        // New subjects are made before either listener is attached. initializeCustomer runs only
        // after both, so a result it produces at once is still observed.
        final Lazy repository = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), org.kodein.di.TypesKt.TT(new CustomerModelKey2()), null).provideDelegate(null, delegatedProperties[5]);
        ((MemberRepository) repository.getValue()).resetLoadingState();
        // Holding both subscriptions in one composite lets either listener cancel the other.
        final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
        io.reactivex.disposables.Disposable errorDisposable = ((MemberRepository) repository.getValue()).getGeneralErrors().subscribe(new io.reactivex.functions.Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData error) {
                errorSubject.onNext(error);
                // The error path calls dispose() on disposables and returns without invoking completion.
                disposables.dispose();
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(errorDisposable, disposables);
        io.reactivex.disposables.Disposable customerDisposable = ((MemberRepository) repository.getValue()).getLoadingState().subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public final void accept(Boolean status) {
                // Example: loggedIn true and status false emits false; both true emits true;
                // loggedIn false emits false whatever the status.
                customerLoggedIn = status;
                loggedInSubject.onNext(loggedIn && isCustomerLoggedIn());
                // Disposal comes before completion, so later loading-state values are not observed
                // by this call.
                disposables.dispose();
                completion.invoke();
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(customerDisposable, disposables);
        ((MemberRepository) repository.getValue()).initializeCustomer();
    }

    /**
     * Public trigger for syncCustomerState with a completion that does nothing.
     */
    public final void refreshCustomerState() {
        this.syncCustomerState(NoOpAction3.INSTANCE);
    }

    public final void updateCustomerModelState() {
        // The repository is looked up on every call, and its value is read only inside whichever
        // branch runs.
        Lazy repository = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), org.kodein.di.TypesKt.TT(new CustomerModelKey()), null).provideDelegate(null, delegatedProperties[3]);
        if (this.getUserStatusService().isLoggedIn() && this.customerLoggedIn) {
            // A logged-in member gets the login shop session. When customerLoggedIn is false,
            // neither branch runs.
            ((MemberRepository) repository.getValue()).refreshLoginSession(false);
        } else if (!this.getUserStatusService().isLoggedIn() && this.customerLoggedIn) {
            ((MemberRepository) repository.getValue()).createGuestSession();
        }

    }

    /**
     * Emits the currently stored user id; a subscriber that attaches afterwards does not receive
     * it.
     */
    public final void publishUserId() {
        String id = this.getUserDataService().getUserId();
        this.userIdSubject.onNext(id);
    }

    public final void fetchCsrfToken(final Function0<Unit> completion) {
        // The stored token goes with the request, and the returned token and time arrive as
        // CsrfTokenData. Failures and timeouts both go to errorSubject under "getCsrfToken", via
        // createError and createTimeout respectively.
        String csrfToken = this.getUserDataService().getCsrfToken();
        // The no-argument callback only disposes; success, error and timeout each emit on a
        // subject and then invoke completion.
        final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
        io.reactivex.rxkotlin.DisposableKt.addTo(this.getApiClient().getCsrfToken(csrfToken, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                disposables.dispose();
                return Unit.INSTANCE;
            }
        }, new Function1<CsrfTokenResult, Unit>() {
            @Override
            public Unit invoke(CsrfTokenResult result) {
                // Token and time are copied from the response data, in that order, into a new
                // CsrfTokenData.
                csrfTokenSubject.onNext(new CsrfTokenData(result.getData().getCsrf_token(), result.getData().getCsrf_time()));
                completion.invoke();
                return Unit.INSTANCE;
            }
        }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String errorMessage) {
                errorSubject.onNext(ErrorData.FACTORY.createError("getCsrfToken", errorMessage));
                completion.invoke();
                return Unit.INSTANCE;
            }
        }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String timeoutMessage) {
                errorSubject.onNext(ErrorData.FACTORY.createTimeout("getCsrfToken", timeoutMessage));
                completion.invoke();
                return Unit.INSTANCE;
            }
        }), disposables);
    }

    /**
     * Reads the Lazy built in the constructor and casts its value; the other two getters follow
     * the same pattern.
     */
    private final UserDataService getUserDataService() {
        Lazy delegate = this.userDataServiceDelegate;
        KProperty property = delegatedProperties[0];
        UserDataService service = (UserDataService) delegate.getValue();
        return service;
    }

    private final UserStatusService getUserStatusService() {
        Lazy delegate = this.userStatusServiceDelegate;
        KProperty property = delegatedProperties[1];
        UserStatusService service = (UserStatusService) delegate.getValue();
        return service;
    }

    private final ApiClient getApiClient() {
        Lazy delegate = this.apiClientDelegate;
        KProperty property = delegatedProperties[2];
        ApiClient client = (ApiClient) delegate.getValue();
        return client;
    }

    /**
     * Reflects the most recent loading-state value seen by syncCustomerState; false before any.
     */
    public final boolean isCustomerLoggedIn() {
        return this.customerLoggedIn;
    }
}
