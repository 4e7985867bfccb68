/*
 * Turns events from the injected member and coupon repositories into LiveData values that a member
 * home screen observes. It also forwards screen actions back to those repositories and to the menu
 * model. The constructor resolves six dependencies through Kodein delegates, then subscribes to
 * nine repository streams, keeping every subscription in one CompositeDisposable. The streams
 * chain: a card emission fetches points, a points emission loads coupons, and a coupon list
 * emission fetches the banner. One boolean, fromThis, is shared by the coupon-detail and banner
 * handlers and decides whether their results are posted.
 */
package app.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.common.LinkPolicy;
import app.member.repo.CouponViewModel;
import app.member.repo.MemberRepository;
import app.member.repo.MenuModel;
import app.model.CardRankData;
import app.model.CouponDetailData2;
import app.model.CustomerCardData;
import app.model.CustomerPointData;
import app.model.ErrorData;
import jp.co.cydebex.members.services.UserStatusService;
import app.strings.EmptyValueStrings;

import java.util.List;

import kotlin.reflect.KProperty;
import kotlin.Lazy;
import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.model.api.BannerData;
import jp.co.cydebex.members.model.api.CouponData;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.KodeinProperty;

public final class MemberHomeViewModel extends AndroidViewModel {

    /**
     * The Lazy fields below come from Kodein provideDelegate calls in the constructor; a Lazy
     * keeps the value from its first access, so each private getter returns that same instance on
     * every later call.
     */
    private final Lazy customerModel$delegate;
    private final Lazy couponModel$delegate;
    private final Lazy menuModel$delegate;
    private final Lazy errorMessageSetting$delegate;
    private final Lazy displayMessage$delegate;
    private final Lazy userStatusService$delegate;

    /**
     * Every write to these holders uses postValue, which may be called off the main thread and
     * delivers on it; if several posts arrive before delivery, observers see only the last one.
     */
    private final MutableLiveData<java.lang.Boolean> loginStatus;
    private final MutableLiveData<String> userPoints;
    private final MutableLiveData<String> pointsSummary;
    private final MutableLiveData<String> barcodeText;
    private final MutableLiveData<Bitmap> barcodeImage;
    private final MutableLiveData<CardRankData> cardRank;
    private final MutableLiveData<List<CouponData>> couponList;
    private final MutableLiveData<CouponDetailData2> couponDetail;
    private final MutableLiveData<String> errorMessage;
    private final MutableLiveData<java.lang.Boolean> loading;
    private final MutableLiveData<BannerData> bannerData;
    private final MutableLiveData<String> bannerLink;
    /**
     * Written once, in the constructor, from isSessionReady; nothing else in this class posts to
     * it.
     */
    private MutableLiveData<java.lang.Boolean> memberFlag;
    // Nothing in the models reports an expired token any more (ApiClient refreshes it and retries),
    // so this only carries what is posted to it.
    private final MutableLiveData<java.lang.Boolean> tokenExpired;
    /**
     * Set to true by selectCoupon and requestCouponList, and reset to false by the coupon-detail
     * and banner handlers after each of their emissions, whether or not they posted it. Because
     * both handlers share it, whichever of the two emits first clears it, and a following emission
     * of the other is not posted.
     */
    private boolean fromThis;
    /**
     * Holds all nine stream subscriptions made in the constructor, so that clearDisposables can
     * end them together.
     */
    private final CompositeDisposable disposables;

    // ---------------------------------------------------------------------------
    // delegate accessors
    // ---------------------------------------------------------------------------

    private MemberRepository getCustomerModel() {
        // Index 0 of propertyRefs matches the delegate made for this field in the constructor; the
        // other getters pair their Lazy with indexes 1, 2, 4 and 5 the same way.
        Lazy lazy = this.customerModel$delegate;
        KProperty prop = MemberHomeViewModel.propertyRefs[0];
        return (MemberRepository) lazy.getValue();
    }

