/*
 * Checks MainActivity's ORDER_HISTORY page against a local MembersApiServer. A member registered
 * through MemberRepository's validate-then-register calls sees three orders. An access token that
 * has outlived its lifetime still lets the list load. An unknown token brings up an error dialog
 * with the app's logout message. System properties carry the server URL and, for one test, the
 * token lifetime. tearDown clears the lifetime so it does not carry over to later tests in the
 * same JVM.
 */
package orderhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowAlertDialog;

import app.binding.OrderHistoryBinding;
import app.member.repo.MemberRepository;
import app.strings.ErrorMessages;
import jp.co.cydebex.members.DeviceStart;
import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.scene.root.MainActivity;
import jp.co.cydebex.members.services.UserDataService;
import jp.co.cydebex.members.services.UserStatusService;
import membersapi.MembersApiServer;

/** The ORDER_HISTORY tab against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    private MembersApiServer server;

    @Before
    public void startServer() {
        DeviceStart.startFirebase();
        server = MembersApiServer.start(0);
        System.setProperty("members.api.url", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        // System properties outlive a test within the JVM, so the lifetime set by one test is
        // removed here.
        System.clearProperty("members.api.tokenLifetime");
        server.stop();
    }

    private static <T> T instance(Class<T> type) {
        return KodeinAwareKt.getDirect(MyApplication.Companion.getKodein()).Instance(TypesKt.TT(type), null);
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling before each sleep hands main-thread callbacks from background work to the
            // app. The 10-second budget fails the test with "timed out".
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A member registered through the web form, whom the stand-in gives its seeded orders. */
    private static void registerMember() {
        MemberRepository repository = instance(MemberRepository.class);
        repository.initializeCustomer();
        // Registration needs the access token that initializeCustomer fetches asynchronously.
        waitUntil(() -> !instance(UserDataService.class).getAccessToken().isEmpty());
        String info = "{\"mail\":\"hanako@example.com\",\"password\":\"secret1\",\"tel\":\"090-1234-5678\"}";
        // A one-element array lets the lambda store the value. The subscription is made before
        // validateCustomer is called, so the CSRF value it emits is captured.
        String[] csrf = new String[1];
        repository.getValidateCustomerEvents().subscribe(data -> csrf[0] = data.getCsrf_value());
        repository.validateCustomer(info);
        waitUntil(() -> csrf[0] != null);
        // The CSRF value from validation is passed on to the registration call.
        repository.registerGenericUser(info, csrf[0]);
        // Registration counts as done only once the app reports the member as logged in.
        waitUntil(() -> instance(UserStatusService.class).isLoggedIn());
    }

    private static RecyclerView openOrderHistory(int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab_id", "ORDER_HISTORY");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The page is attached asynchronously, so it is found by tag after waiting.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ORDER_HISTORY") != null);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("ORDER_HISTORY");
        OrderHistoryBinding binding = DataBindingUtil.getBinding(fragment.requireView());
        RecyclerView list = binding.recyclerView;
        // The count must match exactly. With 0 it passes as soon as the adapter is empty, which
        // the refused-request test relies on.
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        // A fixed 1080 by 1920 layout makes the RecyclerView bind its rows, so text() can reach
        // their views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheStandInsOrdersForALoggedInMember() {
        registerMember();

        RecyclerView list = openOrderHistory(3);

        assertEquals("トレッキングシューズ", text(list, 0, R.id.product_name));
        assertEquals("2025/11/03", text(list, 0, R.id.order_date));
        assertEquals("ウールソックス", text(list, 2, R.id.product_name));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheOrdersStillList() throws InterruptedException {
        // The lifetime of 2 applies to the tokens issued during registration. The 2100 ms sleep
        // lets them lapse. Raising it to 3600 means the refreshed token does not lapse during the
        // listing.
        System.setProperty("members.api.tokenLifetime", "2");
        registerMember();
        Thread.sleep(2100);
        System.setProperty("members.api.tokenLifetime", "3600");

        // Reaching three rows is the assertion; a failed refresh would leave the list short and
        // the wait would time out.
        openOrderHistory(3);
    }

    @Test
    public void aRefusedRequestShowsItsMessage() {
        // A token the server does not know stands in for the logged-in state.
        instance(UserDataService.class).setAccessToken("unknown");

        openOrderHistory(0);

        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must carry the text ErrorMessages supplies for an unsubscribe logout.
        assertEquals(instance(ErrorMessages.class).getUnsubscribeLogoutError(), shadowOf(dialog).getMessage().toString());
    }
}
