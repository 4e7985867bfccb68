/*
 * Drives the MEMBER tab through AppRun, reached with pressTab(4), for a registered member and for
 * a guest. It checks the card's contents, a points-load error, screen brightness, and the forced
 * logout after another device logs in. card returns null until the page is a MemberFragment with a
 * view, so openMember and the tests can poll on it. Server-side steps for "another device" are
 * sent with AppRun.post straight to run.server. Every check waits with until, because loads and
 * dialogs are asynchronous.
 */
package tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import app.binding.BaseMemberCardBinding;
import app.strings.ErrorMessages;
import app.viewmodel.MemberFragment;
import app.viewmodel.MemberHomeViewModel;
import jp.co.cydebex.members.scene.splash.SplashActivity;
import jp.co.cydebex.members.services.UserDataService;
import jp.co.cydebex.members.services.UserStatusService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.TypeReference;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The MEMBER tab, from the app's start against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemberTabTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Null until the current page is a MemberFragment whose view exists; this keeps it safe to
     * call inside until.
     */
    private BaseMemberCardBinding card() {
        return run.page() instanceof MemberFragment && run.page().getView() != null ? DataBindingUtil.getBinding(run.page().requireView()) : null;
    }

    private void openMember() throws Exception {
        // Waits for the first page before pressing tab 4, which is the member tab.
        assertTrue(run.until(() -> run.page() != null));
        run.pressTab(4);
        assertTrue(run.until(() -> card() != null));
    }

    /** The barcode bitmap the card shows, if any. */
    private static Bitmap barcode(BaseMemberCardBinding card) {
        Drawable drawable = card.memberTopImage.getDrawable();
        // Null when the image holds no drawable or one that is not a bitmap; the guest test relies
        // on this.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Test
    public void aMemberSeesCardBarcodePointsRankAndCoupons() throws Exception {
        run.launch();
        assertTrue(run.until(() -> run.page() != null));
        run.registerMember("card@example.com");
        openMember();
        BaseMemberCardBinding card = card();
        // Three coupons in the list mark that the member's card data has finished loading.
        assertTrue(run.until(() -> card.couponList.getAdapter().getItemCount() == 3));
        // As the code stands, a member gets loginArea shown and memberArea hidden; the guest test
        // below expects the reverse.
        assertEquals(View.VISIBLE, card.loginArea.getVisibility());
        assertEquals(View.GONE, card.memberArea.getVisibility());
        // The expected number is read from the app's UserDataService, not hard-coded.
        String cardNumber = AppRun.instance(new TypeReference<UserDataService>() {}).getCardNumber();
        // the card number heads the card
        assertEquals(cardNumber, ((TextView) card.loginArea.getChildAt(0)).getText().toString());
        assertNotNull(barcode(card));
        assertEquals("0", card.ownPointText.getText().toString());
        // no expiry yet: the empty-value dash
        assertEquals("-", card.expireText.getText().toString());
        // the three orders every web-registered member starts with: 30,100 yen, rank Gold
        assertEquals("Gold", card.memberDescriptionText.getText().toString());
    }

    @Test
    public void aGuestSeesLoginAndRegisterButtonsAndNoBarcode() throws Exception {
        run.launch();
        openMember();
        BaseMemberCardBinding card = card();
        assertTrue(run.until(() -> card.memberArea.getVisibility() == View.VISIBLE));
        // the card loads for the guest too (its account has one) before the login state clears it
        run.until(() -> false, 10);
        assertEquals(View.GONE, card.loginArea.getVisibility());
        assertEquals(View.VISIBLE, card.loginButton.getVisibility());
        assertEquals(View.VISIBLE, card.registButton.getVisibility());
        assertNull(barcode(card));
    }

    @Test
    public void aPointsErrorShowsItsMessage() throws Exception {
        run.launch();
        openMember();
        // With the server stopped, every member call fails from here on.
        run.server.stop();
        // what the card subscription does on each card: fetch the points
        ViewModelProviders.of(run.page()).get(MemberHomeViewModel.class).refreshCardData();
        String message = AppRun.instance(new TypeReference<ErrorMessages>() {}).getPointLoadError();
        // The other member calls fail too and show their own messages; one dialog shows this one.
        assertTrue(run.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog ->
                dialog instanceof android.app.AlertDialog && message.equals(shadowOf((android.app.AlertDialog) dialog).getMessage())), 600));
    }

    @Test
    public void brightnessIsFullOnMemberAndBackWhenLeaving() throws Exception {
        run.launch();
        assertTrue(run.until(() -> run.page() != null));
        // The window's brightness before the member tab, to be restored on leaving.
        float before = run.current.getWindow().getAttributes().screenBrightness;
        openMember();
        // 1.0f is full brightness, which the member tab sets for the barcode.
        assertTrue(run.until(() -> run.current.getWindow().getAttributes().screenBrightness == 1.0f));
        run.pressTab(0);
        assertTrue(run.until(() -> run.current.getWindow().getAttributes().screenBrightness == before));
        // The brightness saved in "EcUserDatas" must equal the earlier value exactly. The 0.5f
        // default applies only when nothing was saved.
        assertEquals(before, run.current.getSharedPreferences("EcUserDatas", 0).getFloat("screen_brightness", 0.5f), 0f);
    }

    @Test
    public void aMemberTakenOverByAnotherAccountIsLoggedOutWithTheMessageAndStartsAgainAsAGuest() throws Exception {
        run.launch();
        assertTrue(run.until(() -> run.page() != null));
        run.registerMember("moved@example.com");
        openMember();
        // The member tab is left first, so re-entering it runs the check that finds the moved
        // session.
        run.pressTab(0);
        // Another device logs the member in and enters the auth code sent for it.
        String other = AppRun.field(AppRun.post(run.server, "customer/create"), "accessToken");
        String csrf = AppRun.post(run.server, "csrf/create", "access_token", other);
        assertTrue(AppRun.post(run.server, "customer/login", "access_token", other, "csrf_token", AppRun.field(csrf, "csrf_token"),
                "csrf_time", AppRun.field(csrf, "csrf_time"), "mail", "moved@example.com", "password", "Passw0rd!").contains("\"additionalAuthentication\":true"));
        AppRun.post(run.server, "add_auth/authenticate", "access_token", other, "auth_Code", run.server.authCode("moved@example.com"));

        run.pressTab(4);
        // The expected text is the app's own message for this logout.
        String message = AppRun.instance(new TypeReference<ErrorMessages>() {}).getUnsubscribeLogoutError();
        assertTrue(run.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button ends the session and restarts at SplashActivity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(run.until(() -> run.current instanceof SplashActivity));
        // The guest start takes a longer wait, up to 300.
        assertTrue(run.until(() -> run.page() != null, 300));
        assertFalse(AppRun.instance(new TypeReference<UserStatusService>() {}).isLoggedIn());
        // the guest start ended the forced logout: the member tab shows the guest's buttons, no dialog again
        openMember();
        assertTrue(run.until(() -> card().loginButton.getVisibility() == View.VISIBLE));
        run.until(() -> false, 10);
        // The same dialog is still the latest one, so no new logout dialog appeared for the guest.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