    private CouponViewModel getCouponModel() {
        Lazy lazy = this.couponModel$delegate;
        KProperty prop = MemberHomeViewModel.propertyRefs[1];
        return (CouponViewModel) lazy.getValue();
    }

    private MenuModel getMenuModel() {
        Lazy lazy = this.menuModel$delegate;
        KProperty prop = MemberHomeViewModel.propertyRefs[2];
        return (MenuModel) lazy.getValue();
    }

    private EmptyValueStrings getDisplayMessage() {
        Lazy lazy = this.displayMessage$delegate;
        KProperty prop = MemberHomeViewModel.propertyRefs[4];
        return (EmptyValueStrings) lazy.getValue();
    }

    private UserStatusService getUserStatusService() {
        Lazy lazy = this.userStatusService$delegate;
        KProperty prop = MemberHomeViewModel.propertyRefs[5];
        return (UserStatusService) lazy.getValue();
    }

    // ---------------------------------------------------------------------------
    // getters
    // ---------------------------------------------------------------------------

    public final MutableLiveData<java.lang.Boolean> getLoginStatus() {
        return this.loginStatus;
    }

    public final MutableLiveData<Bitmap> getBarcodeImage() {
        return this.barcodeImage;
    }

    public final MutableLiveData<String> getBarcodeText() {
        return this.barcodeText;
    }

    public final MutableLiveData<String> getPointsSummary() {
        return this.pointsSummary;
    }

    public final MutableLiveData<CardRankData> getCardRank() {
        return this.cardRank;
    }

    public final MutableLiveData<CouponDetailData2> getCouponDetail() {
        return this.couponDetail;
    }

    public final MutableLiveData<List<CouponData>> getCouponList() {
        return this.couponList;
    }

    public final MutableLiveData<String> getUserPoints() {
        return this.userPoints;
    }

    public final MutableLiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final MutableLiveData<BannerData> getBannerData() {
        return this.bannerData;
    }

    public final MutableLiveData<String> getBannerLink() {
        return this.bannerLink;
    }

    public final MutableLiveData<java.lang.Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<java.lang.Boolean> getMemberFlag() {
        return this.memberFlag;
    }

    public final MutableLiveData<java.lang.Boolean> getTokenExpired() {
        return this.tokenExpired;
    }

    // ---------------------------------------------------------------------------
    // constructor
    // ---------------------------------------------------------------------------

