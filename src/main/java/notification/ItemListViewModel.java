/*
 * Feeds the notification list screen from three models that Kodein resolves lazily. The push
 * notification manager supplies the list and the unread count, the coupon model supplies the
 * detail for a tapped notification, and the menu model handles the title and navigation. Requests
 * go out through load, start and showCoupon. Answers come back on Rx streams subscribed once in
 * the constructor, which post into LiveData the screen observes. The loading flag rises with each
 * request and falls when the answer or a coupon error arrives. All subscriptions live in one
 * CompositeDisposable that onCleared clears.
 */
package notification;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.member.repo.CouponViewModel;
import app.member.repo.MenuModel;
import app.member.repo.PushNotificationManager;
import app.model.CouponDetailData2;
import app.model.ErrorData;
import app.model.NotificationData;

import java.util.List;

import jp.co.cydebex.members.MyApplication;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

/**
 * The notification list: the stored notifications after the purge, the badge, and the coupon a
 * tapped notification opens.
 */
public final class ItemListViewModel extends AndroidViewModel {
    /**
     * Descriptors for the delegates: index 0 is notificationModel, 1 couponModel and 2 menuModel.
     * This order must match the delegates below.
     */
    static final kotlin.reflect.KProperty[] propertyDelegates = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ItemListViewModel.class), "notificationModel",
            "getNotificationModel()Lapp/member/repo/PushNotificationManager;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ItemListViewModel.class), "couponModel",
            "getCouponModel()Lapp/member/repo/CouponViewModel;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ItemListViewModel.class), "menuModel",
            "getMenuModel()Lapp/member/repo/MenuModel;"))};
    /**
     * Holds every subscription made in the constructor.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * The notification and coupon models are resolved in the constructor on their first getter
     * call; the menu model only when setTitle or navigate first runs.
     */
    private final kotlin.Lazy notificationModelDelegate;
    private final kotlin.Lazy couponModelDelegate;
    private final kotlin.Lazy menuModelDelegate;
    /**
     * Replaced as a whole by each list the notification stream emits.
     */
    private final MutableLiveData<List<NotificationData>> items;
    /**
     * Positive unread counts that arrive while the screen is open.
     */
    private final MutableLiveData<Integer> badgeCount;
    /**
     * True from load or showCoupon until the list, the coupon detail or a coupon error arrives.
     */
    private final MutableLiveData<Boolean> loading;
    private final MutableLiveData<CouponDetailData2> couponDetail;
    private final MutableLiveData<String> webUrl;

    public ItemListViewModel(Application application) {
        super(application);
        // Each delegate reads its own index of propertyDelegates; swapping an index would bind a
        // lazy to another property's descriptor.
        this.notificationModelDelegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new NotificationModelToken()), null).provideDelegate(this, propertyDelegates[0]);
        this.couponModelDelegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new CouponModelToken()), null).provideDelegate(this, propertyDelegates[1]);
        this.menuModelDelegate = KodeinAwareKt.Instance(MyApplication.Companion.getKodein(), TypesKt.TT(new MenuModelToken()), null).provideDelegate(this, propertyDelegates[2]);
        this.items = new MutableLiveData<>();
        this.badgeCount = new MutableLiveData<>();
        this.loading = new MutableLiveData<>();
        this.couponDetail = new MutableLiveData<>();
        this.webUrl = new MutableLiveData<>();
        io.reactivex.disposables.Disposable disposable;
        // The list left after the purge ends the loading.
        disposable = this.getNotificationModel().getFcmDataStream().subscribe(new io.reactivex.functions.Consumer<List<NotificationData>>() {
            @Override
            public final void accept(List<NotificationData> it) {
                // postValue, because the stream may emit off the main thread; if several lists
                // arrive before the main thread runs, only the last is delivered.
                ItemListViewModel.this.getLoading().postValue(Boolean.FALSE);
                ItemListViewModel.this.getItems().postValue(it);
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
        // Only a rise of the count (a notification received while the list is open) is passed on;
        // the resets this screen makes itself would otherwise reload the list again and again.
        disposable = this.getNotificationModel().getUnreadCountStream().filter(new io.reactivex.functions.Predicate<Integer>() {
            @Override
            public final boolean test(Integer count) {
                // Example: start resets the count, the stream emits 0 and the filter drops it; a
                // push then raises the count to 1, which passes and reaches badgeCount.
                return count > 0;
            }
        }).subscribe(new io.reactivex.functions.Consumer<Integer>() {
            @Override
            public final void accept(Integer it) {
                ItemListViewModel.this.getBadgeCount().postValue(it);
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
        // The detail and the cleared flag are posted together, so the coupon opens with the
        // spinner gone.
        disposable = this.getCouponModel().observeCouponDetail().subscribe(new io.reactivex.functions.Consumer<CouponDetailData2>() {
            @Override
            public final void accept(CouponDetailData2 it) {
                ItemListViewModel.this.getLoading().postValue(Boolean.FALSE);
                ItemListViewModel.this.getCouponDetail().postValue(it);
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
        disposable = this.getCouponModel().getErrors().subscribe(new io.reactivex.functions.Consumer<ErrorData>() {
            @Override
            public final void accept(ErrorData it) {
                // A coupon error only lowers the loading flag; this view model passes no message
                // on.
                ItemListViewModel.this.getLoading().postValue(Boolean.FALSE);
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.disposables);
    }

    private final PushNotificationManager getNotificationModel() {
        // The cast matches the type that NotificationModelToken asks Kodein for.
        return (PushNotificationManager) this.notificationModelDelegate.getValue();
    }

    private final CouponViewModel getCouponModel() {
        return (CouponViewModel) this.couponModelDelegate.getValue();
    }

    private final MenuModel getMenuModel() {
        return (MenuModel) this.menuModelDelegate.getValue();
    }

    /**
     * Purges the rows the server and the dates retire, then lists the rest through items.
     */
    public final void load() {
        // The flag rises before the purge starts and stays up until the list stream answers.
        this.loading.postValue(Boolean.TRUE);
        // The result comes back on the FCM data stream subscribed in the constructor, not as a
        // return value.
        this.getNotificationModel().deleteNotifications();
    }

    /**
     * The list is being seen, so the unread badge goes back to zero.
     */
    public final void start() {
        // The zero this produces on the unread stream is filtered out in the constructor and never
        // reaches badgeCount.
        this.getNotificationModel().resetBadgeCount();
    }

    @Override
    protected void onCleared() {
        // clear rather than dispose: the subscriptions end, but the container could still accept
        // new ones.
        this.disposables.clear();
        super.onCleared();
    }

    public final void setTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        // The menu model may be resolved here for the first time.
        this.getMenuModel().setTitle(title);
    }

    public final void navigate(Activity activity, MenuModel.MenuItems item) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // The menu model performs the navigation for the activity given.
        this.getMenuModel().navigate(activity, item);
    }

    /**
     * The detail arrives through couponDetail, which opens the coupon.
     */
    public final void showCoupon(String couponId) {
        Intrinsics.checkParameterIsNotNull(couponId, "couponId");
        // The flag rises before the request so the spinner covers the fetch; the detail or a
        // coupon error lowers it.
        this.loading.postValue(Boolean.TRUE);
        this.getCouponModel().fetchCouponDetail(couponId);
    }

    public final MutableLiveData<List<NotificationData>> getItems() {
        return this.items;
    }

    public final MutableLiveData<Integer> getBadgeCount() {
        return this.badgeCount;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<CouponDetailData2> getCouponDetail() {
        return this.couponDetail;
    }

    public final MutableLiveData<String> getWebUrl() {
        return this.webUrl;
    }

    /**
     * Type tokens keep the generic type for the Kodein lookups, since Java erases it.
     */
    public static final class NotificationModelToken extends TypeReference<PushNotificationManager> {
    }

    public static final class CouponModelToken extends TypeReference<CouponViewModel> {
    }

    public static final class MenuModelToken extends TypeReference<MenuModel> {
    }
}
