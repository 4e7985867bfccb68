/*
 * Drives the favourites tab end to end on Robolectric against a local MembersApiServer. Each test
 * reaches BookmarkListFragment through MainActivity's own start, plays out the page load by
 * calling the WebViewClient directly, and calls the page's "android" JavaScript interface by
 * reflection. Scanner activities get a decoded code through the scanner view's private callback.
 * ScriptRecordingWebView keeps every evaluated script, so the assertions can read what the list
 * was handed. The server starts once per class and its URL is published as a system property; each
 * test then starts an account and waits for an access token.
 */
package app.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.member.repo.MemberRepository;
import app.strings.ErrorMessages;
import jp.co.cydebex.members.DeviceStart;
import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.scene.barcode.BarcodeReaderActivity;
import jp.co.cydebex.members.scene.bookmark.AddBookmarkActivity;
import jp.co.cydebex.members.scene.root.MainActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Favourites against the API stand-in. The camera is a device these machines lack:
 * the scanner view's callback is handed a decoded result in its place. The favourites page is the
 * shop's, so its load and its bridge calls are made here in its place, and the scripts the app
 * calls into it are read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FavouritesTest.ScriptRecordingWebView.class)
public class FavouritesTest {

    /** Keeps every script evaluated in a page; ShadowWebView keeps only the last. */
    @Implements(WebView.class)
    public static class ScriptRecordingWebView extends ShadowWebView {
        /**
         * Each WebView has its own shadow and so its own record; tests clear it to look only at
         * scripts that come later.
         */
        final List<String> scripts = Collections.synchronizedList(new ArrayList<String>());

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // Passing the call on keeps ShadowWebView's own record and callback handling intact.
            super.evaluateJavascript(script, callback);
        }
    }

    private static MembersApiServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the system pick a free port, which port() reads back for the URL.
        server = MembersApiServer.start(0);
        // Set once per class, before any test starts the app.
        System.setProperty("members.api.url", "http://127.0.0.1:" + server.port() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The start as far as these screens need it: Firebase as its provider starts it, an account. */
    @Before
    public void startCustomer() throws Exception {
        // Runs first so that a dialog from an earlier test is not taken for this test's.
        DeviceStart.clearLastDialog();
        DeviceStart.startFirebase();
        // The scanner screens get the camera permission up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        instance(new TypeReference<MemberRepository>() { }).initializeCustomer();
        IUserDataService userData = instance(new TypeReference<IUserDataService>() { });
        // The account is ready asynchronously from the test's point of view, so the looper runs
        // until the token is non-empty.
        await("an access token", () -> !userData.getAccessToken().isEmpty());
    }

    private static <T> T instance(TypeReference<T> type) {
        // getDirect resolves at once instead of through a lazy delegate, returning the container's
        // current binding on each call.
        return KodeinAwareKt.getDirect(MyApplication.Companion.getKodein()).Instance(TypesKt.TT(type), null);
    }

    /** Runs the main looper, its clock moving on, until the condition holds (at most 15 s). */
    private static void await(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock, while idleFor moves Robolectric's clock 100 ms per round, so
        // a post delayed 3000 ms runs after about 30 rounds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep lets other threads, such as calls to the server, post their
            // results.
            Thread.sleep(10);
        }
    }

    /** In the camera's place: the scanner view's callback gets a code decoded from an image. */
    private static void scan(Activity scanner, String text, BarcodeFormat format) throws Exception {
        BarcodeView view = ((DecoratedBarcodeView) scanner.findViewById(R.id.decoratedBarcodeView)).getBarcodeView();
        // callback is a private field of BarcodeView; reading it reaches the same handler that a
        // camera decode would call.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(view)).barcodeResult(new BarcodeResult(new Result(text, null, null, format), null));
    }

    /** The intent the app started last, or fails. */
    private static Intent started() {
        // getNextStartedActivity removes the intent it returns, so successive calls see the
        // started intents in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown; otherwise the text of the standard message view that
        // AlertDialog fills.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The favourites page as MainActivity shows it for the intent; its load is played out. */
    private static BookmarkListFragment openList(Intent main) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Fragment[] page = new Fragment[1];
        // The fragment, its view and its first loadUrl must all exist before the load can be
        // played out; the one-element array lets the lambda hand back the fragment it found.
        await("the favourites page", () -> (page[0] = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)) instanceof BookmarkListFragment
                && page[0].getView() != null && shadowOf(webView(page[0])).getLastLoadedUrl() != null);
        WebView webView = webView(page[0]);
        // Robolectric loads nothing, so onPageFinished is called by hand with the URL the fragment
        // asked for; the list scripts read below follow from this call.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        return (BookmarkListFragment) page[0];
    }

    private static WebView webView(Fragment page) {
        return page.requireView().findViewById(R.id.frameWebView);
    }

    private static List<String> scripts(Fragment page) {
        // Shadow.extract gives the shadow bound to this WebView, which is the recording class
        // because of @Config.
        return ((ScriptRecordingWebView) Shadow.extract(webView(page))).scripts;
    }

    /** The favourites page, empty at first, opens a scanner: android.captureQR() or captureBarcode(). */
    private static <T extends Activity> T openScanner(String pageCall, Class<T> scanner) throws Exception {
        // The intent this starts is taken by started() and built into an activity by openList.
        MainActivity.Companion.start(RuntimeEnvironment.getApplication(), "BOOKMARK_LIST");
        BookmarkListFragment list = openList(started());
        // The first script pushes the stored goods; an ending of ",[]);" means the list was empty
        // before the scan.
        assertTrue(scripts(list).get(0), scripts(list).get(0).endsWith(",[]);"));
        Object android = shadowOf(webView(list)).getJavascriptInterface("android");
        // The interface object is reached by reflection, under the same method name the page
        // calls.
        android.getClass().getMethod(pageCall).invoke(android);
        Intent intent = started();
        // Checks that the page call opened the expected scanner before building it from that same
        // intent.
        assertEquals(scanner.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(scanner, intent).setup().get();
    }

    /** The page deletes a favourite: android.deleteBookmark(goods). */
    private static void deleteOnPage(Fragment page, String goods) throws Exception {
        Object android = shadowOf(webView(page)).getJavascriptInterface("android");
        android.getClass().getMethod("deleteBookmark", String.class).invoke(android, goods);
    }

    @Test
    public void theListsQrScanOfSeveralGoodsAddsThemAllToTheListAndAPageDeleteRemovesOne() throws Exception {
        AddBookmarkActivity scanner = openScanner("captureQR", AddBookmarkActivity.class);
        // The QR text holds two goods codes separated by a comma, both to be added.
        scan(scanner, "G0001,G0002", BarcodeFormat.QR_CODE);
        // The scanner finishing marks the add as done; the intent it started next is the way back
        // to the list.
        await("the return to the list", scanner::isFinishing);
        Intent main = started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("BOOKMARK_LIST", main.getStringExtra("tab_id"));

        BookmarkListFragment list = openList(main);
        String handed = scripts(list).get(0);
        assertTrue(handed, handed.startsWith("osalib.bookmarkList.bookmarkedList.push.apply(osalib.bookmarkList.bookmarkedList,"));
        assertTrue(handed, handed.contains("\"G0001\"") && handed.contains("\"G0002\""));
        // The push at index 0 is followed by the render call, in that order.
        assertEquals("osalib.bookmarkList.Rendering();", scripts(list).get(1));

        deleteOnPage(list, "G0001");
        // A new MainActivity is opened on each round, so the first script reflects the server's
        // state after the delete.
        await("the delete", () -> !scripts(openList(main)).get(0).contains("\"G0001\""));

        // Deleting it again fails on the server; the page is told which goods stayed.
        deleteOnPage(list, "G0001");
        await("the failed delete", () -> scripts(list).contains("osalib.bookmarkList.FailApplyAppDeleteBookmark('G0001');"));
    }

    @Test
    public void theListsBarcodeScanAddsTheGoodsAndAnUnknownCodeShowsTheServersMessageAndScansOn() throws Exception {
        BarcodeReaderActivity scanner = openScanner("captureBarcode", BarcodeReaderActivity.class);
        scan(scanner, "4900000000999", BarcodeFormat.EAN_13);
        // Compared with the server's exact text, so a change in wording on the server breaks this
        // test.
        await("the error dialog", () -> "バーコードの商品が見つかりません。".equals(dialogMessage()));
        // Still open, so scanning can go on once the dialog is closed.
        assertFalse(scanner.isFinishing());
        // Its OK starts the camera again.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // A known code this time, whose goods G0003 must appear in the list afterwards.
        scan(scanner, "4900000000030", BarcodeFormat.EAN_13);
        await("the return to the list", scanner::isFinishing);
        BookmarkListFragment list = openList(started());
        assertTrue(scripts(list).get(0), scripts(list).get(0).contains("\"G0003\""));
    }

    @Test
    public void aFailedLoadShowsTheConnectionMessageAndTheNextLoadRendersTheListAgain() throws Exception {
        MainActivity.Companion.start(RuntimeEnvironment.getApplication(), "BOOKMARK_LIST");
        BookmarkListFragment list = openList(started());
        WebView webView = webView(list);
        String url = shadowOf(webView).getLastLoadedUrl();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Played in the order a real failed load takes: started, error, then finished.
        client.onPageStarted(webView, url, null);
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        client.onPageFinished(webView, url);
        // The expected text is read from the app's ErrorMessages instead of being written out
        // here.
        assertEquals(instance(new TypeReference<ErrorMessages>() { }).getNetworkError(), dialogMessage());

        // Cleared so that index 1 below can only come from this second load.
        scripts(list).clear();
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        // Index 1 is the render call after the push at index 0, as on a first load.
        assertEquals("osalib.bookmarkList.Rendering();", scripts(list).get(1));
    }

    @Test
    public void aQrScanOfUnknownGoodsShowsTheServersMessage() throws Exception {
        // Built directly, without going through the list page.
        AddBookmarkActivity scanner = Robolectric.buildActivity(AddBookmarkActivity.class).setup().get();
        scan(scanner, "X0001,X0002", BarcodeFormat.QR_CODE);
        await("the error dialog", () -> "商品が見つかりません。".equals(dialogMessage()));
        // Still open, so another scan can follow.
        assertFalse(scanner.isFinishing());
    }
}
