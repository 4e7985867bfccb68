/*
 * Helpers shared by the app.viewmodel tests. Each test class gets one MembersApiServer, whose URL
 * reaches the app through the members.api.url system property. Tests call start first, then
 * startCustomer before each test. In between, show puts a fragment in a plain activity, pageCalls
 * acts as the page's JavaScript, and await lets the main looper and the background threads run.
 * post, customerInfo and registerElsewhere talk to the server directly, under an access token
 * other than the app's.
 */
package app.viewmodel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.concurrent.Callable;

import com.google.firebase.FirebaseApp;

import jp.co.cydebex.members.R;

import membersapi.MembersApiServer;

import tabs.AppRun;

import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs of the app against the members API stand-in. The shop's pages can't be had, so a test makes
 * the page's bridge calls itself (as the WebView would) and reads the app's calls back into the page.
 */
final class StandIn {
    /**
     * Set by start and read by tests for auth codes. It is static, so all tests in a class share
     * one server.
     */
    static MembersApiServer server;

    static void start() {
        // Port 0 lets the server take a free port, which is then put into the URL.
        server = MembersApiServer.start(0);
        System.setProperty("members.api.url", "http://127.0.0.1:" + server.port() + "/");
    }

    static void stop() {
        server.stop();
    }

    /** Runs the main looper, its clock moving on, until the condition holds (at most 15 s). */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        // The condition is checked before the first round, so one that already holds returns at
        // once.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // Moves the looper's clock 100 ms so delayed main-thread work runs; the short sleep
            // gives the server's and the app's background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** One of the app's singletons, from its own container. */
    static <T> T instance(TypeReference<T> type) {
        // Needs the Robolectric application to implement KodeinAware; the null tag asks for the
        // untagged binding.
        return KodeinAwareKt.getDirect((KodeinAware) RuntimeEnvironment.getApplication()).Instance(TypesKt.TT(type), null);
    }

    /** The app's start as far as these screens need it: an account of its own. */
    static void startCustomer() throws Exception {
        // What the manifest's FirebaseInitProvider does at a real start; Robolectric starts no providers.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        // initializeCustomer finishes asynchronously; the wait ends once the app holds a non-empty
        // access token.
        instance(new CustomerModelTypeRef()).initializeCustomer();
        await("an access token", () -> !instance(new TypeReference<jp.co.cydebex.members.services.IServices.IUserDataService>() {}).getAccessToken().isEmpty());
    }

    static AppCompatActivity show(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow creates the fragment's view before returning, so page and pageCalls can find
        // the WebView at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    static WebView page(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.frameWebView);
    }

    /** The page calls the app: android.name(argument). */
    static void pageCalls(Fragment fragment, String name, String argument) throws Exception {
        // Takes the object the fragment registered under the name android and finds the method by
        // name with one String parameter. A wrong name throws NoSuchMethodException, and an error
        // inside the app's method comes back wrapped in InvocationTargetException. The call runs
        // on the test thread.
        Object android = shadowOf(page(fragment)).getJavascriptInterface("android");
        android.getClass().getMethod(name, String.class).invoke(android, argument);
    }

    /** A POST of form fields to the stand-in (a path such as customer/login); answers the body. */
    static String post(String path, String... fields) throws Exception {
        // The fields alternate name and value, as in the customer/logout call below with
        // access_token and the token.
        return AppRun.post(server, path, fields);
    }

    /** The register page's customer info for a new member. */
    static String customerInfo(String mail, String password) {
        // Values are put into the JSON unescaped, so mail and password must contain no quote or
        // backslash; the birth fields make 1990/04/15.
        return "{\"mail\":\"" + mail + "\",\"password\":\"" + password + "\",\"tel\":\"090-1234-5678\",\"last_name\":\"山田\","
                + "\"first_name\":\"花子\",\"zip\":\"150-0002\",\"sex\":\"F\",\"birth_year\":\"1990\",\"birth_month\":\"4\",\"birth_day\":\"15\"}";
    }

    /**
     * A member registered through the web form from another device's account. Logged out there,
     * the member logs in here plainly; still logged in there, the login here needs an auth code.
     */
    static void registerElsewhere(String mail, String password, boolean logOutThere) throws Exception {
        // A new account with its own access token, separate from the app's, so the app later logs
        // in as a member held under that other token.
        String token = AppRun.field(post("customer/create"), "accessToken");
        String info = customerInfo(mail, password);
        // Validation must come first, because it returns the csrf_value that the register call
        // needs.
        String csrfValue = AppRun.field(post("customer/validate", "access_token", token, "customer_info", info), "csrf_value");
        post("customer/genericregister", "access_token", token, "customer_info", info, "csrf_value", csrfValue);
        if (logOutThere) post("customer/logout", "access_token", token);
    }

    private StandIn() {
    }
}
