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

import services.CustomerCardService;

import app.strings.ErrorMessages;

import app.analytics.AnalyticsReporter;
import tracker.TrackingEvent;

import userservices.IUserDataService;
import userservices.IUserStatusService;

import va.k_2;
import va.o_2;
import va.q_2;
import va.v_2;

import zb.c0_2;
import zb.g0_2;

public final class MemberRepository {

    /**
     * This array's order is fixed. Entries 0 to 4 belong to the five injected fields below, logout
     * reads entry 5 and fetchCardNumber reads entry 6, so inserting or reordering entries shifts
     * every one of those lookups.
     */
    static final ab.g_2[] propertyDelegates = new ab.g_2[]{
        v_2.e(new q_2(v_2.b(MemberRepository.class),
                "customerCardService", "getCustomerCardService()Ljp/co/cydebex/members/services/CustomerCardService;")),
        v_2.e(new q_2(v_2.b(MemberRepository.class),
                "userStatusService", "getUserStatusService()Ljp/co/cydebex/members/services/IServices/IUserStatusService;")),
        v_2.e(new q_2(v_2.b(MemberRepository.class),
                "userDataService", "getUserDataService()Ljp/co/cydebex/members/services/IServices/IUserDataService;")),
        v_2.e(new q_2(v_2.b(MemberRepository.class),
                "apiClient", "getApiClient()Ljp/co/cydebex/members/api/ApiClient;")),
        v_2.e(new q_2(v_2.b(MemberRepository.class),
                "tracker", "getTracker()Ljp/co/cydebex/members/tracker/Tracker;")),
        v_2.d(new o_2(v_2.b(MemberRepository.class),
                "errorMessageSetting", "<v#0>")),
        v_2.d(new o_2(v_2.b(MemberRepository.class),
                "message", "<v#1>"))
    };
    /**
     * Each service is resolved from the container returned by MyApplication.Companion.getKodein()
     * through its getter below. Each getter reads the delegate at the same index as its field.
     */
    private final ja.h_2 customerCardService = zb.o_2.a(MyApplication.Companion.getKodein(),
        g0_2.b(new c0_2<CustomerCardService>() {}), null).c(this, propertyDelegates[0]);
    private final ja.h_2 userStatusService = zb.o_2.a(MyApplication.Companion.getKodein(),
        g0_2.b(new c0_2<IUserStatusService>() {}), null).c(this, propertyDelegates[1]);
    private final ja.h_2 userDataService = zb.o_2.a(MyApplication.Companion.getKodein(),
        g0_2.b(new c0_2<IUserDataService>() {}), null).c(this, propertyDelegates[2]);
    private final ja.h_2 apiClient = zb.o_2.a(MyApplication.Companion.getKodein(),
        g0_2.b(new c0_2<ApiClient>() {}), null).c(this, propertyDelegates[3]);
    private final ja.h_2 tracker = zb.o_2.a(MyApplication.Companion.getKodein(),
        g0_2.b(new c0_2<AnalyticsReporter>() {}), null).c(this, propertyDelegates[4]);

    private final c9.b_2<ErrorData> generalErrors;
    private final c9.b_2<ErrorData> registerErrors;
    private c9.b_2<Boolean> loadingState;
    private c9.b_2<Boolean> logoutState;
    private final c9.b_2<Boolean> authStatus;
    private final c9.b_2<Boolean> loginStatus;
    private final c9.b_2<CustomerPointData> pointEvents;
    private final c9.b_2<CustomerCardData> cardImageEvents;
    private final c9.b_2<CheckinData> checkinEvents;
    private final c9.b_2<AddPointData> addPointEvents;
    private final c9.b_2<List<OrderHistoryData>> orderHistoryEvents;
    /**
     * Replaced whole on each successful fetch and emptied by resetLoadingState. fetchOrderHistory
     * treats an empty list as having no cache.
     */
    private List<OrderHistoryData> cachedOrderHistory;
    private final c9.b_2<String> bookmarkEvents;
    private final c9.b_2<ja.v_2> addBookmarkDone;
    private final c9.b_2<ja.v_2> otherCodeBookmarkDone;
    private final c9.b_2<BookmarkErrorData> deleteBookmarkErrors;
    private final c9.b_2<BookmarkErrorData> addBookmarkErrors;
    private final c9.b_2<BookmarkErrorData> addBookmarkByCodeErrors;
    private final c9.b_2<BannerData> bannerEvents;
    private final c9.b_2<ValidateCustomerData> validateCustomerEvents;
    private final c9.b_2<ErrorData> csrfErrors;
    private final c9.b_2<String> backorderEvents;
    private final c9.b_2<String> limitedStockEvents;
    private final c9.b_2<String> priceCutEvents;
    private final c9.a_2<CardRankData> cardRankEvents;
    /**
     * Set only by login when the server asks for additional authentication. It is cleared by
     * clearPendingMailAddress and not by finishLogout.
     */
    private String pendingMailAddress;
    /**
     * Becomes true once web-session cookies are stored and flushed. Inside this class only
     * setSessionReady changes it, and finishLogout leaves it as it is.
     */
    private boolean sessionReady;

