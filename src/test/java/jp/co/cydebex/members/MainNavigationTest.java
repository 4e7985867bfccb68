/*
 * Checks MainActivity's bottom tabs and side drawer after a full launch. Each test starts the app
 * through AppHost and waits for the main page. It then empties Robolectric's started-activity
 * queue, so that started() sees only intents caused by the test's own clicks. A tab either swaps
 * the page inside MainActivity or starts a browser activity, and a repeat press of the same tab
 * within 500 ms starts nothing.
 */
package jp.co.cydebex.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.DrawerMainBinding;
import app.location.store.StoreListFragment;
import jp.co.cydebex.members.scene.EcWebviewActivity;
import jp.co.cydebex.members.scene.WebViewActivity;

/** The bottom tabs and the drawer of MainActivity, reached by a start against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest {

    private AppHost host;
    private Application application;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.launch();
        assertTrue(host.runUntil(host::showsMainPage, 3000));
        application = RuntimeEnvironment.getApplication();
        // The empty loop pops the launch's own started intents until none remain.
        while (shadowOf(application).getNextStartedActivity() != null) {
        }
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Intent started() {
        // Clicks post their work to the main looper, and idling runs it so the intent is queued
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(application).getNextStartedActivity();
    }

    @Test
    public void tabPressShowsItsPageAndARepeatWithin500msIsDropped() throws InterruptedException {
        TabLayout tabs = host.current.findViewById(R.id.main_tab_layout);
        // Tab 3 swaps the page in place, so no activity starts and the shown fragment is checked
        // instead.
        tabs.getTabAt(3).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.mainPage() instanceof StoreListFragment);

        tabs.getTabAt(1).view.performClick();
        Intent page = started();
        assertEquals(EcWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.outdoor-shop.example/shop/pages/portal.aspx", page.getStringExtra("url"));

        // MenuModel measures the 500 ms on the wall clock
        tabs.getTabAt(1).view.performClick();
        assertNull(started());

        // Sleeping 600 ms of real time passes the 500 ms window, so the third press is taken
        // again.
        Thread.sleep(600);
        tabs.getTabAt(1).view.performClick();
        assertEquals(EcWebviewActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void drawerEntryOpensItsPage() {
        // The binding is looked up from its root view; menuList's first child is the drawer's
        // first entry.
        DrawerMainBinding drawer = DataBindingUtil.getBinding(host.current.findViewById(R.id.drawer_layout));
        drawer.drawerLayout.openDrawer(GravityCompat.START);
        shadowOf(Looper.getMainLooper()).idle();
        drawer.menuList.getChildAt(0).performClick();
        Intent page = started();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("/shop/customer/menu.aspx"));
    }
}
