/*
 * Drives the app's login screens against the MembersApiServer that StandIn starts, calling the
 * login page's JavaScript bridge directly in place of a loaded web page. Each test first registers
 * an account on the server under a different access token, shows LoginWebViewFragment and waits
 * for its CSRF token. It then calls loginCustomer and waits on what the app produces: menu items
 * collected in pages, alert dialogs, started activities or cookies. startApp runs before each
 * test, so the app holds its own access token and pages is subscribed before any login.
 */
package app.viewmodel;

import static app.viewmodel.StandIn.await;
import static app.viewmodel.StandIn.instance;
import static app.viewmodel.StandIn.page;
import static app.viewmodel.StandIn.pageCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import app.member.repo.MenuModel;

import java.util.ArrayList;
import java.util.List;

import jp.co.cydebex.members.model.api.CsrfTokenData;
import jp.co.cydebex.members.scene.root.MainActivity;
import jp.co.cydebex.members.services.IServices.IUserDataService;
import jp.co.cydebex.members.services.IServices.IUserStatusService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import jp.co.cydebex.members.scene.splash.SplashActivity;
import org.robolectric.Robolectric;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.TypeReference;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Log in through the login page, with an auth code when needed, and log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Every menu item the app selects, in order; tests wait for MEMBER or AUTH_WEBVIEW to appear
     * here. JUnit makes a new LoginTest for each test, so the list starts empty every time.
     */
    private final List<MenuModel.MenuItems> pages = new ArrayList<>();
    private IUserStatusService status;

    @BeforeClass
    public static void startStandIn() {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Before
    public void startApp() throws Exception {
        StandIn.startCustomer();
        // Subscribed before any test logs in, so a selection emitted during the login is caught.
        instance(new MenuModelTypeRef()).getMenuItemSelection().subscribe(pages::add);
        status = instance(new TypeReference<IUserStatusService>() {});
    }

    /** The login page, shown once its CSRF token has come. */
    private LoginWebViewFragment loginPage() throws Exception {
        LoginWebViewFragment fragment = new LoginWebViewFragment();
        StandIn.show(fragment);
        MemberLoginViewModel viewModel = ViewModelProviders.of(fragment).get(MemberLoginViewModel.class);
        // Bridge calls in the tests come only after this wait, so each login runs while the view
        // model already holds a token.
        await("a CSRF token", () -> viewModel.getCsrfTokenLiveData().getValue() != null);
        return fragment;
    }

    /**
     * Builds the JSON argument the page would pass to loginCustomer. The values go in unescaped,
     * so they must contain no quote or backslash.
     */
    private static String login(String mail, String password) {
        return "{\"mail\":\"" + mail + "\",\"password\":\"" + password + "\"}";
    }

    /**
     * Reads the text of the most recent alert dialog. Callers wait for a dialog first, because
     * with none getLatestAlertDialog gives null and this line throws.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aRegisteredMemberLogsInAndTheMemberCardOpens() throws Exception {
        // With true, the account is logged out on the server side, so this login needs no auth
        // code.
        StandIn.registerElsewhere("hanako@example.com", "secret1", true);
        LoginWebViewFragment fragment = loginPage();
        WebView page = page(fragment);
        pageCalls(fragment, "loginCustomer", login("hanako@example.com", "secret1"));
        await("the member page", () -> pages.contains(MenuModel.MenuItems.MEMBER));
        assertTrue(status.isLoggedIn());
        assertFalse(instance(new TypeReference<IUserDataService>() {}).getCardNumber().isEmpty());
        // At this point the last script the app has run in the page is the ChangeDisabled call
        // with false for the button.
        assertEquals("osalib.customerLogin.ChangeDisabled('button', false)", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageThenTheRightOneLogsInWithTheSameToken() throws Exception {
        StandIn.registerElsewhere("taro@example.com", "secret1", true);
        LoginWebViewFragment fragment = loginPage();
        MemberLoginViewModel viewModel = ViewModelProviders.of(fragment).get(MemberLoginViewModel.class);
        CsrfTokenData token = viewModel.getCsrfTokenLiveData().getValue();
        pageCalls(fragment, "loginCustomer", login("taro@example.com", "wrong-password"));
        // A wrong password must leave the user logged out, select no MEMBER page and show a dialog
        // with the message text.
        await("an error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("メールアドレスまたはパスワードが正しくありません。", dialogMessage());
        assertFalse(status.isLoggedIn());
        assertFalse(pages.contains(MenuModel.MenuItems.MEMBER));

        pageCalls(fragment, "loginCustomer", login("taro@example.com", "secret1"));
        await("the member page", () -> pages.contains(MenuModel.MenuItems.MEMBER));
        assertTrue(status.isLoggedIn());
        // assertSame rather than assertEquals: the view model still holds the same token object as
        // before the failed attempt, so the retry reused it and fetched no new one.
        assertSame(token, viewModel.getCsrfTokenLiveData().getValue());
    }

    @Test
    public void aLoginNeedingAnAuthCodeCompletesThroughTheAuthPage() throws Exception {
        // With false, the account stays logged in under the server's other token, which sends this
        // login through the auth page.
        StandIn.registerElsewhere("jiro@example.com", "secret1", false);
        pageCalls(loginPage(), "loginCustomer", login("jiro@example.com", "secret1"));
        await("the auth page", () -> pages.contains(MenuModel.MenuItems.AUTH_WEBVIEW));
        // Once AUTH_WEBVIEW is selected, the test shows the auth fragment itself, in a new
        // activity.
        AuthWebViewFragment auth = new AuthWebViewFragment();
        AppCompatActivity activity = StandIn.show(auth);
        // Robolectric's WebView loads no page, so the test reports the page as finished by hand;
        // the next line expects the fragment to answer with the auth page's Init script.
        shadowOf(page(auth)).getWebViewClient().onPageFinished(page(auth), "about:auth");
        assertEquals("osalib.customerAuth.Init();", shadowOf(page(auth)).getLastEvaluatedJavascript());
        // The auth code is read from the server, which issued it for this login.
        pageCalls(auth, "authCustomer", "{\"authcode\":\"" + StandIn.server.authCode("jiro@example.com") + "\"}");
        // peek leaves the intent queued, so the next line can take it.
        await("MainActivity", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(status.isLoggedIn());
    }

    @Test
    public void anExpiredCsrfTokenIsFetchedAgain() throws Exception {
        StandIn.registerElsewhere("saburo@example.com", "secret1", true);
        LoginWebViewFragment fragment = loginPage();
        MemberLoginViewModel viewModel = ViewModelProviders.of(fragment).get(MemberLoginViewModel.class);
        CsrfTokenData first = viewModel.getCsrfTokenLiveData().getValue();
        // Set only around the failing login and cleared in finally, so later tests in the same JVM
        // never run with it, even if an await times out.
        System.setProperty("members.api.csrfLifetime", "-1");
        try {
            pageCalls(fragment, "loginCustomer", login("saburo@example.com", "secret1"));
            // Compared by reference: any new token object put into the live data ends the wait.
            await("a new CSRF token", () -> viewModel.getCsrfTokenLiveData().getValue() != first);
        } finally {
            System.clearProperty("members.api.csrfLifetime");
        }
        assertEquals("有効期限が切れました。もう一度ログインしてください。", dialogMessage());
        // The refetched token also differs in value, and a retry with it logs in.
        assertNotEquals(first.getCsrf_token(), viewModel.getCsrfTokenLiveData().getValue().getCsrf_token());
        pageCalls(fragment, "loginCustomer", login("saburo@example.com", "secret1"));
        await("the member page", () -> pages.contains(MenuModel.MenuItems.MEMBER));
    }

    @Test
    public void logoutLeavesAGuest() throws Exception {
        StandIn.registerElsewhere("shiro@example.com", "secret1", true);
        LoginWebViewFragment fragment = loginPage();
        // The logout navigation below runs from the login page's own activity.
        AppCompatActivity activity = (AppCompatActivity) fragment.requireActivity();
        pageCalls(fragment, "loginCustomer", login("shiro@example.com", "secret1"));
        // Waits until the login has set the shop site's session cookie, so the logout has one to
        // clear.
        await("the shop session", () -> CookieManager.getInstance().getCookie("https://www.shop.example/") != null);
        List<Boolean> logouts = new ArrayList<>();
        // Subscribed before navigating, so the TRUE that the logout emits is caught.
        instance(new CustomerModelTypeRef()).getLogoutState().subscribe(logouts::add);
        // MainActivity is set up before the logout, because the wait below reads the activities it
        // starts afterwards.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        instance(new MenuModelTypeRef()).navigate(activity, MenuModel.MenuItems.LOGOUT);
        await("the logout", () -> logouts.contains(Boolean.TRUE));
        assertFalse(status.isLoggedIn());
        assertNull(CookieManager.getInstance().getCookie("https://www.shop.example/"));
        // MainActivity goes back to Splash, which starts the guest's session again
        List<String> started = new ArrayList<>();
        await("Splash again", () -> {
            // getNextStartedActivity removes each intent it returns, so class names are kept in
            // started across rounds of the wait. Splash counts even if other activities were
            // started before it.
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent().getClassName());
            }
            return started.contains(SplashActivity.class.getName());
        });
    }
}