    public MemberHomeViewModel(Application application) {
        super(application);
        // Every dependency is looked up in the application-wide Kodein container on
        // MyApplication's companion; each TypeReference subclass keeps its generic type at
        // runtime, so the lookup knows which type to resolve.
        MyApplication.Companion companion = MyApplication.Companion;
        KodeinProperty t2 = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new CustomerModelToken()), null);
        // provideDelegate binds the lookup to this object and to propertyRefs[0]; the index passed
        // here must match the one the matching getter reads.
        this.customerModel$delegate = t2.provideDelegate(this, MemberHomeViewModel.propertyRefs[0]);
        this.couponModel$delegate = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new CouponModelToken()), null).provideDelegate(this, MemberHomeViewModel.propertyRefs[1]);
        this.menuModel$delegate = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new MenuModelToken()), null).provideDelegate(this, MemberHomeViewModel.propertyRefs[2]);
        this.errorMessageSetting$delegate = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new ErrorMessagesToken()), null).provideDelegate(this, MemberHomeViewModel.propertyRefs[3]);
        this.displayMessage$delegate = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new DisplayMessageToken()), null).provideDelegate(this, MemberHomeViewModel.propertyRefs[4]);
        this.userStatusService$delegate = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new UserStatusServiceToken()), null).provideDelegate(this, MemberHomeViewModel.propertyRefs[5]);

        // The LiveData holders and the CompositeDisposable must exist before the subscriptions
        // below, because the handlers post to these holders and each subscription is added to the
        // composite.
        this.loginStatus = new MutableLiveData<>();
        this.userPoints = new MutableLiveData<>();
        this.pointsSummary = new MutableLiveData<>();
        this.barcodeText = new MutableLiveData<>();
        this.barcodeImage = new MutableLiveData<>();
        this.cardRank = new MutableLiveData<>();
        this.couponList = new MutableLiveData<>();
        this.couponDetail = new MutableLiveData<>();
        this.errorMessage = new MutableLiveData<>();
        this.loading = new MutableLiveData<>();
        this.bannerData = new MutableLiveData<>();
        this.bannerLink = new MutableLiveData<>();
        this.memberFlag = new MutableLiveData<>();
        this.tokenExpired = new MutableLiveData<>();
        this.disposables = new CompositeDisposable();

        // First read of the customer model, which resolves its Lazy; the result of isSessionReady
        // becomes the initial member flag.
        this.memberFlag.postValue(this.getCustomerModel().isSessionReady());

        // Mirrors each login state emission into loginStatus.
        Disposable loginStatusDisposable = this.getCustomerModel().getLoginStatus().subscribe((Consumer<java.lang.Boolean>) new Consumer<java.lang.Boolean>() {
            @Override
            public void accept(java.lang.Boolean isLoggedIn) {
                MemberHomeViewModel.this.getLoginStatus().postValue(isLoggedIn);
            }
        });
        // addTo puts the subscription into disposables so that clearDisposables ends it; the same
        // is done after every subscribe below.
        io.reactivex.rxkotlin.DisposableKt.addTo(loginStatusDisposable, this.disposables);

        Disposable cardImageDisposable = this.getCustomerModel().getCardImageEvents().subscribe((Consumer<CustomerCardData>) new Consumer<CustomerCardData>() {
            @Override
            public void accept(CustomerCardData customerCardData) {
                // On each card emission, first asks the customer model to fetch points, which
                // starts the points, coupons and banner chain, then posts the card number and
                // barcode image.
                MemberHomeViewModel.this.refreshCardData();
                MemberHomeViewModel.this.getBarcodeText().postValue(customerCardData.getCardNumber());
                MemberHomeViewModel.this.getBarcodeImage().postValue(customerCardData.getBarcode());
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(cardImageDisposable, this.disposables);

        Disposable pointDisposable = this.getCustomerModel().getPointEvents().subscribe((Consumer<CustomerPointData>) new Consumer<CustomerPointData>() {
            @Override
            public void accept(CustomerPointData customerPointData) {
                // Starts a forced coupon load before posting the points, so a coupon list and then
                // a banner follow each points emission.
                MemberHomeViewModel.this.requestPoints(true);
                MemberHomeViewModel.this.getUserPoints().postValue(customerPointData.getPoint());
                // An empty expiry is shown as the dash text from EmptyValueStrings: expire ""
                // posts getDash(), while any other text is posted as it is.
                if (customerPointData.getExpire().length() == 0) {
                    MemberHomeViewModel.this.getPointsSummary().postValue(MemberHomeViewModel.this.getDisplayMessage().getDash());
                } else {
                    MemberHomeViewModel.this.getPointsSummary().postValue(customerPointData.getExpire());
                }
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(pointDisposable, this.disposables);

        Disposable generalErrorDisposable = this.getCustomerModel().getGeneralErrors().subscribe((Consumer<ErrorData>) new Consumer<ErrorData>() {
            @Override
            public void accept(ErrorData errorData) {
                // Only errors tagged with the method name getUserPoint reach errorMessage;
                // areEqual uses equals and accepts null on either side, so an error with a null
                // method is dropped.
                if (Intrinsics.areEqual(errorData.getMethod(), "getUserPoint")) {
                    MemberHomeViewModel.this.getErrorMessage().postValue(errorData.getMessage());
                }
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(generalErrorDisposable, this.disposables);

        Disposable couponListDisposable = this.getCouponModel().getCouponList().subscribe((Consumer<List<CouponData>>) new Consumer<List<CouponData>>() {
            @Override
            public void accept(List<CouponData> list) {
                // Each coupon list emission calls requestCouponList, which sets fromThis and
                // fetches the banner, then posts the list.
                MemberHomeViewModel.this.requestCouponList();
                MemberHomeViewModel.this.getCouponList().postValue(list);
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(couponListDisposable, this.disposables);

        Disposable couponDetailDisposable = this.getCouponModel().observeCouponDetail().subscribe((Consumer<CouponDetailData2>) new Consumer<CouponDetailData2>() {
            @Override
            public void accept(CouponDetailData2 couponDetailData) {
                // Posts the detail only while fromThis is true, as after selectCoupon; the flag is
                // cleared afterwards in every case, so one selectCoupon lets through at most one
                // detail.
                if (MemberHomeViewModel.this.fromThis) {
                    MemberHomeViewModel.this.getCouponDetail().postValue(couponDetailData);
                }
                MemberHomeViewModel.this.fromThis = false;
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(couponDetailDisposable, this.disposables);

        Disposable bannerDisposable = this.getCustomerModel().getBannerEvents().subscribe((Consumer<BannerData>) new Consumer<BannerData>() {
            @Override
            public void accept(BannerData bannerData) {
                // Banner data and its link are posted only while fromThis is set, as after
                // requestCouponList; the reset below means one request lets through at most one
                // banner.
                if (MemberHomeViewModel.this.fromThis) {
                    MemberHomeViewModel.this.getBannerData().postValue(bannerData);
                    MemberHomeViewModel.this.getBannerLink().postValue(bannerData.getLink());
                }
                MemberHomeViewModel.this.fromThis = false;
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(bannerDisposable, this.disposables);

        Disposable couponErrorDisposable = this.getCouponModel().getErrors().subscribe((Consumer<ErrorData>) new Consumer<ErrorData>() {
            @Override
            public void accept(ErrorData errorData) {
                // Unlike the general error stream, every coupon error message is posted without
                // filtering.
                MemberHomeViewModel.this.getErrorMessage().postValue(errorData.getMessage());
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(couponErrorDisposable, this.disposables);

        Disposable cardRankDisposable = this.getCustomerModel().getCardRankEvents().subscribe((Consumer<CardRankData>) new Consumer<CardRankData>() {
            @Override
            public void accept(CardRankData cardRankData) {
                MemberHomeViewModel.this.getCardRank().postValue(cardRankData);
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(cardRankDisposable, this.disposables);
    }

    // ---------------------------------------------------------------------------
    // public methods
    // ---------------------------------------------------------------------------

    public final void refreshCustomer() {
        // Resolves a customer model for this call through index 6 rather than using the field
        // delegate. Logged-in users get their login session refreshed with the stored mail address; anyone else gets
        // a guest session.
        KodeinProperty t2 = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new LocalCustomerModelToken()), null);
        // A new delegate is made on each call, bound to no receiver and to the local property at
        // index 6; its Lazy is read once in whichever branch runs.
        Lazy lazy = t2.provideDelegate(null, MemberHomeViewModel.propertyRefs[6]);
        if (this.getUserStatusService().isLoggedIn()) {
            ((MemberRepository) lazy.getValue()).refreshLoginSession(false);
        } else if (!this.getUserStatusService().isLoggedIn()) {
            ((MemberRepository) lazy.getValue()).createGuestSession();
        }
    }

    public final void refreshCardData() {
        // Requests points; the answer arrives through the point stream subscribed in the
        // constructor, whose handler then starts the coupon load.
        this.getCustomerModel().fetchPoints();
    }

    public final void openCouponScreen(Activity activity) {
        // Hands the activity and the coupon-use menu item to MenuModel, which performs the
        // navigation; the two methods below do the same for the login and sign-up web views.
        this.getMenuModel().navigate(activity, MenuModel.MenuItems.COUPON_USE);
    }

    public final void openLoginWebView(Activity activity) {
        this.getMenuModel().navigate(activity, MenuModel.MenuItems.LOGIN_WEBVIEW);
    }

    public final void openSignUpWebView(Activity activity) {
        this.getMenuModel().navigate(activity, MenuModel.MenuItems.SIGN_UP_WEBVIEW);
    }

    public final void showTitle(String title) {
        // Forwards the title to the shared MenuModel; nothing is stored here.
        this.getMenuModel().setTitle(title);
    }

    public final void clearDisposables() {
        // Disposes every subscription made in the constructor, after which no repository event
        // reaches these LiveData holders; a disposed CompositeDisposable also disposes anything
        // added to it later. This class never calls it itself.
        this.disposables.dispose();
    }

    public final void loadMemberStatus() {
        this.getCustomerModel().loadMemberCard();
    }

    public final void loadBarcode() {
        // The answer comes back through the card image stream, whose handler posts the barcode
        // text and image and starts the points fetch.
        this.getCustomerModel().loadCardImage();
    }

    public final void reloadCardRank() {
        this.getCustomerModel().refreshLoginStatus();
    }

    /**
     * Everything the screen shows, again: the login state, the card (whose emission starts the
     * points, coupons and banner chain) and the card rank.
     */
    public final void refresh() {
        this.reloadCardRank();
        this.loadBarcode();
        this.loadMemberStatus();
    }

    public final void clearBarcode() {
        // Posts null to both barcode holders so that observers receive an empty value; a later
        // card emission replaces both.
        this.getBarcodeText().postValue(null);
        this.getBarcodeImage().postValue(null);
    }

    public final void selectCoupon(String couponId) {
        // fromThis is set before the fetch so that the detail handler posts the answer, including
        // one that arrives during the call itself.
        this.fromThis = true;
        this.getCouponModel().fetchCouponDetail(couponId);
    }

    public final void requestCouponList() {
        // Set before fetchBanner for the same reason as in selectCoupon, so that the banner
        // handler posts the answer.
        this.fromThis = true;
        this.getCustomerModel().fetchBanner();
    }

    /**
     * Loads coupons, not points: it passes force to the coupon model's loadCoupons. The points
     * handler calls it with true.
     */
    public final void requestPoints(boolean force) {
        // LinkPolicy.INSTANCE is a singleton; when isEnabled returns false, no coupon load starts,
        // so this call refreshes neither the coupon list nor the banner.
        LinkPolicy linkPolicy = LinkPolicy.INSTANCE;
        boolean enabled = linkPolicy.isEnabled();
        if (enabled) {
            this.getCouponModel().loadCoupons(force);
        }
    }

    /** 委譲プロパティのメタデータ. */
    static final KProperty[] propertyRefs = new KProperty[]{
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemberHomeViewModel.class), "customerModel", "getCustomerModel()Ljp/co/cydebex/members/model/CustomerModel;")),
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemberHomeViewModel.class), "couponModel", "getCouponModel()Ljp/co/cydebex/members/model/CouponModel;")),
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemberHomeViewModel.class), "menuModel", "getMenuModel()Ljp/co/cydebex/members/model/MenuModel;")),
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemberHomeViewModel.class), "errorMessageSetting", "getErrorMessageSetting()Ljp/co/cydebex/members/setting/StringSetting$ErrorMessages;")),
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemberHomeViewModel.class), "displayMessage", "getDisplayMessage()Ljp/co/cydebex/members/setting/StringSetting$DisplayMessage;")),
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MemberHomeViewModel.class), "userStatusService", "getUserStatusService()Ljp/co/cydebex/members/services/UserStatusService;")),
        Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(MemberHomeViewModel.class), "customerModel", "<v#0>"))
    };
}
