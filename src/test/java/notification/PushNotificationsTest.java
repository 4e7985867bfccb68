/*
 * Drives the push-notification path. EcFirebaseMessagingService is built by Robolectric and handed
 * a RemoteMessage directly. The tests then check the row in FcmDataRepository, the badge count in
 * UserDataService, the posted system notification with its tap intent, and the NOTIFICATION page
 * of MainActivity. row() inserts rows straight into the repository to test which ones the list
 * keeps and in what order. Because the app's work is asynchronous and talks to a local
 * MembersApiServer, waitUntil alternates idling the main looper with short sleeps until a
 * condition holds.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypesKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.ListBinding;
import app.fcm.FcmDataRepository;
import app.member.repo.CouponViewModel;
import app.member.repo.MemberRepository;
import app.member.repo.MenuModel;
import app.model.NotificationData;
import app.viewmodel2.MainViewModel;
import jp.co.cydebex.members.DeviceStart;
import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.scene.root.MainActivity;
import jp.co.cydebex.members.services.EcFirebaseMessagingService;
import jp.co.cydebex.members.services.UserDataService;
import membersapi.MembersApiServer;

/**
 * Push notifications against the API stand-in: the messaging service is handed a
 * RemoteMessage in Firebase's place, and the list is MainActivity's NOTIFICATION page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    private MembersApiServer server;

    @Before
    public void startServer() {
        DeviceStart.startFirebase();
        server = MembersApiServer.start(0);
        System.setProperty("members.api.url", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static <T> T instance(Class<T> type) {
        // Kodein lookup of the app's own singleton of the given class, so tests share state with
        // the running app.
        return KodeinAwareKt.getDirect(MyApplication.Companion.getKodein()).Instance(TypesKt.TT(type), null);
    }

    private static void waitUntil(BooleanSupplier condition) {
        // A 10-second wall-clock budget; once it passes with the condition still false, the
        // assertion fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling first delivers results that background threads posted to the main thread. The
            // sleep gives those threads time to produce more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    private static EcFirebaseMessagingService receive(RemoteMessage message) {
        // setupService runs the service's creation lifecycle before onMessageReceived is called.
        EcFirebaseMessagingService service = Robolectric.setupService(EcFirebaseMessagingService.class);
        service.onMessageReceived(message);
        return service;
    }

    private static NotificationData row(String pushNotificationId, String type, int daysAgo, Date deliveryPeriod) {
        Calendar calendar = Calendar.getInstance();
        // daysAgo counts back from now. For example, 31 gives a createdAt 31 days before today,
        // formatted as yyyy/MM/dd.
        calendar.add(Calendar.DATE, -daysAgo);
        NotificationData data = new NotificationData();
        // The title repeats pushNotificationId, so the titles read from the list show which rows
        // survived.
        data.setTitle(pushNotificationId);
        data.setBody("");
        data.setType(type);
        data.setCouponId("C001");
        data.setImage("");
        data.setCreatedAt(new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime()));
        data.setPushNotificationId(pushNotificationId);
        data.setDeliveryPeriod(deliveryPeriod);
        return data;
    }

    /** Opens the NOTIFICATION tab and waits until it lists count rows; returns its list, laid out. */
    private static RecyclerView openNotifications(MainActivity activity, int count) {
        // The page is attached asynchronously, so it is waited on by its tag.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("NOTIFICATION") != null);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("NOTIFICATION");
        ListBinding binding = DataBindingUtil.getBinding(fragment.requireView());
        RecyclerView list = binding.recyclerView;
        // The adapter may still be null at first. The count must match exactly, so a too-long list
        // times out instead of passing.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Without an explicit measure and layout, the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static MainActivity startMain(String tabId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab_id", tabId);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String title(RecyclerView list, int position) {
        // position must be a row bound by the layout in openNotifications.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.fcm_title)).getText().toString();
    }

    @Test
    public void aReceivedMessageIsStoredCountedOnTheBadgeNotifiedAndListed() {
        receive(new RemoteMessage.Builder("app@fcm.example")
                .addData("title", "春のセール")
                .addData("body", "本日から")
                .addData("type", "link")
                .addData("link", "https://www.shop.example/shop/sale")
                .addData("pushNotificationID", "P0100")
                .addData("isDirect", "true")
                .build());

        // Checked straight after receive, so the badge is raised within onMessageReceived itself.
        assertEquals(1, instance(UserDataService.class).getBadgeCount());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The system notification appears asynchronously, so it is waited for.
        waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
        // The tap intent is read back from the notification's PendingIntent through its shadow.
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("FCM_RECEIVE", false));
        assertTrue(tap.getBooleanExtra("IS_DIRECT", false));
        assertEquals("https://www.shop.example/shop/sale", tap.getStringExtra("LINK"));

        RecyclerView list = openNotifications(startMain("NOTIFICATION"), 1);
        assertEquals("春のセール", title(list, 0));
        // Showing the list resets the badge to 0.
        assertEquals(0, instance(UserDataService.class).getBadgeCount());
    }

    @Test
    public void aMessageWithoutDataIsDropped() {
        // A message with an empty data map stores nothing and leaves the badge alone.
        receive(new RemoteMessage.Builder("app@fcm.example").build());

        assertEquals(0, instance(FcmDataRepository.class).findAll().size());
        assertEquals(0, instance(UserDataService.class).getBadgeCount());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aMalformedDeliveryPeriodStopsBeforeTheInsert() {
        // The exception still propagates to satisfy expected. The finally block proves that no row
        // was written before it was thrown.
        try {
            receive(new RemoteMessage.Builder("app@fcm.example")
                    .addData("title", "t").addData("deliveryPeriod", "2030/01/01").build());
        } finally {
            assertEquals(0, instance(FcmDataRepository.class).findAll().size());
        }
    }

    @Test
    public void thePurgeRemovesTheServersIdsTheExpiredAndThe30DayOldRowsAndListsTheRestNewestFirst() {
        // Six rows go in and three are listed. The one with the server's id, the one past its
        // delivery period and the 31-day-old one are purged. The 40-day-old row is kept because
        // its delivery period is still ahead. The survivors are ordered newest createdAt first.
        FcmDataRepository repository = instance(FcmDataRepository.class);
        repository.insert(row("P0001", "home", 1, null));                           // the server's id
        repository.insert(row("expired", "home", 1, Date.valueOf("2000-01-01")));
        repository.insert(row("old", "home", 31, null));
        repository.insert(row("old but delivered until later", "home", 40, Date.valueOf("2099-12-31")));
        repository.insert(row("yesterday", "home", 1, null));
        repository.insert(row("today", "home", 0, null));

        RecyclerView list = openNotifications(startMain("NOTIFICATION"), 3);
        List<String> titles = new ArrayList<>();
        for (int position = 0; position < 3; position++) {
            titles.add(title(list, position));
        }
        assertEquals(Arrays.asList("today", "yesterday", "old but delivered until later"), titles);
    }

    @Test
    public void aCouponNotificationTapOpensTheCoupon() {
        // Opening a coupon needs an access token, which initializeCustomer obtains asynchronously.
        instance(MemberRepository.class).initializeCustomer();
        waitUntil(() -> !instance(UserDataService.class).getAccessToken().isEmpty());
        instance(FcmDataRepository.class).insert(row("P0100", "coupon", 0, null));
        MainActivity activity = startMain("NOTIFICATION");

        openNotifications(activity, 1).findViewHolderForAdapterPosition(0).itemView.performClick();

        MainViewModel main = ViewModelProviders.of(activity).get(MainViewModel.class);
        // The tap switches the page to COUPON_USE, and the coupon detail carries the C001 id that
        // row() set.
        waitUntil(() -> main.getPageLiveData().getValue() == MenuModel.MenuItems.COUPON_USE);
        assertEquals("C001", instance(CouponViewModel.class).getCouponDetail().getCouponId());
    }
}
