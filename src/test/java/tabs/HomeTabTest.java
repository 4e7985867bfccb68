/*
 * Drives the HOME screen through a fresh AppRun per test and checks five things: the tab titles,
 * the first page of the "home" list, intent links on the shop tab, the pop-up shown once to a
 * member, and the fallback tab when the tab list fails. Each test calls launch first, then polls
 * with until, because fragments, adapters and dialogs all arrive asynchronously. The helpers home,
 * list and tab read data bindings off the current page's views. They only work once a wait has
 * confirmed that the page is a HomeFragment and that its views exist.
 */
package tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.binding.AbstractContentListBinding;
import app.binding.AbstractCookieAgreementBinding;
import app.binding.AbstractMainBinding;
import app.strings.ErrorMessages;
import home.CookieAgreementDialog;
import home.HomeFragment;
import home.HomeTabFragment;

import java.lang.reflect.Method;
import java.util.Objects;

import jp.co.cydebex.members.R;
import jp.co.cydebex.members.scene.InAppBrowserTest;
import jp.co.cydebex.members.scene.root.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.kodein.di.TypeReference;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The HOME tab, from the app's start against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
// a short screen, so that page 1 fills the list and only a scroll reaches its end
@Config(qualifiers = "w360dp-h320dp")
public class HomeTabTest {
    /**
     * Made new in setUp and stopped in tearDown, so no app state or server state is carried from
     * one test to the next.
     */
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
     * Assumes the current page is a HomeFragment with its view created; callers wait for both
     * before calling it.
     */
    private AbstractMainBinding home() {
        return DataBindingUtil.getBinding(run.page().requireView());
    }

    private RecyclerView list(Fragment tab) {
        // requireView throws if the tab's view has not been created yet, so callers first wait
        // until tab(...).getView() is non-null.
        return ((AbstractContentListBinding) DataBindingUtil.getBinding(tab.requireView())).contentList;
    }

    /** The page of one tab, by its key. */
    private Fragment tab(String key) {
        // Walks the home page's child fragments and matches the "tabKey" argument. Objects.equals
        // lets a null key match a tab that has no such argument, which is how the default tab is
        // found. Returns null when nothing matches, so callers poll on it with until.
        for (Fragment fragment : run.page().getChildFragmentManager().getFragments()) {
            if (fragment instanceof HomeTabFragment && Objects.equals(key, fragment.requireArguments().getString("tabKey"))) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void tabsAndTheFirstPageShow() throws Exception {
        run.launch();
        // The pager gets its adapter only after the tab list has loaded, so this wait comes before
        // any pager read.
        assertTrue(run.until(() -> run.page() instanceof HomeFragment && home().viewPager.getAdapter() != null));
        ViewPager pager = home().viewPager;
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("ホーム", pager.getAdapter().getPageTitle(0));
        assertEquals("ショップ", pager.getAdapter().getPageTitle(2));

        RecyclerView list = list(tab("home"));
        // page 1 of the "home" tab: 5 rows (the stand-in's page size), the first one the banner
        assertTrue(run.until(() -> list.getAdapter().getItemCount() == 5));
        // Over a short wait the count never goes past 5. With the short screen from @Config, no
        // second page loads until the list is scrolled.
        assertFalse(run.until(() -> list.getAdapter().getItemCount() > 5, 10));
    }

    @Test
    public void anIntentLinkOnTheShopTabGoesToAnotherAppAndIsNotLoaded() throws Exception {
        run.launch();
        assertTrue(run.until(() -> run.page() instanceof HomeFragment && home().viewPager.getAdapter() != null));
        // Index 2 is the shop tab; its fragment may only be created after the switch, hence the
        // wait for its view.
        home().viewPager.setCurrentItem(2);
        assertTrue(run.until(() -> tab("shop") != null && tab("shop").getView() != null));
        WebView page = ((AbstractContentListBinding) DataBindingUtil.getBinding(tab("shop").requireView())).webView;
        // A true return means the WebView does not load the URL itself; the app handles it
        // instead.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, InAppBrowserTest.request("intent://scan/#Intent;scheme=zxing;end")));
        Intent started;
        // Earlier activity starts are still queued, so they are drained until one has the zxing
        // scheme; null means the queue ran out without one.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && !"zxing".equals(started.getScheme()));
        assertNotNull("handed to another app", started);
    }

    /** The pop-up dialog on screen, if one is: the latest dialog holding the pop-up's body. */
    private static TextView popupBody() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog is up or it was dismissed. It is also null when the latest dialog
        // lacks the pop-up body view, so non-null means the pop-up itself is showing.
        return dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.pop_up_body) : null;
    }

