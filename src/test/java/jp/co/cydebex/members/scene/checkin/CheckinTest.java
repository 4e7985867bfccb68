/*
 * Checks QR check-in from the scan to the result screen, against a server started once for the
 * class. Before each test, the last run's LinkPolicy dialog is cleared, Firebase is started, the
 * camera permission is granted and a customer is created. Setup then waits until an access token
 * exists. checkIn builds the scanner activity, hands its BarcodeView callback a decoded QR result
 * and waits for the scanner to finish. It then builds the CheckinResultActivity the scanner
 * started and returns that screen's binding, whose texts the tests wait on.
 */
package jp.co.cydebex.members.scene.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.binding.ScreenBinding;
import app.member.repo.MemberRepository;
import jp.co.cydebex.members.DeviceStart;
import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.services.IServices.IUserDataService;
import membersapi.MembersApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Check-in at a store by QR code against the API stand-in. The camera is a device these
 * machines lack: the scanner view's callback is handed a decoded result in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinTest {

    private static MembersApiServer server;

    @BeforeClass
    public static void startServer() {
        server = MembersApiServer.start(0);
        System.setProperty("members.api.url", "http://127.0.0.1:" + server.port() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The start as far as these screens need it: Firebase as its provider starts it, an account. */
    @Before
    public void startCustomer() throws Exception {
        // Cleared first, so a dialog left open by an earlier test cannot log this run's new
        // customer out.
        DeviceStart.clearLastDialog();
        DeviceStart.startFirebase();
        // Granted up front, so the scanner activity finds the camera permission already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        KodeinAwareKt.getDirect(MyApplication.Companion.getKodein()).Instance(TypesKt.TT(new TypeReference<MemberRepository>() { }), null).initializeCustomer();
        IUserDataService userData = KodeinAwareKt.getDirect(MyApplication.Companion.getKodein()).Instance(TypesKt.TT(new TypeReference<IUserDataService>() { }), null);
        await("an access token", () -> !userData.getAccessToken().isEmpty());
    }

    /** Runs the main looper, its clock moving on, until the condition holds (at most 15 s). */
    private static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before any looper run, so an already-true condition returns at
        // once; past the deadline, fail throws an AssertionError naming what was awaited.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // Moving the clock 100 ms lets delayed main-thread work run, and the short sleep gives
            // network threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Scans a code as MenuModel's CHECKIN opens the scanner; the result screen's binding. */
    private static ScreenBinding checkIn(String checkinId) throws Exception {
        QRCodeReaderActivity scanner = Robolectric.buildActivity(QRCodeReaderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QRCodeReaderActivity.class)).setup().get();
        // In the camera's place: the scanner view's callback gets the code decoded from the QR image.
        BarcodeView view = ((DecoratedBarcodeView) scanner.findViewById(R.id.decoratedBarcodeView)).getBarcodeView();
        // The callback sits in a private field of BarcodeView, so it is read by reflection.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(view)).barcodeResult(new BarcodeResult(new Result(checkinId, null, null, BarcodeFormat.QR_CODE), null));
        // isFinishing turns true when the scanner closes itself, which marks the scan as handled.
        await("the check-in answer", scanner::isFinishing);

        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(result);
        // Both known and unknown ids lead to the result screen; the failure case differs only in
        // which views it shows.
        assertEquals(CheckinResultActivity.class.getName(), result.getComponent().getClassName());
        CheckinResultActivity screen = Robolectric.buildActivity(CheckinResultActivity.class, result).setup().get();
        // findBinding searches from a view inside the layout up to the binding of its root.
        return DataBindingUtil.findBinding(screen.findViewById(R.id.cr_header));
    }

    @Test
    public void scanningAStoresCheckinIdShowsSuccessWithTheStoreThePointsAddedAndTheBalance() throws Exception {
        ScreenBinding screen = checkIn("CHK-S001");
        await("the points added", () -> "10".equals(String.valueOf(screen.amountText.getText())));
        assertEquals(View.VISIBLE, screen.contentLayout.getVisibility());
        // The header shows the store name that the server returns for this id.
        assertEquals("渋谷店", screen.headerTitle.getText().toString());
        // totalText is hidden on success and shown only on failure, as the other test checks.
        assertEquals(View.GONE, screen.totalText.getVisibility());
        await("the balance", () -> "10".equals(String.valueOf(screen.subtitleText.getText())));

        // A second store's 20 points make a balance of 30.
        ScreenBinding second = checkIn("CHK-S003");
        await("the points added", () -> "20".equals(String.valueOf(second.amountText.getText())));
        // Both check-ins belong to the customer made in this test's setup, so the balance builds
        // on the first check-in's 10.
        await("the balance", () -> "30".equals(String.valueOf(second.subtitleText.getText())));
    }

    @Test
    public void anUnknownIdShowsTheFailureView() throws Exception {
        ScreenBinding screen = checkIn("CHK-S999");
        // Idling lets the failure answer's view changes run before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.totalText.getVisibility());
        assertTrue(screen.totalText.isShown());
        assertFalse(screen.contentLayout.getVisibility() == View.VISIBLE);
        // No points were added, so the amount stays empty.
        assertEquals("", screen.amountText.getText().toString());
    }
}