    /**
     * Every stream field gets its own new instance. Sharing one instance between two fields would
     * mix their events.
     */
    public MemberRepository() {
        c9.b_2 subject = c9.b_2.w();
        k_2.b(subject, "PublishSubject.create<ErrorData>()");
        this.generalErrors = subject;
        subject = c9.b_2.w();
        k_2.b(subject, "PublishSubject.create<ErrorData>()");
        this.registerErrors = subject;
        subject = c9.b_2.w();
        k_2.b(subject, "PublishSubject.create<Boolean>()");
        this.loadingState = subject;
        subject = c9.b_2.w();
        k_2.b(subject, "PublishSubject.create<Boolean>()");
        this.logoutState = subject;
        subject = c9.b_2.w();
        k_2.b(subject, "PublishSubject.create<Boolean>()");
        this.authStatus = subject;
        subject = c9.b_2.w();
        k_2.b(subject, "PublishSubject.create<Boolean>()");
        this.loginStatus = subject;
        c9.b_2 eventSubject = c9.b_2.w();
        k_2.b(eventSubject, "PublishSubject.create<CustomerPointData>()");
        this.pointEvents = eventSubject;
        eventSubject = c9.b_2.w();
        k_2.b(eventSubject, "PublishSubject.create<CustomerCardData>()");
        this.cardImageEvents = eventSubject;
        subject = c9.b_2.w();
        k_2.b(subject, "PublishSubject.create<CheckinData>()");
        this.checkinEvents = subject;
        eventSubject = c9.b_2.w();
        k_2.b(eventSubject, "PublishSubject.create<AddPointData>()");
        this.addPointEvents = eventSubject;
        eventSubject = c9.b_2.w();
        k_2.b(eventSubject, "PublishSubject.create<List<OrderHistoryData>>()");
        this.orderHistoryEvents = eventSubject;
        List emptyHistory = ka.j_2.g();
        this.cachedOrderHistory = emptyHistory;
        subject = c9.b_2.w();
        k_2.b(subject, "PublishSubject.create<String>()");
        this.bookmarkEvents = subject;
        subject = c9.b_2.w();
        k_2.b(subject, "PublishSubject.create<Unit>()");
        this.addBookmarkDone = subject;
        subject = c9.b_2.w();
        k_2.b(subject, "PublishSubject.create<Unit>()");
        this.otherCodeBookmarkDone = subject;
        c9.b_2 bookmarkErrorSubject = c9.b_2.w();
        k_2.b(bookmarkErrorSubject, "PublishSubject.create<BookmarkErrorData>()");
        this.deleteBookmarkErrors = bookmarkErrorSubject;
        bookmarkErrorSubject = c9.b_2.w();
        k_2.b(bookmarkErrorSubject, "PublishSubject.create<BookmarkErrorData>()");
        this.addBookmarkErrors = bookmarkErrorSubject;
        bookmarkErrorSubject = c9.b_2.w();
        k_2.b(bookmarkErrorSubject, "PublishSubject.create<BookmarkErrorData>()");
        this.addBookmarkByCodeErrors = bookmarkErrorSubject;
        c9.b_2 resultSubject = c9.b_2.w();
        k_2.b(resultSubject, "PublishSubject.create<BannerData>()");
        this.bannerEvents = resultSubject;
        resultSubject = c9.b_2.w();
        k_2.b(resultSubject, "PublishSubject.create<ValidateCustomerData>()");
        this.validateCustomerEvents = resultSubject;
        eventSubject = c9.b_2.w();
        k_2.b(eventSubject, "PublishSubject.create<ErrorData>()");
        this.csrfErrors = eventSubject;
        subject = c9.b_2.w();
        k_2.b(subject, "PublishSubject.create<String>()");
        this.backorderEvents = subject;
        subject = c9.b_2.w();
        k_2.b(subject, "PublishSubject.create<String>()");
        this.limitedStockEvents = subject;
        subject = c9.b_2.w();
        k_2.b(subject, "PublishSubject.create<String>()");
        this.priceCutEvents = subject;
        c9.a_2 rankSubject = c9.a_2.w();
        k_2.b(rankSubject, "BehaviorSubject.create<CardRankData>()");
        this.cardRankEvents = rankSubject;
    }

    private final CustomerCardService getCustomerCardService() {
        ja.h_2 lazy = this.customerCardService;
        ab.g_2 property = propertyDelegates[0];
        return (CustomerCardService) lazy.getValue();
    }

    private final IUserStatusService getUserStatusService() {
        ja.h_2 lazy = this.userStatusService;
        ab.g_2 property = propertyDelegates[1];
        return (IUserStatusService) lazy.getValue();
    }

    private final IUserDataService getUserDataService() {
        ja.h_2 lazy = this.userDataService;
        ab.g_2 property = propertyDelegates[2];
        return (IUserDataService) lazy.getValue();
    }

    private final ApiClient getApiClient() {
        ja.h_2 lazy = this.apiClient;
        ab.g_2 property = propertyDelegates[3];
        return (ApiClient) lazy.getValue();
    }