    @Test
    public void popUpsShowOnceForALoggedInMember() throws Exception {
        run.launch();
        assertTrue(run.until(() -> run.page() instanceof HomeFragment && home().viewPager.getAdapter() != null));
        // Registering turns the guest into a logged-in member; home is left and re-entered below
        // so it rebuilds for the member.
        run.registerMember("popup@example.com");

        // the home screen made again, now for a member with content loaded
        run.pressTab(4);
        run.pressTab(0);
        assertTrue(run.until(() -> popupBody() != null));
        // the member's pop-up only ("all"), without its title
        assertEquals("期間中のお買い物でポイント2倍", popupBody().getText().toString());
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pop_up_title).getVisibility());
        // Closing must dismiss the dialog, so popupBody goes back to null.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pop_up_close_btn).performClick();
        assertTrue(run.until(() -> popupBody() == null));

        run.pressTab(4);
        run.pressTab(0);
        // Second visit: once home is resumed, a wait of 20 with no pop-up shows that it appears
        // only once.
        assertTrue(run.until(() -> run.page() instanceof HomeFragment && run.page().isResumed()));
        assertFalse(run.until(() -> popupBody() != null, 20));
    }

    @Test
    public void consentFromThePageLeadsToThePopUpLoad() throws Exception {
        run.launch();
        // The consent dialog is a child of the home page, under the tag "HomeFragment".
        assertTrue(run.until(() -> run.page() instanceof HomeFragment
                && run.page().getChildFragmentManager().findFragmentByTag("HomeFragment") instanceof CookieAgreementDialog));
        CookieAgreementDialog consent = (CookieAgreementDialog) run.page().getChildFragmentManager().findFragmentByTag("HomeFragment");
        // the guest becomes a member while the dialog is up; the pop-ups still wait for consent
        run.registerMember("consent@example.com");
        assertFalse(run.until(() -> popupBody() != null, 10));

        AbstractCookieAgreementBinding dialog = DataBindingUtil.findBinding(consent.getDialog().findViewById(R.id.contentsLayout));
        // "android" is the name of the JavaScript bridge that the consent page's script calls.
        Object android = shadowOf(dialog.webView).getJavascriptInterface("android");
        Method onAgreed = android.getClass().getMethod("onAgreed");
        // setAccessible lets invoke through even when the bridge's class is not public; the call
        // stands in for the page's script agreeing.
        onAgreed.setAccessible(true);
        onAgreed.invoke(android);
        assertTrue(run.until(() -> popupBody() != null));
        // After consent the dialog is removed and the pop-up load goes ahead.
        assertFalse(consent.isAdded());
    }

    @Test
    public void aFailedTabListShowsTheDefaultTab() throws Exception {
        // With opening false, the start is held until waiting() names MainActivity. That leaves
        // time to register the member and stop the server before home asks for its tabs.
        run.opening = false;
        run.launch();
        assertTrue(run.until(() -> MainActivity.class.getName().equals(run.waiting())));
        // a member: a guest's consent dialog is a child of the home screen too, and the default tab
        // is added only to a home screen without children
        run.registerMember("tabs@example.com");
        // With the server down, the tab-list request fails.
        run.server.stop();
        run.opening = true;
        // tab(null) finds the tab that has no "tabKey" argument, which is the default one.
        assertTrue(run.until(() -> run.page() instanceof HomeFragment && tab(null) != null));
        assertTrue(tab(null).requireArguments().getBoolean("isDefault"));
        // A null adapter and an empty one both count as no pager tabs.
        assertEquals(0, home().viewPager.getAdapter() == null ? 0 : home().viewPager.getAdapter().getCount());
        // The expected text comes from the app's own ErrorMessages instance, so the test follows
        // any change to the wording.
        String message = AppRun.instance(new TypeReference<ErrorMessages>() {}).getTabError();
        // All shown dialogs are searched, because another dialog may be the latest one.
        assertTrue(run.until(() -> ShadowAlertDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof AlertDialog && message.equals(shadowOf((AlertDialog) d).getMessage()))));
    }
}
