/*
 * Starts the app from its launcher activity through AppHost and checks the start sequence end to
 * end. The success path reaches MainActivity with a guest account, a shop session, an access token
 * and a card number. The failure paths each break one server step: the version check by stopping
 * the server, account creation by an unreadable token-lifetime property, or the required version
 * by a raised value in the seed. Each failure test checks the dialog that appears and what its
 * button does. tearDown clears the properties so the next test's server starts with defaults.
 */
package jp.co.cydebex.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.binding.DrawerMainBinding;
import app.data.Preferences;
import app.member.repo.MemberRepository;
import app.strings.ErrorMessages;
import home.HomeFragment;
import jp.co.cydebex.members.scene.root.MainActivity;
import jp.co.cydebex.members.services.IServices.IUserDataService;
import membersapi.MembersApiServer;

/** The start job, from the manifest's launcher activity, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppHost host;

    @After
    public void tearDown() {
        host.stop();
        System.clearProperty("members.api.seed");
        System.clearProperty("members.api.tokenLifetime");
    }

    /**
     * Resolves a binding from the application's Kodein container; TT turns the anonymous
     * TypeReference subclass into a type token that keeps the generic type, and the null is the
     * tag.
     */
    private static <T> T instance(TypeReference<T> type) {
        return KodeinAwareKt.getDirect(MyApplication.Companion.getKodein()).Instance(TypesKt.TT(type), null);
    }

    @Test
    public void firstStartMakesAnAnonymousMemberWithShopSessionAndShowsMain() throws Exception {
        host = new AppHost();
        host.launch();

        assertTrue("MainActivity shows its first page", host.runUntil(host::showsMainPage, 3000));
        MemberRepository members = instance(new TypeReference<MemberRepository>() {});
        assertTrue("shop session", host.runUntil(members::isSessionReady, 300));
        // Both values are stored during the start; an empty string means that step never wrote
        // them.
        assertNotEquals("", instance(new TypeReference<IUserDataService>() {}).getAccessToken());
        assertNotEquals("", instance(new TypeReference<Preferences>() {}).getString("origin_card_number"));

        assertTrue(host.mainPage() instanceof HomeFragment);
        assertEquals(5, ((TabLayout) host.current.findViewById(R.id.main_tab_layout)).getTabCount());
        DrawerMainBinding drawer = DataBindingUtil.getBinding(host.current.findViewById(R.id.drawer_layout));
        assertEquals(4, drawer.menuList.getAdapter().getItemCount());
        // a guest has no logout entry
        assertEquals(3, drawer.secondaryList.getAdapter().getItemCount());
    }

    @Test
    public void failedVersionCheckShowsItsMessageAndOkTriesAgain() throws Exception {
        host = new AppHost();
        // The port is kept before the server stops, so the version check fails with nothing
        // listening and a new server can later be started on the same port.
        int port = host.server.port();
        host.server.stop();
        host.launch();

        String message = instance(new TypeReference<ErrorMessages>() {}).getAppVersionError();
        // The version error shows first; the account creation that follows it fails too.
        assertTrue(host.runUntil(() -> !ShadowDialog.getShownDialogs().isEmpty(), 300));
        // Index 0 is the first dialog shown, which must be the version error even though the
        // account creation's error dialog follows it.
        assertEquals(message, shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getMessage());
        assertFalse(host.runUntil(() -> host.current instanceof MainActivity, 100));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        MembersApiServer again = MembersApiServer.start(port);
        try {
            // The server is back on the old port before the button is pressed, so the retried
            // start can reach the main page.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertTrue(host.runUntil(host::showsMainPage, 3000));
        } finally {
            again.stop();
        }
    }

    @Test
    public void failedAccountCreationShowsItsMessageAndOkTriesAgain() throws Exception {
        host = new AppHost();
        // customer/create is the first call that makes a token: an unreadable token lifetime fails it alone
        System.setProperty("members.api.tokenLifetime", "unset");
        host.launch();

        String message = instance(new TypeReference<ErrorMessages>() {}).getCreateAccountError();
        assertTrue(host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 300));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage());
        assertFalse(host.runUntil(() -> host.current instanceof MainActivity, 100));

        // Cleared before the retry, so the retried account creation runs without the unreadable
        // lifetime.
        System.clearProperty("members.api.tokenLifetime");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(host.runUntil(host::showsMainPage, 3000));
    }

    @Test
    public void newerRequiredVersionShowsTheUpdateDialogAndNeverProceeds() throws Exception {
        // The changed row goes into a temporary copy, so the file under stubs is never altered.
        File seed = File.createTempFile("members-seed", ".tsv");
        seed.deleteOnExit();
        String rows = new String(Files.readAllBytes(Paths.get("stubs/server/members-seed.tsv")), StandardCharsets.UTF_8);
        // A literal text replace of the android version row; if the seed's row differs, nothing is
        // replaced and no update dialog appears.
        Files.write(seed.toPath(), rows.replace("version\tandroid\t1.0.0", "version\tandroid\t1.1.0").getBytes(StandardCharsets.UTF_8));
        // Set before the AppHost, and so its server, is made.
        System.setProperty("members.api.seed", seed.getPath());
        host = new AppHost();
        host.launch();

        assertTrue(host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 300));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.current.getString(R.string.dialog_version_up), shadowOf(dialog).getMessage());
        assertFalse(host.runUntil(() -> host.current instanceof MainActivity, 200));

        Application application = RuntimeEnvironment.getApplication();
        // The dialog's negative button opens the store listing for this package instead of letting
        // the start continue.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + application.getPackageName()), store.getData());
        // Even after the store intent, the app never moves on to MainActivity.
        assertFalse(host.runUntil(() -> host.current instanceof MainActivity, 100));
    }
}