    private final AnalyticsReporter getTracker() {
        ja.h_2 lazy = this.tracker;
        ab.g_2 property = propertyDelegates[4];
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
     * Sends the push token only when both the access token and the FCM token are non-empty.
     * Otherwise nothing is sent, and the FCM token stays in user data for the next call, from
     * initializeCustomer or updateFcmToken.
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
                m8.a_2 disposables = new m8.a_2();
                Log.d("FCM_TOKEN", "registering FCM token");
                a9.a_2.a(this.getApiClient().registerFcmToken(accessToken, fcmToken), disposables);
            }
        }
    }

    // The cookie value has the form "key=value" optionally followed by "&key=value".
    private final void storeSessionCookies(String cookieValue) {
        List parts = cb.i_2.h0(cookieValue, new String[]{"&"}, false, 0, 6, null);
        String firstPart = (String) parts.get(0);
        String key = (String) cb.i_2.h0(firstPart, new String[]{"="}, false, 0, 6, null).get(0);
        String value;
        // Only the keys "Session" and "SecureKey" are stored, and any other key is ignored. The
        // case labels only narrow the match, and the equals check decides it.
        switch (key.hashCode()) {
        case -645326218:
            if (key.equals("Session")) {
                // For example, "Session=abc&Token=xyz" stores "abc" as the session id and "xyz" as
                // the session token. The key of the second part is not checked.
                value = (String) cb.i_2.h0((CharSequence) parts.get(0), new String[]{"="}, false, 0, 6, null).get(1);
                this.getUserDataService().setSessionId(value);
                // A Session cookie must carry a second "&" part with an "=" in it. Otherwise the
                // get call throws IndexOutOfBoundsException.
                String secondPart = (String) parts.get(1);
                List tokenPair = cb.i_2.h0(secondPart, new String[]{"="}, false, 0, 6, null);
                String sessionToken = (String) tokenPair.get(1);
                this.getUserDataService().setSessionToken(sessionToken);
            }
            break;
        case 1361847112:
            if (key.equals("SecureKey")) {
                // SecureKey uses only the first part, and anything after "&" is ignored.
                value = (String) cb.i_2.h0((CharSequence) parts.get(0), new String[]{"="}, false, 0, 6, null).get(1);
                this.getUserDataService().setSecureKey(value);
            }
        }

    }

    /**
     * Order matters: status and user data are cleared first, then the web session is requested
     * again. loginStatus gets the logged-in flag at once, without waiting for that request to
     * finish.
     */
    private final void resetSession(boolean clearMailAddress) {
        this.getUserStatusService().reset();
        this.getUserDataService().clearUserData(true);
        this.refreshLoginSession(clearMailAddress);
        this.loginStatus.h(this.getUserStatusService().isLoggedIn());
    }

    /**
     * A stored access token or a stored card number is enough to count as an existing customer.
     * Only when both are empty does initializeCustomer create a new account.
     */
    private final boolean hasStoredCredentials() {
        String accessToken = this.getUserDataService().getAccessToken();
        String cardNumber = this.getUserDataService().getCardNumber();
        return !k_2.a(accessToken, "") || !k_2.a(cardNumber, "");
    }

    /**
     * Requires an authorized user. Otherwise onDone runs at once and no request is made. After a
     * request, onDone runs on completion, before d() is called on disposables.
     */
    private final void fetchCardNumber(GetCardNumberType type, boolean clearSession, ua.a_2<ja.v_2> onDone) {
        if (!this.getUserStatusService().isAuthorized()) {
            onDone.invoke();
            return;
        }
        String accessToken = this.getUserDataService().getAccessToken();
        m8.a_2 disposables = new m8.a_2();

        a9.a_2.a(this.getApiClient().getCardNumber(accessToken, type,
            () -> { onDone.invoke(); disposables.d(); return ja.v_2.a; },
            success -> {
                // clearSession is passed on as clearMailAddress, so true means the login session
                // is requested with an empty mail address.
                if (success) { resetSession(clearSession); }
                else {
                    // ErrorMessages is looked up only on this failure path, using delegate index
                    // 6.
                    ja.h_2 errorMessages = zb.o_2.a(MyApplication.Companion.getKodein(), g0_2.b(new c0_2<ErrorMessages>() {}), null).c(null, propertyDelegates[6]);
                    // The message depends on the flow that asked. MEMBER reports nothing, so a
                    // failed background card check stays silent.
                    switch (type) {
                        case LOGIN: generalErrors.h(ErrorData.FACTORY.createError("getCardNumber", ((ErrorMessages) errorMessages.getValue()).getLoginError())); break;
                        case ADD_AUTH: generalErrors.h(ErrorData.FACTORY.createError("getCardNumber", ((ErrorMessages) errorMessages.getValue()).getAddPointError())); break;
                        case SIGN_UP: generalErrors.h(ErrorData.FACTORY.createError("getCardNumber", ((ErrorMessages) errorMessages.getValue()).getRegisterError())); break;
                        case MEMBER: break;
                    }
                }
                return ja.v_2.a;
            },
            errorMessage -> { generalErrors.h(ErrorData.FACTORY.createError("getCardNumber", errorMessage)); return ja.v_2.a; },
            timeOutMessage -> { generalErrors.h(ErrorData.FACTORY.createTimeout("getCardNumber", timeOutMessage)); return ja.v_2.a; }
        ), disposables);
    }

    /**
     * Both paths end in the same MEMBER card-number fetch, whose onDone passes TRUE to
     * loadingState and then calls e() on it. Returning customers skip account creation entirely.
     */
    public final void initializeCustomer() {
        if (this.hasStoredCredentials()) {
            this.fetchCardNumber(GetCardNumberType.MEMBER, false, () -> { loadingState.h(Boolean.TRUE); loadingState.e(); return ja.v_2.a; });
            this.registerFcmTokenIfPresent();
            return;
        }

        m8.a_2 disposables = new m8.a_2();
        a9.a_2.a(
            this.getApiClient().createAccount(
                () -> { disposables.d(); return ja.v_2.a; },
                success -> {
                    // The access token must be stored before fetchCardNumber runs, because that
                    // method reads it back from user data.
                    this.getUserDataService().setAccessToken(success.getData().getAccessToken());
                    this.getUserDataService().setOriginCardNumber(success.getData().getCardNumber());
                    this.fetchCardNumber(GetCardNumberType.MEMBER, false, () -> { loadingState.h(Boolean.TRUE); loadingState.e(); return ja.v_2.a; });
                    registerFcmTokenIfPresent();
                    return ja.v_2.a;
                },
                errorMessage -> {
                    // On failure loadingState gets FALSE, without the e() call made on the success
                    // path.
                    loadingState.h(Boolean.FALSE);
                    generalErrors.h(ErrorData.FACTORY.createError("initCustomer", errorMessage));
                    return ja.v_2.a;
                }
            ), disposables
        );
    }

    /**
     * initializeCustomer and finishLogout call e() on loadingState and logoutState, so this swaps
     * in new instances for the next run. Subscribers must call the getters again, since the
     * getters return whichever instance is current. The order-history cache is also emptied, so
     * the next fetchOrderHistory goes to the server.
     */
    public final void resetLoadingState() {
        c9.b_2 subject = c9.b_2.w();
        k_2.b(subject, "PublishSubject.create()");
        this.loadingState = subject;
        subject = c9.b_2.w();
        k_2.b(subject, "PublishSubject.create()");
        this.logoutState = subject;
        List emptyHistory = ka.j_2.g();
        this.cachedOrderHistory = emptyHistory;
    }

    public final j8.e_2<CardRankData> getCardRankEvents() {
        return this.cardRankEvents;
    }

    public final j8.e_2<ErrorData> getGeneralErrors() {
        return this.generalErrors;
    }

    public final j8.e_2<ErrorData> getRegisterErrors() {
        return this.registerErrors;
    }

    /**
     * Returns the instance current at call time; resetLoadingState replaces it.
     */
    public final j8.e_2<Boolean> getLoadingState() {
        return this.loadingState;
    }

    /**
     * Returns the instance current at call time; resetLoadingState replaces it.
     */
    public final j8.e_2<Boolean> getLogoutState() {
        return this.logoutState;
    }

    public final j8.e_2<Boolean> getAuthStatus() {
        return this.authStatus;
    }

    public final j8.e_2<Boolean> getLoginStatus() {
        return this.loginStatus;
    }

    public final j8.e_2<CustomerPointData> getPointEvents() {
        return this.pointEvents;
    }

    public final j8.e_2<CustomerCardData> getCardImageEvents() {
        return this.cardImageEvents;
    }

    public final j8.e_2<CheckinData> getCheckinEvents() {
        return this.checkinEvents;
    }

    public final j8.e_2<AddPointData> getAddPointEvents() {
        return this.addPointEvents;
    }

    public final j8.e_2<List<OrderHistoryData>> getOrderHistoryEvents() {
        return this.orderHistoryEvents;
    }

    public final j8.e_2<String> getBookmarkEvents() {
        return this.bookmarkEvents;
    }

    public final j8.e_2<ja.v_2> getAddBookmarkDone() {
        return this.addBookmarkDone;
    }

    public final j8.e_2<ja.v_2> getOtherCodeBookmarkDone() {
        return this.otherCodeBookmarkDone;
    }

    public final j8.e_2<BookmarkErrorData> getBookmarkErrors() {
        return this.deleteBookmarkErrors;
    }

    public final j8.e_2<BookmarkErrorData> getAddBookmarkErrors() {
        return this.addBookmarkErrors;
    }

    public final j8.e_2<BookmarkErrorData> getAddBookmarkByCodeErrors() {
        return this.addBookmarkByCodeErrors;
    }

    public final j8.e_2<BannerData> getBannerEvents() {
        return this.bannerEvents;
    }

    public final j8.e_2<ValidateCustomerData> getValidateCustomerEvents() {
        return this.validateCustomerEvents;
    }

    public final j8.e_2<ErrorData> getCsrfErrors() {
        return this.csrfErrors;
    }

    public final j8.e_2<String> getBackorderEvents() {
        return this.backorderEvents;
    }

    public final j8.e_2<String> getLimitedStockEvents() {
        return this.limitedStockEvents;
    }

    public final j8.e_2<String> getPriceCutEvents() {
        return this.priceCutEvents;
    }

    /**
     * Without a stored card number, no image is produced. A null barcode from generateBarcode also
     * sends nothing.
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
            this.cardImageEvents.h(new CustomerCardData(cardNumber, barcode));
        }

    }

    public final void fetchPoints() {
        String accessToken = this.getUserDataService().getAccessToken();
        m8.a_2 disposables = new m8.a_2();

        ApiClient client = this.getApiClient();
        ua.a_2<ja.v_2>               onComplete = () -> { disposables.d(); return ja.v_2.a; };
        ua.l_2<PointResult, ja.v_2>  onSuccess  = result -> {
                k_2.f(result, "result");
                // The point is sent as text, so a point of 120 becomes "120". The expiry is passed
                // on as returned.
                pointEvents.h(new CustomerPointData(String.valueOf(result.getData().getPoint()), result.getData().getExpire()));
                return ja.v_2.a;
            };
        ua.l_2<String, ja.v_2>       onError    = error -> {
                k_2.f(error, "error");
                generalErrors.h(ErrorData.FACTORY.createError("getUserPoint", error));
                return ja.v_2.a;
            };
        client.getUserPoint(accessToken, onComplete, onSuccess, onError);
    }

    public final void addPoint() {
        String accessToken = this.getUserDataService().getAccessToken();
        m8.a_2 disposables = new m8.a_2();

        ApiClient client = this.getApiClient();
        ua.a_2<ja.v_2>                 onComplete = () -> { disposables.d(); return ja.v_2.a; };
        ua.l_2<AddPointResult, ja.v_2> onSuccess  = result -> { addPointEvents.h(result.getData()); return ja.v_2.a; };
        ua.l_2<String, ja.v_2>         onError    = errorMessage -> { generalErrors.h(ErrorData.FACTORY.createError("addCheckInPoint", errorMessage)); return ja.v_2.a; };
        a9.a_2.a(client.addpoint(accessToken, onComplete, onSuccess, onError), disposables);
    }

    public final void checkIn(String id) {
        // id is required non-null and is forwarded unchanged to the check-in request.
        k_2.f(id, "id");
        String accessToken = this.getUserDataService().getAccessToken();
        m8.a_2 disposables = new m8.a_2();

        ApiClient client = this.getApiClient();
        ua.a_2<ja.v_2>                onComplete = () -> { disposables.d(); return ja.v_2.a; };
        ua.l_2<CheckinResult, ja.v_2> onSuccess  = result -> { k_2.f(result, "result"); checkinEvents.h(result.getData()); return ja.v_2.a; };
        ua.l_2<String, ja.v_2>        onError    = error -> { k_2.f(error, "error"); generalErrors.h(ErrorData.FACTORY.createError("checkIn", error)); return ja.v_2.a; };
        client.checkin(accessToken, id, onComplete, onSuccess, onError);
    }

    /**
     * Success ignores the card-number flag. It sends the stored card rank, or
     * CardRankData.EMPTY.create() when none is stored, so this path never sends null to
     * cardRankEvents.
     */
    public final void loadMemberCard() {
        String accessToken = this.getUserDataService().getAccessToken();

        m8.a_2 disposables = new m8.a_2();
        a9.a_2.a(
            this.getApiClient().getCardNumber(accessToken, GetCardNumberType.MEMBER,
                () -> { disposables.d(); return ja.v_2.a; },
                hasCard -> {
                    CardRankData cardRank = this.getUserDataService().getCardRank();
                    if (cardRank == null) {
                        cardRank = CardRankData.EMPTY.create();
                    }
                    this.cardRankEvents.h(cardRank);
                    return ja.v_2.a;
                },
                errorMessage -> { this.generalErrors.h(ErrorData.FACTORY.createError("getCardNumber", errorMessage)); return ja.v_2.a; },
                errorMessage -> { this.generalErrors.h(ErrorData.FACTORY.createTimeout("getCardNumber", errorMessage)); return ja.v_2.a; }
            ), disposables
        );
    }

    public final void loadLimitedStockList(String type, String goodsListId) {
        k_2.f(type, "type");
        k_2.f(goodsListId, "goodsListId");
        // The goods list is turned into a String by w6.f_2 before limitedStockEvents receives it.
        // Errors arrive as Object and are reported through toString().
        this.fetchPushNotificationGoods(type, goodsListId,
            result -> { String json = new w6.f_2().q(result); this.limitedStockEvents.h(json); return ja.v_2.a; },
            errorMessage -> { this.generalErrors.h(ErrorData.FACTORY.createError("getLimitedStock", errorMessage.toString())); return ja.v_2.a; }
        );
    }

    public final void loadBackorderList(String type, String goodsListId) {
        k_2.f(type, "type");
        k_2.f(goodsListId, "goodsListId");
        // Same shape as loadLimitedStockList; only the target stream and the error tag differ.
        this.fetchPushNotificationGoods(type, goodsListId,
            result -> { String json = new w6.f_2().q(result); this.backorderEvents.h(json); return ja.v_2.a; },
            errorMessage -> { this.generalErrors.h(ErrorData.FACTORY.createError("getBackorder", errorMessage.toString())); return ja.v_2.a; }
        );
    }

    public final void loadPriceCutList(String type, String goodsListId) {
        k_2.f(type, "type");
        k_2.f(goodsListId, "goodsListId");
        // Same shape as loadLimitedStockList; only the target stream and the error tag differ.
        this.fetchPushNotificationGoods(type, goodsListId,
            result -> { String json = new w6.f_2().q(result); this.priceCutEvents.h(json); return ja.v_2.a; },
            errorMessage -> { this.generalErrors.h(ErrorData.FACTORY.createError("getPriceCut", errorMessage.toString())); return ja.v_2.a; }
        );
    }

    /**
     * Shared by the three push-notification list loaders. type and goodsListId go to the request
     * unchanged, and only the result's data reaches onGoodsList.
     */
    private final void fetchPushNotificationGoods(String type, String goodsListId, ua.l_2<Object, ja.v_2> onGoodsList, ua.l_2<Object, ja.v_2> onError) {
        String accessToken = this.getUserDataService().getAccessToken();
        m8.a_2 disposables = new m8.a_2();

        a9.a_2.a(
            this.getApiClient().getPushNotificationGoodsList(accessToken, type, goodsListId, () -> { disposables.d(); return ja.v_2.a; },
                (result) -> { k_2.f(result, "result"); onGoodsList.invoke(result.getData()); return ja.v_2.a; },
                (errorMessage) -> { onError.invoke(errorMessage); return ja.v_2.a; }), disposables
        );
    }

    public final void fetchBookmarks() {
        String accessToken = this.getUserDataService().getAccessToken();
        m8.a_2 disposables = new m8.a_2();

        a9.a_2.a(
            this.getApiClient().getBookmark(accessToken, () -> { disposables.d(); return ja.v_2.a; },
                (result) -> {
                    k_2.f(result, "result");
                    // The bookmark data is turned into a String by w6.f_2 before it is sent.
                    String json = (new w6.f_2()).q(result.getData());
                    bookmarkEvents.h(json);
                    return ja.v_2.a;
                },
                (errorMessage) -> {
                    k_2.f(errorMessage, "errorMessage");
                    generalErrors.h(ErrorData.FACTORY.createError("getBookmark", errorMessage));
                    return ja.v_2.a;
                }), disposables
        );
    }

    /**
     * Success carries no item. A failure carries goods, so the failing item can be matched.
     */
    public final void addBookmark(String goods) {
        k_2.f(goods, "goods");
        String accessToken = this.getUserDataService().getAccessToken();
        m8.a_2 disposables = new m8.a_2();

        a9.a_2.a(
            this.getApiClient().addBookmark(accessToken, goods, () -> { disposables.d(); return ja.v_2.a; },
                (it) -> { k_2.f(it, "it"); addBookmarkDone.h(ja.v_2.a); return ja.v_2.a; },
                (errorMessage) -> {
                    k_2.f(errorMessage, "errorMessage");
                    addBookmarkErrors.h(new BookmarkErrorData(goods, ErrorData.FACTORY.createError("addBookmark", errorMessage)));
                    return ja.v_2.a;
                }), disposables
        );
    }

    /**
     * Success needs no action. Only failures are reported, tagged with goods.
     */
    public final void deleteBookmark(String goods) {
        k_2.f(goods, "goods");
        String accessToken = this.getUserDataService().getAccessToken();
        m8.a_2 disposables = new m8.a_2();

        a9.a_2.a(
            this.getApiClient().deleteBookmark(accessToken, goods, () -> { disposables.d(); return ja.v_2.a; },
                NoOpNothingResultCallback.INSTANCE,
                (errorMessage) -> {
                    k_2.f(errorMessage, "errorMessage");
                    deleteBookmarkErrors.h(new BookmarkErrorData(goods, ErrorData.FACTORY.createError("deleteBookmark", errorMessage)));
                    return ja.v_2.a;
                }), disposables
        );
    }

    /**
     * Runs only for a logged-in user; users who are not logged in go through createGuestSession.
     * With clearMailAddress true, "" is sent in place of the stored mail address.
     */
    public final void refreshLoginSession(boolean clearMailAddress) {
        if (!this.getUserStatusService().isLoggedIn()) return;

        String accessToken = this.getUserDataService().getAccessToken();
        String mailAddress = clearMailAddress ? "" : this.getUserDataService().getMailAddress();
        String csrfValue = this.getUserDataService().getCsrfToken();
        String csrfTime = this.getUserDataService().getCsrfTime();
        m8.a_2 disposables = new m8.a_2();

        a9.a_2.a(
            this.getApiClient().createLoginSession(accessToken, mailAddress, csrfValue, csrfTime,
                () -> { disposables.d(); return ja.v_2.a; },
                result -> {
                    this.getTracker().logLoginStatus(true);
                    // Each entry is both stored into user data and set as a cookie for the shop
                    // host. A later entry with the same key overwrites the stored value of an
                    // earlier one.
                    for (CreateLoginSessionData session : result.getData()) {
                        this.storeSessionCookies(session.getValue());
                        CookieManager.getInstance().setCookie("https://www.shop.example/", session.toCookieString());
                    }
                    // Cookies are flushed to storage before sessionReady becomes true, so code
                    // gated on isSessionReady sees them persisted.
                    CookieManager.getInstance().flush();
                    this.setSessionReady(true);
                    this.getTracker().trackUserId(result.getAdditionalData().getUserId());
                    return ja.v_2.a;
                },
                errorMessage -> { this.generalErrors.h(ErrorData.FACTORY.createError("getWebSession", errorMessage)); return ja.v_2.a; }
            ), disposables
        );
    }

    /**
     * Mirrors refreshLoginSession for users who are not logged in. No CSRF time is sent, and the
     * tracked user id is cleared instead of set.
     */
    public final void createGuestSession() {
        if (this.getUserStatusService().isLoggedIn()) return;

        String accessToken = this.getUserDataService().getAccessToken();
        String mailAddress = this.getUserDataService().getMailAddress();
        String csrfValue = this.getUserDataService().getCsrfToken();
        m8.a_2 disposables = new m8.a_2();

        a9.a_2.a(
            this.getApiClient().createGuestSession(accessToken, mailAddress, csrfValue,
                () -> { disposables.d(); return ja.v_2.a; },
                result -> {
                    this.getTracker().logLoginStatus(false);
                    for (CreateGuestSessionData session : result.getData()) {
                        this.storeSessionCookies(session.getValue());
                        CookieManager.getInstance().setCookie("https://www.shop.example/", session.toCookieString());
                    }
                    CookieManager.getInstance().flush();
                    this.setSessionReady(true);
                    this.getTracker().trackUserId((String) null);
                    return ja.v_2.a;
                },
                errorMessage -> { this.generalErrors.h(ErrorData.FACTORY.createError("getWebSession", errorMessage)); return ja.v_2.a; }
            ), disposables
        );
    }

    /**
     * The server's unsubscribe-logout error counts as a completed logout, so local state is
     * cleared anyway. Any other error or a timeout leaves the user logged in locally.
     */
    public final void logout() {
        String accessToken = this.getUserDataService().getAccessToken();
        m8.a_2 disposables = new m8.a_2();

        a9.a_2.a(
            this.getApiClient().logout(accessToken, () -> { disposables.d(); return ja.v_2.a; },
                it -> { this.finishLogout(LogoutSequence.NORMAL); return ja.v_2.a; },
                error -> {
                    // The expected message is looked up on each error, using delegate index 5.
                    String unsubscribeError = ((ErrorMessages) zb.o_2.a(MyApplication.Companion.getKodein(), g0_2.b(new c0_2<ErrorMessages>() {}), null).c(null, MemberRepository.propertyDelegates[5]).getValue()).getUnsubscribeLogoutError();
                    if (k_2.a(error, unsubscribeError)) { this.finishLogout(LogoutSequence.NORMAL); }
                    else { generalErrors.h(ErrorData.FACTORY.createError("logout", error)); }
                    return ja.v_2.a;
                },
                timeout -> { generalErrors.h(ErrorData.FACTORY.createTimeout("logout", timeout)); return ja.v_2.a; }
            ), disposables
        );
    }

    /**
     * Clears login status, user data and all WebView cookies before announcing the logout.
     * logoutState gets TRUE and then e(), so resetLoadingState must run before the next login
     * cycle. loginStatus then gets the flag as it is after logout.
     */
    public final void finishLogout(LogoutSequence sequence) {
        k_2.f(sequence, "sequence");
        this.getUserStatusService().logout();
        this.getUserDataService().clearUserData(true);
        CookieManager.getInstance().removeAllCookies(null);
        this.logoutState.h(Boolean.TRUE);
        this.logoutState.e();
        this.loginStatus.h(this.getUserStatusService().isLoggedIn());
        this.getTracker().trackUserId((String) null);
    }

    /**
     * Errors go to generalErrors, but timeouts go to registerErrors.
     */
    public final void registerGenericUser(String customerInfo, String csrfValue) {
        k_2.f(customerInfo, "customerInfo");
        k_2.f(csrfValue, "csrfValue");
        String accessToken = this.getUserDataService().getAccessToken();
        m8.a_2 disposables = new m8.a_2();

        a9.a_2.a(
            this.getApiClient().genericRegisterUser(accessToken, customerInfo, csrfValue, () -> { disposables.d(); return ja.v_2.a; },
                (it) -> {
                    k_2.f(it, "it");
                    getTracker().track(TrackingEvent.MEMBER_REGIST);
                    // Must come before fetchCardNumber, which does nothing unless the user is
                    // authorized.
                    this.getUserStatusService().setAuthorized(true);
                    fetchCardNumber(GetCardNumberType.SIGN_UP, false, NoOpCallback.INSTANCE);
                    return ja.v_2.a;
                },
                (errorMessage) -> {
                    k_2.f(errorMessage, "errorMessage");
                    generalErrors.h(ErrorData.FACTORY.createError("genericRegisterUser", errorMessage));
                    return ja.v_2.a;
                }, (timeoutMessage) -> {
                    k_2.f(timeoutMessage, "timeoutMessage");
                    registerErrors.h(ErrorData.FACTORY.createTimeout("genericRegisterUser", timeoutMessage));
                    return ja.v_2.a;
                }), disposables
        );
    }

    /**
     * The token is stored first, so registerFcmTokenIfPresent reads the new value. Without an
     * access token yet, it is only stored.
     */
    public final void updateFcmToken(String fcmToken) {
        k_2.f(fcmToken, "fcmToken");
        this.getUserDataService().setFcmToken(fcmToken);
        this.registerFcmTokenIfPresent();
    }

    /**
     * domain must match an entry of getAllowedHosts(), and a null list allows nothing. After that,
     * only "price_cut", "limited_stock" and "backorder" return true.
     */
    public final boolean shouldShowBadge(String type, String domain) {
        k_2.f(type, "type");
        k_2.f(domain, "domain");
        String[] allowedHosts = ScanSettings.instance.getAllowedHosts();
        boolean isAllowed = false;
        if (allowedHosts != null) {
            for (String allowedHost : allowedHosts) {
                if (k_2.a(domain, allowedHost)) isAllowed = true;
            }
        }

        if (!isAllowed) return false;

        // Any other type returns false, including one whose hash lands on a case label, because
        // the equals check decides.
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

    public final void refreshLoginStatus() { this.loginStatus.h(this.getUserStatusService().isLoggedIn()); }

    /**
     * The CSRF value from the response is passed on in ValidateCustomerData, together with the
     * validation result and error info.
     */
    public final void validateCustomer(String customerInfo) {
        k_2.f(customerInfo, "customerInfo");
        String accessToken = this.getUserDataService().getAccessToken();
        m8.a_2 disposables = new m8.a_2();

        a9.a_2.a(
            this.getApiClient().validateCustomer(accessToken, customerInfo, () -> { disposables.d(); return ja.v_2.a; },
                (result) -> {
                    k_2.f(result, "result");
                    validateCustomerEvents.h(new ValidateCustomerData(result.getData().getValidate_result(),
                        result.getData().getError_info(), result.getData().getCsrf_value()));
                    return ja.v_2.a;
                },
                (errorMessage) -> {
                    k_2.f(errorMessage, "errorMessage");
                    generalErrors.h(ErrorData.FACTORY.createError("validateCustomer", errorMessage));
                    return ja.v_2.a;
                }, (timeoutMessage) -> {
                    k_2.f(timeoutMessage, "timeoutMessage");
                    generalErrors.h(ErrorData.FACTORY.createTimeout("validateCustomer", timeoutMessage));
                    return ja.v_2.a;
                }), disposables
        );
    }

    /**
     * Success goes to otherCodeBookmarkDone, which is separate from addBookmarkDone. Errors carry
     * the code.
     */
    public final void addBookmarkByOtherCode(String code) {
        k_2.f(code, "code");
        String accessToken = this.getUserDataService().getAccessToken();
        m8.a_2 disposables = new m8.a_2();

        a9.a_2.a(
            this.getApiClient().addBookmarkByOtherCode(accessToken, code, () -> { disposables.d(); return ja.v_2.a; },
                (it) -> {
                    k_2.f(it, "it");
                    otherCodeBookmarkDone.h(ja.v_2.a);
                    return ja.v_2.a;
                },
                (errorMessage) -> {
                    k_2.f(errorMessage, "errorMessage");
                    addBookmarkByCodeErrors.h(new BookmarkErrorData(code, ErrorData.FACTORY.createError("addBookmarkByOtherCode", errorMessage)));
                    return ja.v_2.a;
                }), disposables
        );
    }

    /**
     * Without forceRefresh, a non-empty cache is sent again with no request. An empty cache,
     * including an empty list from the server, always triggers a request.
     */
    public final void fetchOrderHistory(boolean forceRefresh) {
        if (!forceRefresh && !this.cachedOrderHistory.isEmpty()) {
            this.orderHistoryEvents.h(this.cachedOrderHistory);
            return;
        }

        String accessToken = this.getUserDataService().getAccessToken();
        m8.a_2 disposables = new m8.a_2();

        a9.a_2.a(
            this.getApiClient().getHistoryList(accessToken, () -> { disposables.d(); return ja.v_2.a; },
                (result) -> {
                    k_2.f(result, "result");
                    // The cache is replaced before sending, so later cached reads return this same
                    // list.
                    cachedOrderHistory = result.getData();
                    orderHistoryEvents.h(cachedOrderHistory);
                    return ja.v_2.a;
                },
                (error) -> {
                    k_2.f(error, "error");
                    generalErrors.h(ErrorData.FACTORY.createError("getOrderHistory", error));
                    return ja.v_2.a;
                }), disposables
        );
    }

    public final void fetchBanner() {
        String accessToken = this.getUserDataService().getAccessToken();
        m8.a_2 disposables = new m8.a_2();

        a9.a_2.a(
            this.getApiClient().getBanner(accessToken, () -> { disposables.d(); return ja.v_2.a; },
                (result) -> {
                    bannerEvents.h(result.getData());
                    return ja.v_2.a;
                },
                (error) -> {
                    k_2.f(error, "error");
                    generalErrors.h(ErrorData.FACTORY.createError("getMemberBanner", error));
                    return ja.v_2.a;
                }), disposables
        );
    }

    /**
     * All four arguments are required non-null. Errors of type "CsrfOverTime" go to csrfErrors;
     * other errors and timeouts go to generalErrors.
     */
    public final void login(String mailAddress, String password, String csrfToken, String csrfTime) {
        k_2.f(mailAddress, "mailAddress");
        k_2.f(password, "password");
        k_2.f(csrfToken, "csrfToken");
        k_2.f(csrfTime, "csrfTime");
        String accessToken = this.getUserDataService().getAccessToken();
        m8.a_2 disposables = new m8.a_2();

        a9.a_2.a(
            this.getApiClient().login(accessToken, mailAddress, password, csrfToken, csrfTime, () -> { disposables.d(); return ja.v_2.a; },
                (result) -> {
                    k_2.f(result, "result");
                    // When additional authentication is required, the mail address is kept in
                    // pendingMailAddress and authStatus gets TRUE. Nothing else is stored.
                    if (!result.getData().getAdditionalAuthentication()) {
                        this.getUserDataService().setOriginCardNumber(result.getData().getOriginCardNumber());
                        boolean isEmpty = result.getData().getOriginCardNumber().length() == 0;
                        // An empty or different origin card number needs a card-number fetch, and
                        // authorization is set first because fetchCardNumber requires it. A number
                        // equal to the stored one only rebuilds the session.
                        if (isEmpty || !k_2.a(result.getData().getOriginCardNumber(), this.getUserDataService().getCardNumber())) {
                            this.getUserStatusService().setAuthorized(true);
                            this.fetchCardNumber(GetCardNumberType.LOGIN, false, NoOpCallback.INSTANCE);
                        } else {
                            this.resetSession(false);
                        }
                    } else {
                        this.pendingMailAddress = mailAddress;
                        this.authStatus.h(Boolean.TRUE);
                    }
                    return ja.v_2.a;
                },
                (error, type) -> {
                    k_2.f(error, "error");
                    k_2.f(type, "type");
                    // This error still leads to the card fetch, but with clearSession true, so the
                    // session is rebuilt with an empty mail address.
                    if (k_2.a(type, "OriginECCustomerError")) {
                        this.getUserStatusService().setAuthorized(true);
                        this.fetchCardNumber(GetCardNumberType.LOGIN, true, NoOpCallback.INSTANCE);
                    } else {
                        (k_2.a(type, "CsrfOverTime") ? this.csrfErrors : this.generalErrors).h(ErrorData.FACTORY.createError("login", error));
                    }
                    return ja.v_2.a;
                },
                (timeout) -> {
                    k_2.f(timeout, "timeout");
                    this.generalErrors.h(ErrorData.FACTORY.createTimeout("login", timeout));
                    return ja.v_2.a;
                }), disposables
        );
    }

    /**
     * All ten fields are required non-null. Success rebuilds the session and keeps the stored mail
     * address.
     */
    public final void registerUser(String mailAddress, String password, String phoneNumber, String lastName, String firstName, String zip, String sex, String birthYear, String birthMonth, String birthDay) {
        k_2.f(mailAddress, "mailAddress");
        k_2.f(password, "password");
        k_2.f(phoneNumber, "phoneNumber");
        k_2.f(lastName, "lastName");
        k_2.f(firstName, "firstName");
        k_2.f(zip, "zip");
        k_2.f(sex, "sex");
        k_2.f(birthYear, "birthYear");
        k_2.f(birthMonth, "birthMonth");
        k_2.f(birthDay, "birthDay");
        String accessToken = this.getUserDataService().getAccessToken();
        m8.a_2 disposables = new m8.a_2();

        a9.a_2.a(
            this.getApiClient().registerUser(accessToken, mailAddress, password, phoneNumber, lastName, firstName, zip, sex, birthYear, birthMonth, birthDay, () -> { disposables.d(); return ja.v_2.a; },
                (it) -> {
                    k_2.f(it, "it");
                    resetSession(false);
                    return ja.v_2.a;
                },
                (errorMessage) -> {
                    k_2.f(errorMessage, "errorMessage");
                    generalErrors.h(ErrorData.FACTORY.createError("register", errorMessage));
                    return ja.v_2.a;
                }, (timeoutMessage) -> {
                    k_2.f(timeoutMessage, "timeoutMessage");
                    generalErrors.h(ErrorData.FACTORY.createTimeout("register", timeoutMessage));
                    return ja.v_2.a;
                }), disposables
        );
    }

    /**
     * Shares addBookmarkDone with addBookmark, but errors go to generalErrors without the goods.
     */
    public final void addMultiBookmark(String goods) {
        k_2.f(goods, "goods");
        String accessToken = this.getUserDataService().getAccessToken();
        m8.a_2 disposables = new m8.a_2();

        a9.a_2.a(
            this.getApiClient().addMultiBookmark(accessToken, goods, () -> { disposables.d(); return ja.v_2.a; },
                (it) -> {
                    k_2.f(it, "it");
                    addBookmarkDone.h(ja.v_2.a);
                    return ja.v_2.a;
                },
                (errorMessage) -> {
                    k_2.f(errorMessage, "errorMessage");
                    generalErrors.h(ErrorData.FACTORY.createError("addMultiBookmark", errorMessage));
                    return ja.v_2.a;
                }), disposables
        );
    }

    /**
     * Same flow as login's path without additional authentication, using ADD_AUTH to choose the
     * failure message. There is no CSRF branch, so every other error goes to generalErrors under
     * "auth".
     */
    public final void authorize(String authCode) {
        k_2.f(authCode, "authCode");
        String accessToken = this.getUserDataService().getAccessToken();
        m8.a_2 disposables = new m8.a_2();

        a9.a_2.a(
            this.getApiClient().authorize(accessToken, authCode, () -> { disposables.d(); return ja.v_2.a; },
                (result) -> {
                    k_2.f(result, "result");
                    this.getUserDataService().setOriginCardNumber(result.getData().getOriginCardNumber());
                    boolean isEmpty = result.getData().getOriginCardNumber().length() == 0;
                    if (isEmpty || !k_2.a(result.getData().getOriginCardNumber(), this.getUserDataService().getCardNumber())) {
                        this.getUserStatusService().setAuthorized(true);
                        this.fetchCardNumber(GetCardNumberType.ADD_AUTH, false, NoOpCallback.INSTANCE);
                    } else {
                        this.resetSession(false);
                    }
                    return ja.v_2.a;
                },
                (error, type) -> {
                    k_2.f(error, "error");
                    k_2.f(type, "type");
                    if (k_2.a(type, "OriginECCustomerError")) {
                        this.getUserStatusService().setAuthorized(true);
                        this.fetchCardNumber(GetCardNumberType.ADD_AUTH, true, NoOpCallback.INSTANCE);
                    } else {
                        this.generalErrors.h(ErrorData.FACTORY.createError("auth", error));
                    }
                    return ja.v_2.a;
                },
                (timeout) -> {
                    k_2.f(timeout, "timeout");
                    this.generalErrors.h(ErrorData.FACTORY.createTimeout("auth", timeout));
                    return ja.v_2.a;
                }), disposables
        );
    }
}
