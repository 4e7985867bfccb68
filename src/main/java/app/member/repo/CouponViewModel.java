/*
 * Holds coupon state for the member screens and publishes results through RxJava PublishSubjects.
 * loadCoupons, fetchCouponDetail and useCoupon each read the access token from UserDataService and
 * call ApiClient with three callbacks: a success handler, an error handler and a disposer bound to
 * a per-request CompositeDisposable. Success handlers update the cached list or detail where
 * relevant and emit on the matching subject. Error handlers emit ErrorData, tagged with the
 * operation name, on one shared error subject. PublishSubjects do not replay, so callers should
 * subscribe through the Observable getters before they trigger a request.
 */
package app.member.repo;

import java.util.List;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.api.ApiClient;
import jp.co.cydebex.members.model.api.CouponData;
import jp.co.cydebex.members.model.api.CouponDetailResult;
import jp.co.cydebex.members.model.api.CouponListResult;
import jp.co.cydebex.members.model.api.UseCouponData;
import jp.co.cydebex.members.model.api.UseCouponResult;

import kotlin.reflect.KProperty;

import app.model.CouponDetailData2;
import app.model.ErrorData;

import jp.co.cydebex.members.services.UserDataService;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

public final class CouponViewModel {

    /**
     * Kodein-backed lazy delegate that is resolved on the first getApiClient call.
     */
    private final Lazy apiClient;
    /**
     * A PublishSubject emits only to observers subscribed at the time of onNext. An observer that
     * subscribes late misses earlier details and must read getCouponDetail instead.
     */
    private final PublishSubject<CouponDetailData2> couponDetailSubject;
    private final PublishSubject<List<CouponData>> couponListSubject;
    /**
     * Holds the last successfully fetched detail. It is null before the first fetch and after
     * clearCouponDetail.
     */
    private CouponDetailData2 couponDetail;
    /**
     * This subject is shared by all three operations. Observers tell errors apart by the tag
     * passed to ErrorData.FACTORY.createError.
     */
    private final PublishSubject<ErrorData> errorSubject;
    /**
     * Property metadata for the two delegated properties. The constructor passes index 0 for
     * userDataService and index 1 for apiClient to provideDelegate, so the order here must match.
     */
    static final KProperty[] delegates = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CouponViewModel.class), "userDataService", "getUserDataService()Ljp/co/cydebex/members/services/UserDataService;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CouponViewModel.class), "apiClient", "getApiClient()Ljp/co/cydebex/members/api/ApiClient;"))};
    private final Lazy userDataService;
    /**
     * Cached coupon list. An empty list is treated as "not loaded", so an empty server result gets
     * fetched again on every non-forced load.
     */
    private List<CouponData> coupons;
    private final PublishSubject<UseCouponData> useCouponSubject;

    public CouponViewModel() {
        super();
        // Looks up the bound UserDataService by type with a null tag. The lookup is deferred until
        // the Lazy is first read.
        this.userDataService = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new TypeReference<UserDataService>() {}), null).provideDelegate(this, CouponViewModel.delegates[0]);
        this.apiClient = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new TypeReference<ApiClient>() {}), null).provideDelegate(this, CouponViewModel.delegates[1]);
        PublishSubject<ErrorData> errors = PublishSubject.create();
        // Throws at once if create returned null, instead of failing later inside a handler.
        Intrinsics.checkExpressionValueIsNotNull(errors, "PublishSubject.create<ErrorData>()");
        this.errorSubject = errors;
        PublishSubject<List<CouponData>> couponLists = PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(couponLists, "PublishSubject.create<List<CouponData>>()");
        this.couponListSubject = couponLists;
        // Starting empty guarantees that the first loadCoupons call goes to the network even
        // without forceReload.
        this.coupons = CollectionsKt.emptyList();
        PublishSubject<CouponDetailData2> couponDetails = PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(couponDetails, "PublishSubject.create<CouponDetailData2>()");
        this.couponDetailSubject = couponDetails;
        PublishSubject<UseCouponData> useCouponResults = PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(useCouponResults, "PublishSubject.create<UseCouponData>()");
        this.useCouponSubject = useCouponResults;
    }

    /**
     * These static accessors let the local handler classes inside the request methods read and
     * write this instance's private subjects and caches.
     */
    public static final PublishSubject access$getCouponDetailSubject$p(CouponViewModel viewModel) {
        return viewModel.couponDetailSubject;
    }

    public static final PublishSubject access$getCouponListSubject$p(CouponViewModel viewModel) {
        return viewModel.couponListSubject;
    }

    public static final List access$getCoupons$p(CouponViewModel viewModel) {
        return viewModel.coupons;
    }

    public static final PublishSubject access$getErrorSubject$p(CouponViewModel viewModel) {
        return viewModel.errorSubject;
    }

    public static final PublishSubject access$getUseCouponSubject$p(CouponViewModel viewModel) {
        return viewModel.useCouponSubject;
    }

    public static final void access$setCouponDetail$p(CouponViewModel viewModel, CouponDetailData2 detail) {
        viewModel.couponDetail = detail;
    }

    public static final void access$setCoupons$p(CouponViewModel viewModel, List coupons) {
        viewModel.coupons = coupons;
    }

    private final ApiClient getApiClient() {
        // The first call resolves the dependency through Kodein, and later calls return the same
        // instance from the Lazy.
        return ((ApiClient)this.apiClient.getValue());
    }

    private final UserDataService getUserDataService() {
        return ((UserDataService)this.userDataService.getValue());
    }

    /**
     * Only the cache is cleared; no emission reaches observeCouponDetail subscribers.
     * getCouponDetail returns null until the next successful fetch.
     */
    public final void clearCouponDetail() {
        this.couponDetail = null;
    }

    public final void fetchCouponDetail(String couponId) {
        Intrinsics.checkParameterIsNotNull(couponId, "couponId");
        // The token is read once per call, so a token refreshed after this point is not seen by
        // the in-flight request.
        String token = this.getUserDataService().getAccessToken();
        // Each request gets its own composite, so disposing one request's subscription leaves the
        // others untouched.
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        final class CouponDetailHandler extends Lambda implements Function1 {
            CouponDetailHandler() {
                super(1);
            }

            /**
             * The detail is cached before it is emitted, so a subscriber that calls
             * getCouponDetail inside onNext sees the new value.
             */
            public final void onSuccess(CouponDetailResult result) {
                Intrinsics.checkParameterIsNotNull(result, "result");
                CouponDetailData2 detail = new CouponDetailData2(result.getData());
                CouponViewModel.access$setCouponDetail$p(CouponViewModel.this, detail);
                CouponViewModel.access$getCouponDetailSubject$p(CouponViewModel.this).onNext(detail);
            }

            @Override
            public Object invoke(Object result) {
                onSuccess((CouponDetailResult) result);
                return Unit.INSTANCE;
            }
        }

        final class CouponDetailErrorHandler extends Lambda implements Function1 {
            CouponDetailErrorHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object errorMessage) {
                invoke((String) errorMessage);
                return Unit.INSTANCE;
            }

            public final void invoke(String errorMessage) {
                Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
                // Tags the message with "getCouponDetailData" so subscribers to getErrors can tell
                // which request failed.
                CouponViewModel.access$getErrorSubject$p(CouponViewModel.this).onNext(ErrorData.FACTORY.createError("getCouponDetailData", errorMessage));
            }
        }

        ApiClient apiClient = this.getApiClient();
        CouponDetailDisposer onComplete = new CouponDetailDisposer(disposables);
        CouponDetailHandler onSuccess = new CouponDetailHandler();
        CouponDetailErrorHandler onError = new CouponDetailErrorHandler();
        // addTo puts the Disposable returned by the call into this request's composite, which the
        // disposer clears when it is invoked.
        io.reactivex.rxkotlin.DisposableKt.addTo(apiClient.getCouponDetail(token, couponId, onComplete, onSuccess, onError), disposables);
    }

    /**
     * Returns the subject itself as an Observable, with no replay and no initial value.
     */
    public final Observable<CouponDetailData2> observeCouponDetail() {
        return this.couponDetailSubject;
    }

    public final CouponDetailData2 getCouponDetail() {
        return this.couponDetail;
    }

    /**
     * Emits both cache hits and fresh network results from loadCoupons.
     */
    public final Observable<List<CouponData>> getCouponList() {
        return this.couponListSubject;
    }

    /**
     * Example: with forceReload false and 3 cached coupons, the 3 are emitted synchronously on the
     * caller's thread and no request is made. With forceReload true, or with an empty cache, a
     * network fetch replaces the cache.
     */
    public final void loadCoupons(boolean forceReload) {
        // Serve the cached list unless a reload is requested or nothing is cached yet
        if(!forceReload && !this.coupons.isEmpty()) {
            this.couponListSubject.onNext(this.coupons);
            return;
        }

        String token = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        final class CouponListHandler extends Lambda implements Function1 {
            CouponListHandler() {
                super(1);
            }

            public final void onSuccess(CouponListResult result) {
                Intrinsics.checkParameterIsNotNull(result, "result");
                // Overwrites the cache with the server's list. The next line re-reads the field so
                // the emitted list is the cached one.
                CouponViewModel.access$setCoupons$p(CouponViewModel.this, result.getData());
                CouponViewModel.access$getCouponListSubject$p(CouponViewModel.this).onNext(CouponViewModel.access$getCoupons$p(CouponViewModel.this));
            }

            @Override
            public Object invoke(Object result) {
                onSuccess((CouponListResult) result);
                return Unit.INSTANCE;
            }
        }

        final class CouponListErrorHandler extends Lambda implements Function1 {
            CouponListErrorHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object errorMessage) {
                invoke((String) errorMessage);
                return Unit.INSTANCE;
            }

            public final void invoke(String errorMessage) {
                Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
                // Errors are tagged "getCouponList". The cache is left unchanged on failure, so
                // earlier data is still served on the next non-forced load.
                CouponViewModel.access$getErrorSubject$p(CouponViewModel.this).onNext(ErrorData.FACTORY.createError("getCouponList", errorMessage));
            }
        }

        ApiClient apiClient = this.getApiClient();
        CouponListDisposer onComplete = new CouponListDisposer(disposables);
        CouponListHandler onSuccess = new CouponListHandler();
        CouponListErrorHandler onError = new CouponListErrorHandler();
        // Same wiring as fetchCouponDetail, but the call carries no coupon id.
        io.reactivex.rxkotlin.DisposableKt.addTo(apiClient.getCouponList(token, onComplete, onSuccess, onError), disposables);
    }

    /**
     * A single stream carries failures from loadCoupons, fetchCouponDetail and useCoupon.
     */
    public final Observable<ErrorData> getErrors() {
        return this.errorSubject;
    }

    public final Observable<UseCouponData> getUseCouponResult() {
        return this.useCouponSubject;
    }

    /**
     * Neither the cached list nor the cached detail is touched here. loadCoupons(false) afterwards
     * still serves the list fetched before the coupon was used.
     */
    public final void useCoupon(String couponId, String store) {
        Intrinsics.checkParameterIsNotNull(couponId, "couponId");
        Intrinsics.checkParameterIsNotNull(store, "store");
        String token = this.getUserDataService().getAccessToken();
        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        final class UseCouponHandler extends Lambda implements Function1 {
            UseCouponHandler() {
                super(1);
            }

            public final void onSuccess(UseCouponResult result) {
                Intrinsics.checkParameterIsNotNull(result, "result");
                // Only the result's data is forwarded; nothing is cached, so late subscribers
                // never see it.
                CouponViewModel.access$getUseCouponSubject$p(CouponViewModel.this).onNext(result.getData());
            }

            @Override
            public Object invoke(Object result) {
                onSuccess((UseCouponResult) result);
                return Unit.INSTANCE;
            }
        }

        final class UseCouponErrorHandler extends Lambda implements Function1 {
            UseCouponErrorHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object errorMessage) {
                invoke((String) errorMessage);
                return Unit.INSTANCE;
            }

            public final void invoke(String errorMessage) {
                Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
                // Errors are tagged "useCoupon" on the shared error subject.
                CouponViewModel.access$getErrorSubject$p(CouponViewModel.this).onNext(ErrorData.FACTORY.createError("useCoupon", errorMessage));
            }
        }

        ApiClient apiClient = this.getApiClient();
        UseCouponDisposer onComplete = new UseCouponDisposer(disposables);
        UseCouponHandler onSuccess = new UseCouponHandler();
        UseCouponErrorHandler onError = new UseCouponErrorHandler();
        // The coupon id and store are both sent with the token. Both are null-checked above, so an
        // empty string passes through unchanged.
        io.reactivex.rxkotlin.DisposableKt.addTo(apiClient.useCoupon(token, couponId, store, onComplete, onSuccess, onError), disposables);
    }
}
