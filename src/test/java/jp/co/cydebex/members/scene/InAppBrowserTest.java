/*
 * Drives the two in-app browser activities and the app-link launch against one API server shared
 * by the class. Each test builds an activity with Robolectric and takes the WebViewClient or the
 * page's JavaScript interface from the shadow WebView. It then calls them as a page would:
 * shouldOverrideUrlLoading with a tap-like request, onPageStarted, onReceivedError and
 * externalExecute. Outcomes are read back from the last loaded URL, the intents queued on the
 * application, the latest alert dialog, and the scripts kept by ScriptRecordingWebView, which the
 * Config annotation installs in place of the stock WebView shadow. Asynchronous results are polled
 * with await.
 */
package jp.co.cydebex.members.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import app.member.repo.MemberRepository;
import app.strings.ErrorMessages;
import jp.co.cydebex.members.DeviceStart;
import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.scene.root.MainActivity;
import jp.co.cydebex.members.scene.splash.SplashActivity;
import jp.co.cydebex.members.services.IServices.IUserDataService;
import membersapi.MembersApiServer;

/**
 * The shop browser, the static pages' browser and the deep link into the shop, against the API stand-in. Robolectric's
 * WebView loads nothing, so these check what the app decides: the URL it loads, the link it lets
 * through, the intent it starts and the script it calls into the page. The page's own calls (its
 * page load, its bridge calls) are made here in its place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InAppBrowserTest.ScriptRecordingWebView.class)
public class InAppBrowserTest {

    /** Keeps every script evaluated in a page; ShadowWebView keeps only the last. */
    @Implements(WebView.class)
    public static class ScriptRecordingWebView extends ShadowWebView {
        /**
         * A synchronized list, so each add and each read by the test runs as a single locked call.
         */
        final List<String> scripts = Collections.synchronizedList(new ArrayList<String>());

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // Recording first and then calling super keeps the stock shadow's last-script and
            // callback behaviour.
            super.evaluateJavascript(script, callback);
        }
    }

    private static MembersApiServer server;

    @Before
    public void startFirebase() {
        // Runs before every test because each test gets a fresh Robolectric application with no
        // FirebaseApp.
        DeviceStart.startFirebase();
    }

    @BeforeClass
    public static void startServer() {
        server = MembersApiServer.start(0);
        // Port 0 lets the server pick a free port, and the app is pointed at it through the
        // members.api.url property.
        System.setProperty("members.api.url", "http://127.0.0.1:" + server.port() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper (and its clock) until the condition holds, at most 15 s. */
    private static <T> T await(Supplier<T> condition) {
        long deadline = System.currentTimeMillis() + 15000;
        T value = condition.get();
        // A null value means not yet; the loop ends at the first non-null value, or returns null
        // at the deadline.
        while (value == null && System.currentTimeMillis() < deadline) {
            // idleFor moves the clock 100 ms so delayed posts fire, and the short sleep gives
            // background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            value = condition.get();
        }
        return value;
    }

    private static Intent nextStarted(Class<? extends Activity> activity) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents for other activities, or with no component, are popped and dropped, so a call
        // consumes everything up to and including its match and returns null when nothing matches.
        while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(activity.getName()))) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /** A main-frame GET with a gesture, as a tap on a link makes. */
    public static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static WebView openShop(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EcWebviewActivity.class).putExtra("url", url);
        // setup runs the create, start and resume steps, so the web view has its client and its
        // first URL.
        EcWebviewActivity activity = Robolectric.buildActivity(EcWebviewActivity.class, intent).setup().get();
        return activity.findViewById(R.id.ecWebView);
    }

    /** The URL the shop browser is opened with after a launch through the app link, or null. */
    private static String launchWithLink(String webviewUrl) {
        // An earlier launch's delayed starts run out first, so only this launch's starts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
        // The target URL is encoded into the webviewurl query parameter of the app's own scheme
        // link.
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("cydebexmembers://open?webviewurl=" + Uri.encode(webviewUrl)));
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // SplashActivity's work is asynchronous, so the MainActivity intent is polled for.
        Intent main = await(() -> nextStarted(MainActivity.class));
        assertNotNull("the start reaches the main screen", main);
        // Building MainActivity from that intent is what may start the shop browser, which is read
        // right after.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent shop = nextStarted(EcWebviewActivity.class);
        // When no EcWebviewActivity start is queued, as in the disallowed case, the result is
        // null.
        return shop == null ? null : shop.getStringExtra("url");
    }

    @Test
    public void anAllowedDeepLinkOpensInTheShopBrowserAndADisallowedOneOpensNothing() {
        assertEquals("https://www.shop.example/shop/goods/G0001", launchWithLink("https://www.shop.example/shop/goods/G0001"));
        assertNull(launchWithLink("https://phishing.example/shop/"));
    }

    @Test
    public void theShopBrowserLoadsOnlyAllowedLinksAndAnAppLinksPage() {
        WebView webView = openShop("https://www.shop.example/");
        assertEquals("https://www.shop.example/", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // true means the app took the link and the web view loads nothing; false hands the link to
        // the web view.
        assertTrue("not loaded", client.shouldOverrideUrlLoading(webView, request("https://phishing.example/shop/")));
        assertFalse("loaded by the web view", client.shouldOverrideUrlLoading(webView, request("https://www.outdoor-shop.example/shop/cart")));

        // An app link is taken too, but its webviewurl is then loaded into this same view.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("cydebexmembers://open?webviewurl=" + Uri.encode("https://www.brand.example/news"))));
        assertEquals("https://www.brand.example/news", shadowOf(webView).getLastLoadedUrl());

        // An intent link goes to another app and is not loaded here as well; a blank page has no host.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("intent://scan/#Intent;scheme=zxing;end")));
        webView.loadUrl("about:blank");
        // The blank page is passed to onPageStarted to show that a URL with no host runs through
        // it without an exception.
        client.onPageStarted(webView, "about:blank", null);
    }

    @Test
    public void aTelLinkAsksAndThenStartsTheDialer() {
        WebView webView = openShop("https://www.shop.example/");
        // A tel link is taken and opens a confirm dialog instead of dialing at once.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("tel:0312345678")));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's work is posted, so the looper is idled before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0312345678"), dial.getData());
    }

    @Test
    public void aStaticPageLoadsNoDisallowedAppLinkAndAMainFrameErrorOpensTheConnectionDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "https://www.outdoor-shop.example/shop/pages/terms.aspx");
        WebView webView = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A disallowed target inside an app link is taken and not loaded, so the view still shows
        // the page it opened with.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("cydebexmembers://open?webviewurl=" + Uri.encode("https://phishing.example/"))));
        assertEquals("https://www.outdoor-shop.example/shop/pages/terms.aspx", shadowOf(webView).getLastLoadedUrl());

        // The request is for the main frame, which is the case that opens the connection dialog.
        client.onReceivedError(webView, request("https://www.outdoor-shop.example/shop/pages/terms.aspx"), new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        ErrorMessages messages = KodeinAwareKt.getDirect(MyApplication.Companion.getKodein()).Instance(TypesKt.TT(new TypeReference<ErrorMessages>() { }), null);
        // The dialog message is a CharSequence, so it goes through toString before being compared
        // with the network error text.
        assertEquals(messages.getNetworkError(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aPriceCutListFromTheServerIsHandedToThePage() throws Exception {
        IUserDataService userData = KodeinAwareKt.getDirect(MyApplication.Companion.getKodein()).Instance(TypesKt.TT(new TypeReference<IUserDataService>() { }), null);
        MemberRepository members = KodeinAwareKt.getDirect(MyApplication.Companion.getKodein()).Instance(TypesKt.TT(new TypeReference<MemberRepository>() { }), null);
        // initializeCustomer is asynchronous; the wait ends once a non-empty access token is
        // stored.
        members.initializeCustomer();
        assertNotNull(await(() -> userData.getAccessToken().isEmpty() ? null : userData.getAccessToken()));

        // Only the app's own shop host may show the lists; elsewhere the page is told so.
        List<String> elsewhere = askForList("https://www.shop.example/shop/pricecut.aspx", "price_cut", "L001");
        assertNotNull(await(() -> elsewhere.isEmpty() ? null : elsewhere));
        // Outside the allowed host, the page gets an errorHandling script with code 400 instead of
        // data.
        assertTrue(elsewhere.get(0), elsewhere.get(0).startsWith("osalib.webview.errorHandling({\"code\":400,\"errorType\":\"WebViewError\""));

        List<String> scripts = askForList("https://app.outdoor-shop.example/app/template/v1/pricecutlist.aspx", "price_cut", "L001");
        // The rendering call is awaited because the list arrives from the server some time after
        // the request.
        assertNotNull(await(() -> scripts.contains("osalib.pricecutList.Rendering();") ? scripts : null));
        // The script just before the rendering call is the one that pushes the list into the page.
        String handed = scripts.get(scripts.indexOf("osalib.pricecutList.Rendering();") - 1);
        assertTrue(handed, handed.startsWith("osalib.pricecutList.pricecutList.push.apply(osalib.pricecutList.pricecutList,"));
        // Only some of the server's goods reach the page: G0001 and G0004 do, and G0002 does not.
        assertTrue(handed, handed.contains("G0001") && handed.contains("G0004") && !handed.contains("G0002"));
    }

    /** Opens the page, starts its load and makes its externalExecute call; the scripts it gets. */
    private static List<String> askForList(String url, String type, String goodsListId) throws Exception {
        WebView webView = openShop(url);
        // The page load is simulated first, so the client's onPageStarted runs before the bridge
        // call, as in a real load.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, webView.getUrl(), null);
        Object page = shadowOf(webView).getJavascriptInterface("android");
        // The String[] is cast to Object so that reflection passes it as the one varargs argument,
        // rather than as the whole argument list.
        page.getClass().getMethod("externalExecute", String[].class).invoke(page, (Object) new String[]{type, goodsListId});
        // Shadow.extract returns the ScriptRecordingWebView shadow installed by Config, and its
        // list is live, so later scripts keep appearing in it.
        return ((ScriptRecordingWebView) Shadow.extract(webView)).scripts;
    }
}
