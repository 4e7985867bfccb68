/*
 * Runs the member account's client-side workflow: each public method reads the stored access token
 * from the user-data service, makes one ApiClient request with callback lambdas, and publishes the
 * outcome on an RxJava subject that screens observe through the matching getter. Failures usually
 * go to generalErrors, tagged with the request's name. A few go to dedicated subjects instead:
 * registration timeouts, CSRF expiry and bookmark failures. Login, authorization and registration
 * meet in fetchCardNumber and resetSession, which rebuilds the web session cookies through
 * refreshLoginSession. loadingState and logoutState complete after one cycle, so resetLoadingState
 * must run before they are reused.
 */
package app.member.repo;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.CookieManager;

import java.util.List;

import app.media.ScanSettings;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.api.ApiClient;
import jp.co.cydebex.members.api.GetCardNumberType;
import jp.co.cydebex.members.api.LogoutSequence;
import jp.co.cydebex.members.model.api.AddPointData;
import jp.co.cydebex.members.model.api.AddPointResult;
import jp.co.cydebex.members.model.api.BannerData;
import jp.co.cydebex.members.model.api.CheckinData;
import jp.co.cydebex.members.model.api.CheckinResult;
import jp.co.cydebex.members.model.api.CreateGuestSessionData;
import jp.co.cydebex.members.model.api.CreateLoginSessionData;
import jp.co.cydebex.members.model.api.OrderHistoryData;
import jp.co.cydebex.members.model.api.PointResult;
import jp.co.cydebex.members.model.api.ValidateCustomerData;

import app.model.BookmarkErrorData;
import app.model.CardRankData;
import app.model.CustomerCardData;
import app.model.CustomerPointData;
import app.model.ErrorData;

import jp.co.cydebex.members.services.CustomerCardService;

import app.strings.ErrorMessages;

import app.analytics.AnalyticsReporter;
import app.analytics.AnalyticsEvent;

import jp.co.cydebex.members.services.IServices.IUserDataService;
import jp.co.cydebex.members.services.IServices.IUserStatusService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;

public final class MemberRepository {

