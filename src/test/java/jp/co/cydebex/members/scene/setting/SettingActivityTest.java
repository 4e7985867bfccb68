/*
 * Exercises the settings screen and the app-version licences dialog under Robolectric. Each test
 * starts a MembersApiServer and sets members.api.url to its port before any activity is built. A
 * menu item is opened by starting MainActivity with a tab_id extra. For SETTING, the
 * SettingActivity intent that MainActivity started is taken from Robolectric's started-activity
 * queue and built by hand. A registered splash URL is then checked in UserDataService, in a
 * reopened settings screen and in a new SplashActivity's view model.
 */
package jp.co.cydebex.members.scene.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import jp.co.cydebex.members.DeviceStart;
import jp.co.cydebex.members.scene.splash.SplashActivity;

import viewmodel.SplashActivityViewModel;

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
import org.robolectric.shadows.ShadowDialog;

import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.scene.root.MainActivity;
import jp.co.cydebex.members.services.UserDataService;
import membersapi.MembersApiServer;

/**
 * The SETTING and APP_VERSION menu items, reached like every menu item
 * through MainActivity's tab_id.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private MembersApiServer server;

    @Before
    public void startServer() {
        DeviceStart.startFirebase();
        // start(0) and port() are used together, so the base URL below always follows whatever
        // port the server reports.
        server = MembersApiServer.start(0);
        System.setProperty("members.api.url", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static MainActivity startMain(String tabId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab_id", tabId);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling runs the work MainActivity posted while handling tab_id, so callers see its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SettingActivity openSetting() {
        // Robolectric records started activities instead of running them. This builds
        // SettingActivity from the exact intent MainActivity started, so its extras are kept.
        Intent started = shadowOf(startMain("SETTING")).getNextStartedActivity();
        return Robolectric.buildActivity(SettingActivity.class, started).setup().get();
    }

    private static UserDataService userDataService() {
        // Takes UserDataService from the app's own Kodein container, so the test reads the values
        // the app stored.
        return KodeinAwareKt.getDirect(MyApplication.Companion.getKodein()).Instance(TypesKt.TT(UserDataService.class), null);
    }

    private static void register(SettingActivity activity, String url) {
        ((EditText) activity.findViewById(R.id.setting_splash)).setText(url);
        // The click only queues some of its work; the idle below lets it finish before the caller
        // checks isFinishing or dialogs.
        activity.findViewById(R.id.setting_register_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSavedSplashUrlIsKeptForTheNextStartAndShownOnReturn() {
        String url = "http://127.0.0.1:" + server.port() + "/images/banner-member.png";

        SettingActivity setting = openSetting();
        register(setting, url);

        // A valid URL closes the settings screen.
        assertTrue(setting.isFinishing());
        assertEquals(url, userDataService().getSplashUrl());
        // A second, fresh settings screen must read the saved value back into its field.
        assertEquals(url, ((EditText) openSetting().findViewById(R.id.setting_splash)).getText().toString());
        // the next start's splash screen loads it
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(url, ViewModelProviders.of(splash).get(SplashActivityViewModel.class).getSplashImageUrl().getValue());
    }

    @Test
    public void anInvalidUrlIsRefusedWithItsMessage() {
        SettingActivity setting = openSetting();
        register(setting, "not a url");

        // An invalid URL keeps the screen open and leaves the stored value empty.
        assertFalse(setting.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("スプラッシュ画像のURLは無効です", shadowOf(dialog).getMessage().toString());
        assertEquals("", userDataService().getSplashUrl());
    }

    @Test
    public void theLicencesDialogShowsTheBundledPageAndOnlyItsCloseButtonDismissesIt() {
        startMain("APP_VERSION");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("file:///android_asset/licenses.html",
                shadowOf((WebView) dialog.findViewById(R.id.oss_webview)).getLastLoadedUrl());

        // A back press must leave the dialog showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.oss_popup_close_button).performClick();
        assertFalse(dialog.isShowing());
    }
}
