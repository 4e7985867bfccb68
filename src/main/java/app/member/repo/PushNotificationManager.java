/*
 * Keeps a local store of push notifications and an unread badge count, and publishes changes to
 * each through its own PublishSubject. The user data service, notification store and API client
 * are looked up in the application's Kodein container through lazy delegates, so each is resolved
 * on its first getter call rather than at construction. deleteNotifications asks the server for
 * ids to delete and turns the reply into an id list, which is empty on any error. It then removes
 * those ids and old entries from the store and emits what remains. Badge methods write the count
 * through the user data service and emit it; subscribers see only values sent after they
 * subscribe.
 */
package app.member.repo;

import io.reactivex.rxkotlin.DisposableKt;

import kotlin.reflect.KProperty;

import app.fcm.FcmDataRepository;
import app.model.NotificationData;
import jp.co.cydebex.members.services.UserDataService;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import kotlin.Lazy;
import kotlin.Unit;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.api.ApiClient;
import jp.co.cydebex.members.model.api.DeleteNotificationIdList;

import kotlin.collections.CollectionsKt;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.PropertyReference1Impl;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.KodeinProperty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class PushNotificationManager {
    private final Lazy userDataService$delegate;
    private final Lazy fcmDataDao$delegate;
    private final Lazy apiClient$delegate;
    /**
     * Carries the whole store contents after each deletion pass; as a PublishSubject it replays
     * nothing, so a subscriber added later waits for the next pass.
     */
    private final PublishSubject<List<NotificationData>> fcmDataSubject;
    /**
     * Carries the badge count after each reset or increment.
     */
    private final PublishSubject<Integer> unreadCountSubject;
    /**
     * Property descriptors handed to provideDelegate; indexes 0, 1 and 2 line up with the user
     * data, store and API client delegates built in the constructor and read in the getters.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PushNotificationManager.class), "userDataService", "getUserDataService()Ljp/co/cydebex/members/services/UserDataService;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PushNotificationManager.class), "fcmDataDao", "getFcmDataDao()Ljp/co/cydebex/members/dao/FcmDataRepository;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PushNotificationManager.class), "apiClient", "getApiClient()Ljp/co/cydebex/members/api/ApiClient;"))};

    public PushNotificationManager() {
        MyApplication.Companion companion = MyApplication.Companion;
        // A null tag matches untagged bindings; provideDelegate returns a Lazy, so the container
        // lookup waits until the getter's getValue call.
        KodeinProperty userDataServiceProperty = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new UserDataServiceTypeToken()), null);
        KProperty[] properties = $$delegatedProperties;
        this.userDataService$delegate = userDataServiceProperty.provideDelegate(this, properties[0]);
        this.fcmDataDao$delegate = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new FcmDataDaoTypeToken()), null).provideDelegate(this, properties[1]);
        this.apiClient$delegate = KodeinAwareKt.Instance(companion.getKodein(), TypesKt.TT(new ApiClientTypeToken()), null).provideDelegate(this, properties[2]);
        PublishSubject<List<NotificationData>> notificationsSubject = PublishSubject.create();
        this.fcmDataSubject = notificationsSubject;
        PublishSubject<Integer> countSubject = PublishSubject.create();
        this.unreadCountSubject = countSubject;
    }

    /**
     * Kotlin's Lazy keeps the first resolved instance, so every later call returns the same
     * service object.
     */
    private final UserDataService getUserDataService() {
        Lazy lazy = this.userDataService$delegate;
        KProperty property = $$delegatedProperties[0];
        return (UserDataService) lazy.getValue();
    }

    private final FcmDataRepository getFcmDataDao() {
        Lazy lazy = this.fcmDataDao$delegate;
        KProperty property = $$delegatedProperties[1];
        return (FcmDataRepository) lazy.getValue();
    }

    private final ApiClient getApiClient() {
        Lazy lazy = this.apiClient$delegate;
        KProperty property = $$delegatedProperties[2];
        return (ApiClient) lazy.getValue();
    }

    /**
     * Emits the value read back from the service after storing 0, so subscribers see what the
     * service actually holds.
     */
    public final void resetBadgeCount() {
        this.getUserDataService().setBadgeCount(0);
        this.unreadCountSubject.onNext(this.getUserDataService().getBadgeCount());
    }

    /**
     * Read, add one, store, emit: a stored 3 becomes 4, and 4 is both written and emitted.
     */
    public final void incrementBadgeCount() {
        int count = this.getUserDataService().getBadgeCount() + 1;
        this.getUserDataService().setBadgeCount(count);
        this.unreadCountSubject.onNext(count);
    }

    /**
     * Hands out the subject typed as Observable, so callers can subscribe but cannot push values
     * into it.
     */
    public final Observable<Integer> getUnreadCountStream() {
        return this.unreadCountSubject;
    }

    public final Observable<List<NotificationData>> getFcmDataStream() {
        return this.fcmDataSubject;
    }

    /**
     * Starts one fetch-and-clean pass and returns at once; the work happens when the API callbacks
     * complete the Single.
     */
    public final void deleteNotifications() {
        CompositeDisposable disposables = new CompositeDisposable();
        // onErrorReturn turns any fetch or mapping failure into an empty list, so the consumer
        // still runs the expiry cleanup and still emits the store, only without server-side
        // deletions.
        Disposable disposable = this.createDeleteNotificationSingle().map(IdExtractor.INSTANCE).onErrorReturn(EmptyListOnError.INSTANCE).subscribe(new Consumer() {
            public final void accept(List<String> deleteIds) throws ParseException {
                PushNotificationManager manager = PushNotificationManager.this;
                manager.removeFcmIds(deleteIds);
                // Reads the store back after removal so the emitted list matches its state after
                // all three deletion steps.
                List<NotificationData> notifications = PushNotificationManager.this.getFcmDataDao().findAll();
                PushNotificationManager.this.fcmDataSubject.onNext(notifications);
            }

            // Untyped entry point required by Consumer; casts the argument and forwards to the
            // typed method.
            @Override
            public void accept(Object deleteIds) throws ParseException {
                accept((List) deleteIds);
            }
        });
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Adapts the callback-style API call to a Single: success becomes onSuccess, while error and
     * timeout messages become onError with an Exception carrying the message. Nothing is requested
     * until subscription, and the user id is read at that moment.
     */
    private final Single<DeleteNotificationIdList> createDeleteNotificationSingle() {
        Single single = Single.create(new SingleOnSubscribe() {
            @Override
            public final void subscribe(SingleEmitter it) {
                String userId = PushNotificationManager.this.getUserDataService().getUserId();
                CompositeDisposable disposables = new CompositeDisposable();
                // The completion callback disposes this call's own fresh CompositeDisposable, not
                // one held by the manager.
                PushNotificationManager.this.getApiClient().getDeleteNotificationIdList(userId, new OnCompleteAction(disposables), new OnSuccessHandler(it), new OnErrorHandler(it), new OnTimeoutHandler(it));
            }
        });
        return single;
    }

    /**
     * Deletes in a fixed order: ids from the server, then the store's own expiry rule, then the
     * 30-day rule for entries without a delivery period, which reads the store after the first two
     * steps.
     */
    private final void removeFcmIds(List<String> deleteIds) throws ParseException {
        this.getFcmDataDao().deleteByIds(deleteIds);
        this.getFcmDataDao().deleteExpired();
        this.clearExpiredFcmData();
    }

    // Deletes notifications without a delivery period once they are more than 30 days old.
    private final void clearExpiredFcmData() throws ParseException {
        // Taken once, so every entry is compared with the same instant.
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyy/MM/dd");
        for (NotificationData notification : this.getFcmDataDao().findAll()) {
            // A createdAt that fails to parse throws ParseException out of removeFcmIds, so later
            // entries go unchecked and no list is emitted.
            calendar.setTime(format.parse(notification.getCreatedAt()));
            // Field 5 is Calendar.DATE, so this adds 30 days: an entry parsed to midnight of day D
            // expires at midnight of day D+30 and is deleted only once now is strictly later.
            calendar.add(5, 30);
            Date expiry = calendar.getTime();
            // Entries that carry a delivery period are left to deleteExpired.
            if (notification.getDeliveryPeriod() == null && now.compareTo(expiry) > 0) {
                // Removal is keyed by the createdAt text, not by the entry object.
                this.getFcmDataDao().deleteByCreateDate(notification.getCreatedAt());
            }
        }
    }

    /**
     * No-argument callback that disposes the CompositeDisposable it was given and returns Unit.
     */
    static final class OnCompleteAction extends Lambda implements Function0 {
        final CompositeDisposable compositeDisposable;

        OnCompleteAction(CompositeDisposable compositeDisposable) {
            super(0);
            this.compositeDisposable = compositeDisposable;
        }

        @Override
        public Object invoke() {
            this.dispose();
            return Unit.INSTANCE;
        }

        public final void dispose() {
            this.compositeDisposable.dispose();
        }
    }

    /**
     * Completes the Single with the server's id list response.
     */
    static final class OnSuccessHandler extends Lambda implements Function1 {
        final SingleEmitter emitter;

        OnSuccessHandler(SingleEmitter emitter) {
            super(1);
            this.emitter = emitter;
        }

        public final void invoke(DeleteNotificationIdList result) {
            this.emitter.onSuccess(result);
        }

        /**
         * Erased Function1 entry point; casts the argument, calls the typed method and returns
         * Unit.
         */
        @Override
        public Object invoke(Object result) {
            this.invoke((DeleteNotificationIdList) result);
            return Unit.INSTANCE;
        }
    }

    /**
     * Fails the Single with an Exception whose message is the API's error text;
     * deleteNotifications then substitutes an empty list.
     */
    static final class OnErrorHandler extends Lambda implements Function1 {
        final SingleEmitter emitter;

        OnErrorHandler(SingleEmitter emitter) {
            super(1);
            this.emitter = emitter;
        }

        @Override
        public Object invoke(Object errorMessage) {
            this.invoke((String) errorMessage);
            return Unit.INSTANCE;
        }

        public final void invoke(String errorMessage) {
            Exception exception = new Exception(errorMessage);
            this.emitter.onError(exception);
        }
    }

    /**
     * Same as the error path but for timeouts: the message becomes an Exception and the Single
     * fails.
     */
    static final class OnTimeoutHandler extends Lambda implements Function1 {
        final SingleEmitter emitter;

        OnTimeoutHandler(SingleEmitter emitter) {
            super(1);
            this.emitter = emitter;
        }

        @Override
        public Object invoke(Object timeoutMessage) {
            this.invoke((String) timeoutMessage);
            return Unit.INSTANCE;
        }

        public final void invoke(String timeoutMessage) {
            Exception exception = new Exception(timeoutMessage);
            this.emitter.onError(exception);
        }
    }

    /**
     * Ignores the Throwable and always returns an empty list, so the subscriber never receives an
     * error from the fetch or mapping.
     */
    static final class EmptyListOnError<T, R> implements Function<Throwable, List<? extends String>> {
        public static final EmptyListOnError INSTANCE = new EmptyListOnError();

        @Override
        public final List<String> apply(Throwable it) {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Turns the server response into its push notification ids, keeping their order. When the
     * response's data is null, it returns the result of CollectionsKt.emptyList() instead of failing.
     */
    static final class IdExtractor<T, R> implements Function {
        /**
         * Stateless, so one shared instance serves every call.
         */
        public static final IdExtractor INSTANCE = new IdExtractor();

        @Override
        public Object apply(Object notificationIdList) {
            return this.apply((DeleteNotificationIdList) notificationIdList);
        }

        public final List<String> apply(DeleteNotificationIdList notificationIdList) {
            Iterable data = notificationIdList.getData();
            List ids;
            if (data != null) {
                // collectionSizeOrDefault presizes the list to the data's size when it is a
                // Collection, otherwise to 10.
                ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(data, 10));
                for (DeleteNotificationIdList.IdData idData : (Iterable<DeleteNotificationIdList.IdData>) data) {
                    ids.add(idData.getPushNotificationId());
                }
            } else {
                ids = CollectionsKt.emptyList();
            }
            return ids;
        }
    }

    public static final class ApiClientTypeToken extends TypeReference<ApiClient> {
    }

    public static final class FcmDataDaoTypeToken extends TypeReference<FcmDataRepository> {
    }

    public static final class UserDataServiceTypeToken extends TypeReference<UserDataService> {
    }
}