    /**
     * Kotlin property metadata for the delegated values, in a fixed order. Indices 0 to 4 match
     * the five lazy service fields and their getters below. Index 5 is used when logout resolves
     * ErrorMessages, and index 6 when fetchCardNumber does. Reordering entries means updating
     * every place that indexes this array.
     */
    static final kotlin.reflect.KProperty[] propertyDelegates = new kotlin.reflect.KProperty[]{
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemberRepository.class),
                "customerCardService", "getCustomerCardService()Ljp/co/cydebex/members/services/CustomerCardService;")),
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemberRepository.class),
                "userStatusService", "getUserStatusService()Ljp/co/cydebex/members/services/IServices/IUserStatusService;")),
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemberRepository.class),
                "userDataService", "getUserDataService()Ljp/co/cydebex/members/services/IServices/IUserDataService;")),
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemberRepository.class),
                "apiClient", "getApiClient()Ljp/co/cydebex/members/api/ApiClient;")),
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemberRepository.class),
                "tracker", "getTracker()Ljp/co/cydebex/members/tracker/Tracker;")),
        Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(MemberRepository.class),
                "errorMessageSetting", "<v#0>")),
        Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(MemberRepository.class),
                "message", "<v#1>"))
    };
    /**
     * Each service is a Kodein lazy delegate. getKodein() is read while the repository is being
     * constructed, but the instance itself is fetched only on the first getter call. The
     * application's container must therefore exist before a MemberRepository is created.
     */
    private final kotlin.Lazy customerCardService = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(),
        TypesKt.TT(new TypeReference<CustomerCardService>() {}), null).provideDelegate(this, propertyDelegates[0]);
    private final kotlin.Lazy userStatusService = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(),
        TypesKt.TT(new TypeReference<IUserStatusService>() {}), null).provideDelegate(this, propertyDelegates[1]);
    private final kotlin.Lazy userDataService = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(),
        TypesKt.TT(new TypeReference<IUserDataService>() {}), null).provideDelegate(this, propertyDelegates[2]);
    private final kotlin.Lazy apiClient = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(),
        TypesKt.TT(new TypeReference<ApiClient>() {}), null).provideDelegate(this, propertyDelegates[3]);
    private final kotlin.Lazy tracker = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(),
        TypesKt.TT(new TypeReference<AnalyticsReporter>() {}), null).provideDelegate(this, propertyDelegates[4]);

    /**
     * Shared error channel for most requests. Each ErrorData carries the request's name as its
     * first argument, for example "getBookmark", "login" or "getWebSession". A single subscriber
     * can then tell which call failed.
     */
    private final io.reactivex.subjects.PublishSubject<ErrorData> generalErrors;
    /**
     * Receives only the timeout from registerGenericUser; that method's other failures go to
     * generalErrors.
     */
    private final io.reactivex.subjects.PublishSubject<ErrorData> registerErrors;
    /**
     * Not final, because initializeCustomer completes this subject and resetLoadingState replaces
     * it with a fresh one.
     */
    private io.reactivex.subjects.PublishSubject<Boolean> loadingState;
    /**
     * Not final for the same reason: finishLogout completes it and resetLoadingState replaces it.
     */
    private io.reactivex.subjects.PublishSubject<Boolean> logoutState;
    /**
     * Emits TRUE only when login reports that additional authentication is required, right after
     * pendingMailAddress is set.
     */
    private final io.reactivex.subjects.PublishSubject<Boolean> authStatus;
    /**
     * Emits the status service's current isLoggedIn value after resetSession, finishLogout and
     * refreshLoginStatus.
     */
    private final io.reactivex.subjects.PublishSubject<Boolean> loginStatus;
    private final io.reactivex.subjects.PublishSubject<CustomerPointData> pointEvents;
    private final io.reactivex.subjects.PublishSubject<CustomerCardData> cardImageEvents;
    private final io.reactivex.subjects.PublishSubject<CheckinData> checkinEvents;
    private final io.reactivex.subjects.PublishSubject<AddPointData> addPointEvents;
    private final io.reactivex.subjects.PublishSubject<List<OrderHistoryData>> orderHistoryEvents;
    /**
     * Last order-history list from the server. An empty list means there is no cache, so a server
     * reply that is itself empty is never served from cache and is fetched again each time.
     */
    private List<OrderHistoryData> cachedOrderHistory;
    private final io.reactivex.subjects.PublishSubject<String> bookmarkEvents;
    /**
     * Shared by addBookmark and addMultiBookmark. Their failures take different routes:
     * addBookmarkErrors for the first, generalErrors for the second.
     */
    private final io.reactivex.subjects.PublishSubject<kotlin.Unit> addBookmarkDone;
    private final io.reactivex.subjects.PublishSubject<kotlin.Unit> otherCodeBookmarkDone;
    private final io.reactivex.subjects.PublishSubject<BookmarkErrorData> deleteBookmarkErrors;
    private final io.reactivex.subjects.PublishSubject<BookmarkErrorData> addBookmarkErrors;
    private final io.reactivex.subjects.PublishSubject<BookmarkErrorData> addBookmarkByCodeErrors;
    private final io.reactivex.subjects.PublishSubject<BannerData> bannerEvents;
    private final io.reactivex.subjects.PublishSubject<ValidateCustomerData> validateCustomerEvents;
    private final io.reactivex.subjects.PublishSubject<ErrorData> csrfErrors;
    private final io.reactivex.subjects.PublishSubject<String> backorderEvents;
    private final io.reactivex.subjects.PublishSubject<String> limitedStockEvents;
    private final io.reactivex.subjects.PublishSubject<String> priceCutEvents;
    /**
     * A BehaviorSubject, unlike every other channel here, so a subscriber that arrives late still
     * receives the last rank sent by loadMemberCard.
     */
    private final io.reactivex.subjects.BehaviorSubject<CardRankData> cardRankEvents;
    /**
     * Mail address kept while additional authentication is pending. login sets it and
     * clearPendingMailAddress sets it back to null.
     */
    private String pendingMailAddress;
    /**
     * This class only ever writes true, after login or guest session cookies are stored. Setting
     * it back to false is left to callers of setSessionReady.
     */
    private boolean sessionReady;

    /**
     * Creates every subject up front, so no getter returns null. The Intrinsics calls are Kotlin's
     * not-null assertions on the factory results. Order history starts as the empty list that
     * marks an empty cache.
     */
    public MemberRepository() {
        io.reactivex.subjects.PublishSubject subject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create<ErrorData>()");
        this.generalErrors = subject;
        subject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create<ErrorData>()");
        this.registerErrors = subject;
        subject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create<Boolean>()");
        this.loadingState = subject;
        subject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create<Boolean>()");
        this.logoutState = subject;
        subject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create<Boolean>()");
        this.authStatus = subject;
        subject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create<Boolean>()");
        this.loginStatus = subject;
        io.reactivex.subjects.PublishSubject eventSubject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(eventSubject, "PublishSubject.create<CustomerPointData>()");
        this.pointEvents = eventSubject;
        eventSubject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(eventSubject, "PublishSubject.create<CustomerCardData>()");
        this.cardImageEvents = eventSubject;
        subject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create<CheckinData>()");
        this.checkinEvents = subject;
        eventSubject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(eventSubject, "PublishSubject.create<AddPointData>()");
        this.addPointEvents = eventSubject;
        eventSubject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(eventSubject, "PublishSubject.create<List<OrderHistoryData>>()");
        this.orderHistoryEvents = eventSubject;
        List emptyHistory = kotlin.collections.CollectionsKt.emptyList();
        this.cachedOrderHistory = emptyHistory;
        subject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create<String>()");
        this.bookmarkEvents = subject;
        subject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create<Unit>()");
        this.addBookmarkDone = subject;
        subject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create<Unit>()");
        this.otherCodeBookmarkDone = subject;
        io.reactivex.subjects.PublishSubject bookmarkErrorSubject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(bookmarkErrorSubject, "PublishSubject.create<BookmarkErrorData>()");
        this.deleteBookmarkErrors = bookmarkErrorSubject;
        bookmarkErrorSubject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(bookmarkErrorSubject, "PublishSubject.create<BookmarkErrorData>()");
        this.addBookmarkErrors = bookmarkErrorSubject;
        bookmarkErrorSubject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(bookmarkErrorSubject, "PublishSubject.create<BookmarkErrorData>()");
        this.addBookmarkByCodeErrors = bookmarkErrorSubject;
        io.reactivex.subjects.PublishSubject resultSubject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(resultSubject, "PublishSubject.create<BannerData>()");
        this.bannerEvents = resultSubject;
        resultSubject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(resultSubject, "PublishSubject.create<ValidateCustomerData>()");
        this.validateCustomerEvents = resultSubject;
        eventSubject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(eventSubject, "PublishSubject.create<ErrorData>()");
        this.csrfErrors = eventSubject;
        subject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create<String>()");
        this.backorderEvents = subject;
        subject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create<String>()");
        this.limitedStockEvents = subject;
        subject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create<String>()");
        this.priceCutEvents = subject;
        io.reactivex.subjects.BehaviorSubject rankSubject = io.reactivex.subjects.BehaviorSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(rankSubject, "BehaviorSubject.create<CardRankData>()");
        this.cardRankEvents = rankSubject;
    }

    /**
     * Each getter forces its lazy delegate. The first call performs the Kodein lookup, and later
     * calls return the instance the Lazy already holds.
     */
    private final CustomerCardService getCustomerCardService() {
        kotlin.Lazy lazy = this.customerCardService;
        kotlin.reflect.KProperty property = propertyDelegates[0];
        return (CustomerCardService) lazy.getValue();
    }

    private final IUserStatusService getUserStatusService() {
        kotlin.Lazy lazy = this.userStatusService;
        kotlin.reflect.KProperty property = propertyDelegates[1];
        return (IUserStatusService) lazy.getValue();
    }

    private final IUserDataService getUserDataService() {
        kotlin.Lazy lazy = this.userDataService;
        kotlin.reflect.KProperty property = propertyDelegates[2];
        return (IUserDataService) lazy.getValue();
    }

    private final ApiClient getApiClient() {
        kotlin.Lazy lazy = this.apiClient;
        kotlin.reflect.KProperty property = propertyDelegates[3];
        return (ApiClient) lazy.getValue();
    }

    private final AnalyticsReporter getTracker() {
        kotlin.Lazy lazy = this.tracker;
        kotlin.reflect.KProperty property = propertyDelegates[4];
        return (AnalyticsReporter) lazy.getValue();
    }

    public final boolean isSessionReady() {
        return this.sessionReady;
    }

    public final void setSessionReady(boolean ready) {
        this.sessionReady = ready;
    }

    public final String getPendingMailAddress() {
        return this.pendingMailAddress;
    }

    /**
     * Sends the FCM token only when both the access token and the FCM token are non-empty. For
     * example, a stored FCM token with an empty access token is skipped. The next call from
     * initializeCustomer or updateFcmToken checks again.
     */
    private final void registerFcmTokenIfPresent() {
        String accessToken = this.getUserDataService().getAccessToken();
        String fcmToken = this.getUserDataService().getFcmToken();
        boolean accessTokenEmpty;
        if (accessToken.length() == 0) {
            accessTokenEmpty = true;
        } else {
            accessTokenEmpty = false;
        }

        boolean fcmTokenEmpty;
        if (!accessTokenEmpty) {
            if (fcmToken.length() == 0) {
                fcmTokenEmpty = true;
            } else {
                fcmTokenEmpty = false;
            }

            if (!fcmTokenEmpty) {
                io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
                Log.d("FCM_TOKEN", "registering FCM token");
                // registerFcmToken is given no callbacks here, so its outcome is not published on
                // any subject.
                io.reactivex.rxkotlin.DisposableKt.addTo(this.getApiClient().registerFcmToken(accessToken, fcmToken), disposables);
            }
        }
    }

    // The cookie value has the form "key=value" optionally followed by "&key=value".
    private final void storeSessionCookies(String cookieValue) {
        // The value is split on '&' first, and parts.get(0) holds the "key=value" pair that picks
        // the branch. Example: "Session=abc&Token=xyz" gives key "Session", session id "abc" and
        // session token "xyz".
        List parts = kotlin.text.StringsKt.split(cookieValue, new String[]{"&"}, false, 0);
        String firstPart = (String) parts.get(0);
        String key = (String) kotlin.text.StringsKt.split(firstPart, new String[]{"="}, false, 0).get(0);
        String value;
        // This is a Java string switch. The hash case only narrows the match and equals() confirms
        // it. Keys other than Session and SecureKey are ignored.
        switch (key.hashCode()) {
        case -645326218:
            if (key.equals("Session")) {
                value = (String) kotlin.text.StringsKt.split((CharSequence) parts.get(0), new String[]{"="}, false, 0).get(1);
                this.getUserDataService().setSessionId(value);
                // A Session value must include a second '&'-separated part. Its key is not
                // checked; only the text after its '=' is stored as the session token.
                String secondPart = (String) parts.get(1);
                List tokenPair = kotlin.text.StringsKt.split(secondPart, new String[]{"="}, false, 0);
                String sessionToken = (String) tokenPair.get(1);
                this.getUserDataService().setSessionToken(sessionToken);
            }
            break;
        case 1361847112:
            if (key.equals("SecureKey")) {
                // SecureKey uses only the first part, so anything after '&' is ignored.
                value = (String) kotlin.text.StringsKt.split((CharSequence) parts.get(0), new String[]{"="}, false, 0).get(1);
                this.getUserDataService().setSecureKey(value);
            }
        }

    }

    /**
     * Clears status and stored user data, then requests a fresh login session and announces the
     * login status. refreshLoginSession returns early unless the status service reports logged in,
     * so whether cookies are rebuilt depends on what reset() leaves in that service.
     */
    private final void resetSession(boolean clearMailAddress) {
        this.getUserStatusService().reset();
        this.getUserDataService().clearUserData(true);
        this.refreshLoginSession(clearMailAddress);
        // Emitted as soon as the session request has been started, not after it completes.
        // Subscribers therefore see the status before any cookies are stored.
        this.loginStatus.onNext(this.getUserStatusService().isLoggedIn());
    }

    /**
     * True when either the access token or the card number differs from "". For example, an empty
     * access token with a stored card number still counts as a returning user.
     */
    private final boolean hasStoredCredentials() {
        String accessToken = this.getUserDataService().getAccessToken();
        String cardNumber = this.getUserDataService().getCardNumber();
        return !Intrinsics.areEqual(accessToken, "") || !Intrinsics.areEqual(cardNumber, "");
    }

    /**
     * Requires an authorized user. Otherwise onDone runs at once and no request is made. After a
     * request, onDone runs on completion, before dispose() is called on disposables.
     */
    private final void fetchCardNumber(GetCardNumberType type, boolean clearSession, kotlin.jvm.functions.Function0<kotlin.Unit> onDone) {
        if (!this.getUserStatusService().isAuthorized()) {
            onDone.invoke();
            return;
        }
        String accessToken = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        // The callbacks are, in order: completion, success flag, error message and timeout
        // message. Completion runs onDone and then disposes the request.
        io.reactivex.rxkotlin.DisposableKt.addTo(this.getApiClient().getCardNumber(accessToken, type,
            () -> { onDone.invoke(); disposables.dispose(); return kotlin.Unit.INSTANCE; },
            success -> {
                // A true flag rebuilds the session. clearSession is passed on as clearMailAddress,
                // so true makes the login-session request send "" instead of the stored mail
                // address.
                if (success) { resetSession(clearSession); }
                else {
                    // ErrorMessages is resolved through Kodein at failure time. The fetch type
                    // picks the message: LOGIN, ADD_AUTH and SIGN_UP each have their own, and
                    // MEMBER publishes nothing.
                    kotlin.Lazy errorMessages = org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new TypeReference<ErrorMessages>() {}), null).provideDelegate(null, propertyDelegates[6]);
                    switch (type) {
                        case LOGIN: generalErrors.onNext(ErrorData.FACTORY.createError("getCardNumber", ((ErrorMessages) errorMessages.getValue()).getLoginError())); break;
                        case ADD_AUTH: generalErrors.onNext(ErrorData.FACTORY.createError("getCardNumber", ((ErrorMessages) errorMessages.getValue()).getAddPointError())); break;
                        case SIGN_UP: generalErrors.onNext(ErrorData.FACTORY.createError("getCardNumber", ((ErrorMessages) errorMessages.getValue()).getRegisterError())); break;
                        case MEMBER: break;
                    }
                }
                return kotlin.Unit.INSTANCE;
            },
            errorMessage -> { generalErrors.onNext(ErrorData.FACTORY.createError("getCardNumber", errorMessage)); return kotlin.Unit.INSTANCE; },
            timeOutMessage -> { generalErrors.onNext(ErrorData.FACTORY.createTimeout("getCardNumber", timeOutMessage)); return kotlin.Unit.INSTANCE; }
        ), disposables);
    }

    /**
     * Both paths end in the same MEMBER card-number fetch, whose onDone passes TRUE to
     * loadingState and then calls onComplete() on it. Returning customers skip account creation entirely.
     */
    public final void initializeCustomer() {
        // Returning-user path with no account creation. FCM registration starts right after the
        // card-number request is issued, not after it finishes.
        if (this.hasStoredCredentials()) {
            this.fetchCardNumber(GetCardNumberType.MEMBER, false, () -> { loadingState.onNext(Boolean.TRUE); loadingState.onComplete(); return kotlin.Unit.INSTANCE; });
            this.registerFcmTokenIfPresent();
            return;
        }

        // New-user path: create an account, store the returned access token and origin card
        // number, then continue exactly as a returning user would.
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
        io.reactivex.rxkotlin.DisposableKt.addTo(
            this.getApiClient().createAccount(
                () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; },
                success -> {
                    // The access token must be stored first, because fetchCardNumber and
                    // registerFcmTokenIfPresent both read it back from the user-data service.
                    this.getUserDataService().setAccessToken(success.getData().getAccessToken());
                    this.getUserDataService().setOriginCardNumber(success.getData().getCardNumber());
                    this.fetchCardNumber(GetCardNumberType.MEMBER, false, () -> { loadingState.onNext(Boolean.TRUE); loadingState.onComplete(); return kotlin.Unit.INSTANCE; });
                    registerFcmTokenIfPresent();
                    return kotlin.Unit.INSTANCE;
                },
                errorMessage -> {
                    // On failure the error goes first, so the session's error listener reports it,
                    // then loadingState gets FALSE, without the onComplete() call made on the success
                    // path.
                    generalErrors.onNext(ErrorData.FACTORY.createError("initCustomer", errorMessage));
                    loadingState.onNext(Boolean.FALSE);
                    return kotlin.Unit.INSTANCE;
                }
            ), disposables
        );
    }

    /**
     * initializeCustomer and finishLogout call onComplete() on loadingState and logoutState, so this swaps
     * in new instances for the next run. Subscribers must call the getters again, since the
     * getters return whichever instance is current. The order-history cache is also emptied, so
     * the next fetchOrderHistory goes to the server.
     */
    public final void resetLoadingState() {
        io.reactivex.subjects.PublishSubject subject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
        this.loadingState = subject;
        subject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
        this.logoutState = subject;
        List emptyHistory = kotlin.collections.CollectionsKt.emptyList();
        this.cachedOrderHistory = emptyHistory;
    }

    /**
     * Each getter widens its subject to Observable, so through the declared type callers can
     * subscribe but not push values.
     */
    public final io.reactivex.Observable<CardRankData> getCardRankEvents() {
        return this.cardRankEvents;
    }

    public final io.reactivex.Observable<ErrorData> getGeneralErrors() {
        return this.generalErrors;
    }

    public final io.reactivex.Observable<ErrorData> getRegisterErrors() {
        return this.registerErrors;
    }

    public final io.reactivex.Observable<Boolean> getLoadingState() {
        return this.loadingState;
    }

    public final io.reactivex.Observable<Boolean> getLogoutState() {
        return this.logoutState;
    }

    public final io.reactivex.Observable<Boolean> getAuthStatus() {
        return this.authStatus;
    }

    public final io.reactivex.Observable<Boolean> getLoginStatus() {
        return this.loginStatus;
    }

    public final io.reactivex.Observable<CustomerPointData> getPointEvents() {
        return this.pointEvents;
    }

    public final io.reactivex.Observable<CustomerCardData> getCardImageEvents() {
        return this.cardImageEvents;
    }

    public final io.reactivex.Observable<CheckinData> getCheckinEvents() {
        return this.checkinEvents;
    }

    public final io.reactivex.Observable<AddPointData> getAddPointEvents() {
        return this.addPointEvents;
    }

    public final io.reactivex.Observable<List<OrderHistoryData>> getOrderHistoryEvents() {
        return this.orderHistoryEvents;
    }

    public final io.reactivex.Observable<String> getBookmarkEvents() {
        return this.bookmarkEvents;
    }

    public final io.reactivex.Observable<kotlin.Unit> getAddBookmarkDone() {
        return this.addBookmarkDone;
    }

    public final io.reactivex.Observable<kotlin.Unit> getOtherCodeBookmarkDone() {
        return this.otherCodeBookmarkDone;
    }

    /**
     * Despite the getter's name, this carries only deleteBookmark failures.
     */
    public final io.reactivex.Observable<BookmarkErrorData> getBookmarkErrors() {
        return this.deleteBookmarkErrors;
    }

    public final io.reactivex.Observable<BookmarkErrorData> getAddBookmarkErrors() {
        return this.addBookmarkErrors;
    }

    public final io.reactivex.Observable<BookmarkErrorData> getAddBookmarkByCodeErrors() {
        return this.addBookmarkByCodeErrors;
    }

    public final io.reactivex.Observable<BannerData> getBannerEvents() {
        return this.bannerEvents;
    }

    public final io.reactivex.Observable<ValidateCustomerData> getValidateCustomerEvents() {
        return this.validateCustomerEvents;
    }

    public final io.reactivex.Observable<ErrorData> getCsrfErrors() {
        return this.csrfErrors;
    }

    public final io.reactivex.Observable<String> getBackorderEvents() {
        return this.backorderEvents;
    }

    public final io.reactivex.Observable<String> getLimitedStockEvents() {
        return this.limitedStockEvents;
    }

    public final io.reactivex.Observable<String> getPriceCutEvents() {
        return this.priceCutEvents;
    }

    /**
     * Does nothing when no card number is stored. Otherwise it renders the barcode and emits it
     * together with the number. A null bitmap from generateBarcode produces no event at all,
     * rather than an error.
     */
    public final void loadCardImage() {
        String cardNumber = this.getUserDataService().getCardNumber();
        boolean isEmpty;
        if (cardNumber.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (isEmpty) {
            return;
        }

        Bitmap barcode = this.getCustomerCardService().generateBarcode(cardNumber);
        if (barcode != null) {
            this.cardImageEvents.onNext(new CustomerCardData(cardNumber, barcode));
        }

    }

    /**
     * The point value is sent as a String next to the expiry, so a point value of 120 becomes
     * "120". Failures are tagged "getUserPoint".
     */
    public final void fetchPoints() {
        String accessToken = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        ApiClient client = this.getApiClient();
        kotlin.jvm.functions.Function0<kotlin.Unit>               onComplete = () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; };
        kotlin.jvm.functions.Function1<PointResult, kotlin.Unit>  onSuccess  = result -> {
                Intrinsics.checkParameterIsNotNull(result, "result");
                pointEvents.onNext(new CustomerPointData(String.valueOf(result.getData().getPoint()), result.getData().getExpire()));
                return kotlin.Unit.INSTANCE;
            };
        kotlin.jvm.functions.Function1<String, kotlin.Unit>       onError    = error -> {
                Intrinsics.checkParameterIsNotNull(error, "error");
                generalErrors.onNext(ErrorData.FACTORY.createError("getUserPoint", error));
                return kotlin.Unit.INSTANCE;
            };
        client.getUserPoint(accessToken, onComplete, onSuccess, onError);
    }

    /**
     * Publishes the server's AddPointData unchanged. Failures are tagged "addCheckInPoint".
     */
    public final void addPoint() {
        String accessToken = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        ApiClient client = this.getApiClient();
        kotlin.jvm.functions.Function0<kotlin.Unit>                 onComplete = () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; };
        kotlin.jvm.functions.Function1<AddPointResult, kotlin.Unit> onSuccess  = result -> { addPointEvents.onNext(result.getData()); return kotlin.Unit.INSTANCE; };
        kotlin.jvm.functions.Function1<String, kotlin.Unit>         onError    = errorMessage -> { generalErrors.onNext(ErrorData.FACTORY.createError("addCheckInPoint", errorMessage)); return kotlin.Unit.INSTANCE; };
        io.reactivex.rxkotlin.DisposableKt.addTo(client.addpoint(accessToken, onComplete, onSuccess, onError), disposables);
    }

    /**
     * Forwards the id with the stored access token. The result's data goes to checkinEvents, and
     * failures go to generalErrors tagged "checkIn".
     */
    public final void checkIn(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        String accessToken = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        ApiClient client = this.getApiClient();
        kotlin.jvm.functions.Function0<kotlin.Unit>                onComplete = () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; };
        kotlin.jvm.functions.Function1<CheckinResult, kotlin.Unit> onSuccess  = result -> { Intrinsics.checkParameterIsNotNull(result, "result"); checkinEvents.onNext(result.getData()); return kotlin.Unit.INSTANCE; };
        kotlin.jvm.functions.Function1<String, kotlin.Unit>        onError    = error -> { Intrinsics.checkParameterIsNotNull(error, "error"); generalErrors.onNext(ErrorData.FACTORY.createError("checkIn", error)); return kotlin.Unit.INSTANCE; };
        client.checkin(accessToken, id, onComplete, onSuccess, onError);
    }

    /**
     * Success ignores the card-number flag. It sends the stored card rank, or
     * CardRankData.EMPTY.createEmpty() when none is stored, so this path never sends null to
     * cardRankEvents.
     */
    public final void loadMemberCard() {
        String accessToken = this.getUserDataService().getAccessToken();

        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
        // The rank is read inside the success callback, after the request completes, not before it
        // starts.
        io.reactivex.rxkotlin.DisposableKt.addTo(
            this.getApiClient().getCardNumber(accessToken, GetCardNumberType.MEMBER,
                () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; },
                hasCard -> {
                    CardRankData cardRank = this.getUserDataService().getCardRank();
                    if (cardRank == null) {
                        cardRank = CardRankData.EMPTY.createEmpty();
                    }
                    this.cardRankEvents.onNext(cardRank);
                    return kotlin.Unit.INSTANCE;
                },
                errorMessage -> { this.generalErrors.onNext(ErrorData.FACTORY.createError("getCardNumber", errorMessage)); return kotlin.Unit.INSTANCE; },
                errorMessage -> { this.generalErrors.onNext(ErrorData.FACTORY.createTimeout("getCardNumber", errorMessage)); return kotlin.Unit.INSTANCE; }
            ), disposables
        );
    }

    public final void loadLimitedStockList(String type, String goodsListId) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(goodsListId, "goodsListId");
        // The goods list is turned into a String by com.google.gson.Gson before limitedStockEvents receives it.
        // Errors arrive as Object and are reported through toString().
        this.fetchPushNotificationGoods(type, goodsListId,
            result -> { String json = new com.google.gson.Gson().toJson(result); this.limitedStockEvents.onNext(json); return kotlin.Unit.INSTANCE; },
            errorMessage -> { this.generalErrors.onNext(ErrorData.FACTORY.createError("getLimitedStock", errorMessage.toString())); return kotlin.Unit.INSTANCE; }
        );
    }

    /**
     * Same flow as loadLimitedStockList, but it emits to backorderEvents and tags errors
     * "getBackorder".
     */
    public final void loadBackorderList(String type, String goodsListId) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(goodsListId, "goodsListId");
        this.fetchPushNotificationGoods(type, goodsListId,
            result -> { String json = new com.google.gson.Gson().toJson(result); this.backorderEvents.onNext(json); return kotlin.Unit.INSTANCE; },
            errorMessage -> { this.generalErrors.onNext(ErrorData.FACTORY.createError("getBackorder", errorMessage.toString())); return kotlin.Unit.INSTANCE; }
        );
    }

    /**
     * Same flow as loadLimitedStockList, but it emits to priceCutEvents and tags errors
     * "getPriceCut".
     */
    public final void loadPriceCutList(String type, String goodsListId) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(goodsListId, "goodsListId");
        this.fetchPushNotificationGoods(type, goodsListId,
            result -> { String json = new com.google.gson.Gson().toJson(result); this.priceCutEvents.onNext(json); return kotlin.Unit.INSTANCE; },
            errorMessage -> { this.generalErrors.onNext(ErrorData.FACTORY.createError("getPriceCut", errorMessage.toString())); return kotlin.Unit.INSTANCE; }
        );
    }

    /**
     * Shared by the three list loaders. The caller's onGoodsList receives only result.getData(),
     * and onError receives the raw error value. type and goodsListId go to the API unchanged,
     * together with the stored access token.
     */
    private final void fetchPushNotificationGoods(String type, String goodsListId, kotlin.jvm.functions.Function1<Object, kotlin.Unit> onGoodsList, kotlin.jvm.functions.Function1<Object, kotlin.Unit> onError) {
        String accessToken = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        io.reactivex.rxkotlin.DisposableKt.addTo(
            this.getApiClient().getPushNotificationGoodsList(accessToken, type, goodsListId, () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; },
                (result) -> { Intrinsics.checkParameterIsNotNull(result, "result"); onGoodsList.invoke(result.getData()); return kotlin.Unit.INSTANCE; },
                (errorMessage) -> { onError.invoke(errorMessage); return kotlin.Unit.INSTANCE; }), disposables
        );
    }

    /**
     * Failures are tagged "getBookmark". Success always publishes a JSON string, even for an empty
     * bookmark list.
     */
    public final void fetchBookmarks() {
        String accessToken = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        io.reactivex.rxkotlin.DisposableKt.addTo(
            this.getApiClient().getBookmark(accessToken, () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; },
                (result) -> {
                    Intrinsics.checkParameterIsNotNull(result, "result");
                    // The bookmark data is turned into a String by com.google.gson.Gson before it is sent.
                    String json = (new com.google.gson.Gson()).toJson(result.getData());
                    bookmarkEvents.onNext(json);
                    return kotlin.Unit.INSTANCE;
                },
                (errorMessage) -> {
                    Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
                    generalErrors.onNext(ErrorData.FACTORY.createError("getBookmark", errorMessage));
                    return kotlin.Unit.INSTANCE;
                }), disposables
        );
    }

    /**
     * On failure, goods is attached to BookmarkErrorData so the subscriber can tell which item
     * failed. Success carries no data, only Unit on addBookmarkDone.
     */
    public final void addBookmark(String goods) {
        Intrinsics.checkParameterIsNotNull(goods, "goods");
        String accessToken = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        io.reactivex.rxkotlin.DisposableKt.addTo(
            this.getApiClient().addBookmark(accessToken, goods, () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; },
                (it) -> { Intrinsics.checkParameterIsNotNull(it, "it"); addBookmarkDone.onNext(kotlin.Unit.INSTANCE); return kotlin.Unit.INSTANCE; },
                (errorMessage) -> {
                    Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
                    addBookmarkErrors.onNext(new BookmarkErrorData(goods, ErrorData.FACTORY.createError("addBookmark", errorMessage)));
                    return kotlin.Unit.INSTANCE;
                }), disposables
        );
    }

    /**
     * A successful delete publishes nothing, because NoOpNothingResultCallback discards it. Only
     * failures are published, with the goods value attached.
     */
    public final void deleteBookmark(String goods) {
        Intrinsics.checkParameterIsNotNull(goods, "goods");
        String accessToken = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        io.reactivex.rxkotlin.DisposableKt.addTo(
            this.getApiClient().deleteBookmark(accessToken, goods, () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; },
                NoOpNothingResultCallback.INSTANCE,
                (errorMessage) -> {
                    Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
                    deleteBookmarkErrors.onNext(new BookmarkErrorData(goods, ErrorData.FACTORY.createError("deleteBookmark", errorMessage)));
                    return kotlin.Unit.INSTANCE;
                }), disposables
        );
    }

    /**
     * Runs only for a logged-in user. It requests web session cookies with the stored CSRF token
     * and time. With clearMailAddress true the request sends "" instead of the stored mail
     * address. On success, each cookie is stored both in the user-data service and in the WebView
     * CookieManager.
     */
    public final void refreshLoginSession(boolean clearMailAddress) {
        if (!this.getUserStatusService().isLoggedIn()) return;

        String accessToken = this.getUserDataService().getAccessToken();
        String mailAddress = clearMailAddress ? "" : this.getUserDataService().getMailAddress();
        String csrfValue = this.getUserDataService().getCsrfToken();
        String csrfTime = this.getUserDataService().getCsrfTime();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        io.reactivex.rxkotlin.DisposableKt.addTo(
            this.getApiClient().createLoginSession(accessToken, mailAddress, csrfValue, csrfTime,
                () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; },
                result -> {
                    this.getTracker().logLoginStatus(true);
                    // Each entry is parsed into the user-data service and then set on the
                    // CookieManager. flush() runs once after the loop, so every cookie is written
                    // to storage before sessionReady becomes true.
                    for (CreateLoginSessionData session : result.getData()) {
                        this.storeSessionCookies(session.getValue());
                        CookieManager.getInstance().setCookie("https://www.shop.example/", session.toCookieString());
                    }
                    CookieManager.getInstance().flush();
                    this.setSessionReady(true);
                    // The user id comes from additionalData. The tracker is told only after the
                    // cookies are in place.
                    this.getTracker().trackUserId(result.getAdditionalData().getUserId());
                    return kotlin.Unit.INSTANCE;
                },
                errorMessage -> { this.generalErrors.onNext(ErrorData.FACTORY.createError("getWebSession", errorMessage)); return kotlin.Unit.INSTANCE; }
            ), disposables
        );
    }

    /**
     * The guest counterpart of refreshLoginSession, which runs only when the user is not logged
     * in. No CSRF time is sent, the tracker logs a guest status, and the tracked user id is
     * cleared with null.
     */
    public final void createGuestSession() {
        if (this.getUserStatusService().isLoggedIn()) return;

        String accessToken = this.getUserDataService().getAccessToken();
        String mailAddress = this.getUserDataService().getMailAddress();
        String csrfValue = this.getUserDataService().getCsrfToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        io.reactivex.rxkotlin.DisposableKt.addTo(
            this.getApiClient().createGuestSession(accessToken, mailAddress, csrfValue,
                () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; },
                result -> {
                    this.getTracker().logLoginStatus(false);
                    for (CreateGuestSessionData session : result.getData()) {
                        this.storeSessionCookies(session.getValue());
                        CookieManager.getInstance().setCookie("https://www.shop.example/", session.toCookieString());
                    }
                    CookieManager.getInstance().flush();
                    this.setSessionReady(true);
                    this.getTracker().trackUserId((String) null);
                    return kotlin.Unit.INSTANCE;
                },
                errorMessage -> { this.generalErrors.onNext(ErrorData.FACTORY.createError("getWebSession", errorMessage)); return kotlin.Unit.INSTANCE; }
            ), disposables
        );
    }

    /**
     * A successful logout, and an error that equals the unsubscribe-logout message, both end in
     * finishLogout(NORMAL). Other errors and all timeouts only publish to generalErrors, so local
     * user data and cookies stay in place.
     */
    public final void logout() {
        String accessToken = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        io.reactivex.rxkotlin.DisposableKt.addTo(
            this.getApiClient().logout(accessToken, () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; },
                it -> { this.finishLogout(LogoutSequence.NORMAL); return kotlin.Unit.INSTANCE; },
                error -> {
                    // ErrorMessages is resolved through Kodein only when an error arrives, and the
                    // comparison is exact string equality.
                    String unsubscribeError = ((ErrorMessages) org.kodein.di.KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new TypeReference<ErrorMessages>() {}), null).provideDelegate(null, MemberRepository.propertyDelegates[5]).getValue()).getUnsubscribeLogoutError();
                    if (Intrinsics.areEqual(error, unsubscribeError)) { this.finishLogout(LogoutSequence.NORMAL); }
                    else { generalErrors.onNext(ErrorData.FACTORY.createError("logout", error)); }
                    return kotlin.Unit.INSTANCE;
                },
                timeout -> { generalErrors.onNext(ErrorData.FACTORY.createTimeout("logout", timeout)); return kotlin.Unit.INSTANCE; }
            ), disposables
        );
    }

    /**
     * Clears login status, user data and all WebView cookies before announcing the logout.
     * logoutState gets TRUE and then onComplete(), so resetLoadingState must run before the next login
     * cycle. loginStatus then gets the flag as it is after logout.
     */
    public final void finishLogout(LogoutSequence sequence) {
        Intrinsics.checkParameterIsNotNull(sequence, "sequence");
        this.getUserStatusService().logout();
        this.getUserDataService().clearUserData(true);
        // removeAllCookies runs asynchronously and no result callback is given.
        CookieManager.getInstance().removeAllCookies(null);
        this.logoutState.onNext(Boolean.TRUE);
        this.logoutState.onComplete();
        this.loginStatus.onNext(this.getUserStatusService().isLoggedIn());
        this.getTracker().trackUserId((String) null);
    }

    /**
     * On success the user is marked authorized before the SIGN_UP card-number fetch, because
     * fetchCardNumber returns at once for unauthorized users. Errors go to generalErrors, but
     * timeouts go to registerErrors.
     */
    public final void registerGenericUser(String customerInfo, String csrfValue) {
        Intrinsics.checkParameterIsNotNull(customerInfo, "customerInfo");
        Intrinsics.checkParameterIsNotNull(csrfValue, "csrfValue");
        String accessToken = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        io.reactivex.rxkotlin.DisposableKt.addTo(
            this.getApiClient().genericRegisterUser(accessToken, customerInfo, csrfValue, () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; },
                (it) -> {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    getTracker().trackEvent(AnalyticsEvent.MEMBER_REGIST);
                    this.getUserStatusService().setAuthorized(true);
                    fetchCardNumber(GetCardNumberType.SIGN_UP, false, NoOpCallback.INSTANCE);
                    return kotlin.Unit.INSTANCE;
                },
                (errorMessage) -> {
                    Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
                    generalErrors.onNext(ErrorData.FACTORY.createError("genericRegisterUser", errorMessage));
                    return kotlin.Unit.INSTANCE;
                }, (timeoutMessage) -> {
                    Intrinsics.checkParameterIsNotNull(timeoutMessage, "timeoutMessage");
                    registerErrors.onNext(ErrorData.FACTORY.createTimeout("genericRegisterUser", timeoutMessage));
                    return kotlin.Unit.INSTANCE;
                }), disposables
        );
    }

    /**
     * The token is stored first so registerFcmTokenIfPresent reads the new value. It is sent only
     * once an access token also exists.
     */
    public final void updateFcmToken(String fcmToken) {
        Intrinsics.checkParameterIsNotNull(fcmToken, "fcmToken");
        this.getUserDataService().setFcmToken(fcmToken);
        this.registerFcmTokenIfPresent();
    }

    /**
     * Two checks must pass. First, domain must exactly equal one of ScanSettings' allowed hosts; a
     * null list allows none. Second, type must be "price_cut", "limited_stock" or "backorder".
     * Example: "backorder" with an allowed host gives true. "backorder" with an unlisted host
     * gives false without the type being checked.
     */
    public final boolean shouldShowBadge(String type, String domain) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(domain, "domain");
        String[] allowedHosts = ScanSettings.instance.getAllowedHosts();
        boolean isAllowed = false;
        if (allowedHosts != null) {
            for (String allowedHost : allowedHosts) {
                if (Intrinsics.areEqual(domain, allowedHost)) isAllowed = true;
            }
        }

        if (!isAllowed) return false;

        // A Java string switch: the hash case narrows the match and equals() confirms it. Any
        // other type falls through to false.
        switch (type.hashCode()) {
            case -2125425076:
                if (type.equals("price_cut")) return true; break;
            case -602762191:
                if (type.equals("limited_stock")) return true; break;
            case 1349876423:
                if (type.equals("backorder")) return true; break;
        }

        return false;
    }

    public final void clearPendingMailAddress() { this.pendingMailAddress = null; }

    /**
     * Re-emits the current status on demand, for subscribers that need it outside the login and
     * logout flows.
     */
    public final void refreshLoginStatus() { this.loginStatus.onNext(this.getUserStatusService().isLoggedIn()); }

    /**
     * Copies the server's validation result, error info and CSRF value into ValidateCustomerData.
     * Errors and timeouts both go to generalErrors, tagged "validateCustomer".
     */
    public final void validateCustomer(String customerInfo) {
        Intrinsics.checkParameterIsNotNull(customerInfo, "customerInfo");
        String accessToken = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        io.reactivex.rxkotlin.DisposableKt.addTo(
            this.getApiClient().validateCustomer(accessToken, customerInfo, () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; },
                (result) -> {
                    Intrinsics.checkParameterIsNotNull(result, "result");
                    validateCustomerEvents.onNext(new ValidateCustomerData(result.getData().getValidate_result(),
                        result.getData().getError_info(), result.getData().getCsrf_value()));
                    return kotlin.Unit.INSTANCE;
                },
                (errorMessage) -> {
                    Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
                    generalErrors.onNext(ErrorData.FACTORY.createError("validateCustomer", errorMessage));
                    return kotlin.Unit.INSTANCE;
                }, (timeoutMessage) -> {
                    Intrinsics.checkParameterIsNotNull(timeoutMessage, "timeoutMessage");
                    generalErrors.onNext(ErrorData.FACTORY.createTimeout("validateCustomer", timeoutMessage));
                    return kotlin.Unit.INSTANCE;
                }), disposables
        );
    }

    /**
     * Works like addBookmark, but success goes to otherCodeBookmarkDone and failures carry the
     * code in BookmarkErrorData.
     */
    public final void addBookmarkByOtherCode(String code) {
        Intrinsics.checkParameterIsNotNull(code, "code");
        String accessToken = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        io.reactivex.rxkotlin.DisposableKt.addTo(
            this.getApiClient().addBookmarkByOtherCode(accessToken, code, () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; },
                (it) -> {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    otherCodeBookmarkDone.onNext(kotlin.Unit.INSTANCE);
                    return kotlin.Unit.INSTANCE;
                },
                (errorMessage) -> {
                    Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
                    addBookmarkByCodeErrors.onNext(new BookmarkErrorData(code, ErrorData.FACTORY.createError("addBookmarkByOtherCode", errorMessage)));
                    return kotlin.Unit.INSTANCE;
                }), disposables
        );
    }

    /**
     * Serves the cache when forceRefresh is false and the cache is non-empty. For example, after
     * one fetch returned 3 orders, fetchOrderHistory(false) emits those 3 at once without a
     * request. forceRefresh true always asks the server.
     */
    public final void fetchOrderHistory(boolean forceRefresh) {
        if (!forceRefresh && !this.cachedOrderHistory.isEmpty()) {
            this.orderHistoryEvents.onNext(this.cachedOrderHistory);
            return;
        }

        String accessToken = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        io.reactivex.rxkotlin.DisposableKt.addTo(
            this.getApiClient().getHistoryList(accessToken, () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; },
                (result) -> {
                    Intrinsics.checkParameterIsNotNull(result, "result");
                    // The cache is replaced before emitting, so a subscriber that calls
                    // fetchOrderHistory(false) in response already gets the new list.
                    cachedOrderHistory = result.getData();
                    orderHistoryEvents.onNext(cachedOrderHistory);
                    return kotlin.Unit.INSTANCE;
                },
                (error) -> {
                    Intrinsics.checkParameterIsNotNull(error, "error");
                    generalErrors.onNext(ErrorData.FACTORY.createError("getOrderHistory", error));
                    return kotlin.Unit.INSTANCE;
                }), disposables
        );
    }

    /**
     * Publishes the banner data as returned. Errors are tagged "getMemberBanner".
     */
    public final void fetchBanner() {
        String accessToken = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        io.reactivex.rxkotlin.DisposableKt.addTo(
            this.getApiClient().getBanner(accessToken, () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; },
                (result) -> {
                    bannerEvents.onNext(result.getData());
                    return kotlin.Unit.INSTANCE;
                },
                (error) -> {
                    Intrinsics.checkParameterIsNotNull(error, "error");
                    generalErrors.onNext(ErrorData.FACTORY.createError("getMemberBanner", error));
                    return kotlin.Unit.INSTANCE;
                }), disposables
        );
    }

    public final void login(String mailAddress, String password, String csrfToken, String csrfTime) {
        Intrinsics.checkParameterIsNotNull(mailAddress, "mailAddress");
        Intrinsics.checkParameterIsNotNull(password, "password");
        Intrinsics.checkParameterIsNotNull(csrfToken, "csrfToken");
        Intrinsics.checkParameterIsNotNull(csrfTime, "csrfTime");
        String accessToken = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        io.reactivex.rxkotlin.DisposableKt.addTo(
            this.getApiClient().login(accessToken, mailAddress, password, csrfToken, csrfTime, () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; },
                (result) -> {
                    Intrinsics.checkParameterIsNotNull(result, "result");
                    // When no additional authentication is needed, the origin card number is
                    // stored and then compared with the stored card number. If the origin number
                    // is empty or differs (origin "1234" against stored "5678"), the user is
                    // authorized and the LOGIN card number is fetched. An equal number skips the
                    // fetch and goes straight to resetSession(false).
                    if (!result.getData().getAdditionalAuthentication()) {
                        this.getUserDataService().setOriginCardNumber(result.getData().getOriginCardNumber());
                        boolean isEmpty = result.getData().getOriginCardNumber().length() == 0;
                        if (isEmpty || !Intrinsics.areEqual(result.getData().getOriginCardNumber(), this.getUserDataService().getCardNumber())) {
                            this.getUserStatusService().setAuthorized(true);
                            this.fetchCardNumber(GetCardNumberType.LOGIN, false, NoOpCallback.INSTANCE);
                        } else {
                            this.resetSession(false);
                        }
                    } else {
                        // Additional authentication is required. The mail address is kept for
                        // later and authStatus is signalled, with no card-number fetch.
                        this.pendingMailAddress = mailAddress;
                        this.authStatus.onNext(Boolean.TRUE);
                    }
                    return kotlin.Unit.INSTANCE;
                },
                (error, type) -> {
                    Intrinsics.checkParameterIsNotNull(error, "error");
                    Intrinsics.checkParameterIsNotNull(type, "type");
                    if (Intrinsics.areEqual(type, "OriginECCustomerError")) {
                        this.getUserStatusService().setAuthorized(true);
                        this.fetchCardNumber(GetCardNumberType.LOGIN, true, NoOpCallback.INSTANCE);
                    } else {
                        (Intrinsics.areEqual(type, "CsrfOverTime") ? this.csrfErrors : this.generalErrors).onNext(ErrorData.FACTORY.createError("login", error));
                    }
                    return kotlin.Unit.INSTANCE;
                },
                (timeout) -> {
                    Intrinsics.checkParameterIsNotNull(timeout, "timeout");
                    this.generalErrors.onNext(ErrorData.FACTORY.createTimeout("login", timeout));
                    return kotlin.Unit.INSTANCE;
                }), disposables
        );
    }

    /**
     * Sends all profile fields in one request. Success resets the session through
     * resetSession(false) with no card-number fetch. Errors and timeouts both go to generalErrors
     * tagged "register".
     */
    public final void registerUser(String mailAddress, String password, String phoneNumber, String lastName, String firstName, String zip, String sex, String birthYear, String birthMonth, String birthDay) {
        Intrinsics.checkParameterIsNotNull(mailAddress, "mailAddress");
        Intrinsics.checkParameterIsNotNull(password, "password");
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull(lastName, "lastName");
        Intrinsics.checkParameterIsNotNull(firstName, "firstName");
        Intrinsics.checkParameterIsNotNull(zip, "zip");
        Intrinsics.checkParameterIsNotNull(sex, "sex");
        Intrinsics.checkParameterIsNotNull(birthYear, "birthYear");
        Intrinsics.checkParameterIsNotNull(birthMonth, "birthMonth");
        Intrinsics.checkParameterIsNotNull(birthDay, "birthDay");
        String accessToken = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        io.reactivex.rxkotlin.DisposableKt.addTo(
            this.getApiClient().registerUser(accessToken, mailAddress, password, phoneNumber, lastName, firstName, zip, sex, birthYear, birthMonth, birthDay, () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; },
                (it) -> {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    resetSession(false);
                    return kotlin.Unit.INSTANCE;
                },
                (errorMessage) -> {
                    Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
                    generalErrors.onNext(ErrorData.FACTORY.createError("register", errorMessage));
                    return kotlin.Unit.INSTANCE;
                }, (timeoutMessage) -> {
                    Intrinsics.checkParameterIsNotNull(timeoutMessage, "timeoutMessage");
                    generalErrors.onNext(ErrorData.FACTORY.createTimeout("register", timeoutMessage));
                    return kotlin.Unit.INSTANCE;
                }), disposables
        );
    }

    /**
     * Shares addBookmarkDone with addBookmark, but failures go to generalErrors without naming the
     * goods.
     */
    public final void addMultiBookmark(String goods) {
        Intrinsics.checkParameterIsNotNull(goods, "goods");
        String accessToken = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        io.reactivex.rxkotlin.DisposableKt.addTo(
            this.getApiClient().addMultiBookmark(accessToken, goods, () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; },
                (it) -> {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    addBookmarkDone.onNext(kotlin.Unit.INSTANCE);
                    return kotlin.Unit.INSTANCE;
                },
                (errorMessage) -> {
                    Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
                    generalErrors.onNext(ErrorData.FACTORY.createError("addMultiBookmark", errorMessage));
                    return kotlin.Unit.INSTANCE;
                }), disposables
        );
    }

    /**
     * Branches the same way as login's success path, using ADD_AUTH, so a false card-number result
     * reports the add-point error message. Errors other than "OriginECCustomerError" are tagged
     * "auth". There is no CSRF routing here, and timeouts go to generalErrors.
     */
    public final void authorize(String authCode) {
        Intrinsics.checkParameterIsNotNull(authCode, "authCode");
        String accessToken = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        io.reactivex.rxkotlin.DisposableKt.addTo(
            this.getApiClient().authorize(accessToken, authCode, () -> { disposables.dispose(); return kotlin.Unit.INSTANCE; },
                (result) -> {
                    Intrinsics.checkParameterIsNotNull(result, "result");
                    this.getUserDataService().setOriginCardNumber(result.getData().getOriginCardNumber());
                    boolean isEmpty = result.getData().getOriginCardNumber().length() == 0;
                    if (isEmpty || !Intrinsics.areEqual(result.getData().getOriginCardNumber(), this.getUserDataService().getCardNumber())) {
                        this.getUserStatusService().setAuthorized(true);
                        this.fetchCardNumber(GetCardNumberType.ADD_AUTH, false, NoOpCallback.INSTANCE);
                    } else {
                        this.resetSession(false);
                    }
                    return kotlin.Unit.INSTANCE;
                },
                (error, type) -> {
                    Intrinsics.checkParameterIsNotNull(error, "error");
                    Intrinsics.checkParameterIsNotNull(type, "type");
                    if (Intrinsics.areEqual(type, "OriginECCustomerError")) {
                        this.getUserStatusService().setAuthorized(true);
                        this.fetchCardNumber(GetCardNumberType.ADD_AUTH, true, NoOpCallback.INSTANCE);
                    } else {
                        this.generalErrors.onNext(ErrorData.FACTORY.createError("auth", error));
                    }
                    return kotlin.Unit.INSTANCE;
                },
                (timeout) -> {
                    Intrinsics.checkParameterIsNotNull(timeout, "timeout");
                    this.generalErrors.onNext(ErrorData.FACTORY.createTimeout("auth", timeout));
                    return kotlin.Unit.INSTANCE;
                }), disposables
        );
    }
}
