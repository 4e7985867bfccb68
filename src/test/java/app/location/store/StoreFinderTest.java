/*
 * Opens MainActivity on the STORE_LIST tab the way the app does, against a local MembersApiServer,
 * and reads the store lists row by row after forcing a layout. The tests cover the grouped full
 * list with a search, stores set straight on the adapter without areas, the nearby list given a
 * location through the view model, and the error dialog when the server is down. The class shares
 * one server; the failing test stops it and restarts it on the same port, so the URL set once
 * stays valid.
 */
package app.location.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.list.StoreListAdapter;
import app.model.StoreData;

import jp.co.cydebex.members.DeviceStart;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.scene.EcWebviewActivity;
import jp.co.cydebex.members.scene.root.MainActivity;
import membersapi.MembersApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The store finder on MainActivity's STORE_LIST tab, against the API stand-in. No Play
 * services app stands behind Google Maps and the fused location here, so the map is never ready
 * and the device has no location: the lists run as the app runs them, and the location the
 * fragment would get from the device is handed to its view model directly.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreFinderTest {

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

    @Before
    public void startRun() throws Exception {
        DeviceStart.clearLastDialog();
        DeviceStart.startFirebase();
    }

    /** Runs the main looper, its clock moving on, until the condition holds (at most 15 s). */
    private static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** MainActivity.start(tab_id=STORE_LIST), the app's own way onto the tab. */
    private static StoreListFragment openStoreList() throws Exception {
        MainActivity.Companion.start(RuntimeEnvironment.getApplication(), "STORE_LIST");
        // The recorded intent is built into the activity, so the tab extra reaches it as it does
        // in the app.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Fragment[] page = new Fragment[1];
        // The fragment is attached by the looper after setup; the array carries it out of the
        // lambda.
        await("the store list tab", () -> (page[0] = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)) instanceof StoreListFragment);
        return (StoreListFragment) page[0];
    }

    /** The texts of a list's rows (section headers and stores), laid out on a tall enough list. */
    private static List<String> rows(RecyclerView list) {
        // An exact 20000 px height lets the RecyclerView lay out every row at once; a shorter list
        // would only create the rows that fit, and getChildCount would miss the rest.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Header rows have section_title and store rows have store_name; where a row has a
            // distance view, its text is appended after a space, for example "渋谷店 3.5".
            TextView text = row.findViewById(R.id.section_title) != null ? row.findViewById(R.id.section_title) : row.findViewById(R.id.store_name);
            TextView distance = row.findViewById(R.id.distance);
            rows.add(text.getText() + (distance != null ? " " + distance.getText() : ""));
        }
        return rows;
    }

    @Test
    public void theListShowsTheStoresInTheirAreasASearchNarrowsItAndATapOpensTheStoresPage() throws Exception {
        StoreListFragment fragment = openStoreList();
        RecyclerView stores = StoreListFragment.getBinding(fragment).storeListRecyclerView;
        List<String> all = Arrays.asList("関東", "渋谷店", "新宿店", "関西", "梅田店", "その他", "オンラインストア");
        // Each header comes before its stores, so the expected list fixes both the grouping and
        // the order.
        await("the stand-in's stores", () -> rows(stores).equals(all));

        // Typed in hiragana, the reading still finds the store whose kana is katakana.
        StoreListFragment.getBinding(fragment).searchView.setQuery("しぶや", false);
        await("the search result", () -> rows(stores).equals(Arrays.asList("関東", "渋谷店")));

        // Child 1 is the first store after the "関東" header.
        stores.getChildAt(1).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EcWebviewActivity.class.getName(), page.getComponent().getClassName());
        // The URL and name extras come from the tapped store's data.
        assertEquals("https://www.shop.example/shop/store/S001", page.getStringExtra("url"));
        assertEquals("渋谷店", page.getStringExtra("storeName"));
    }

    @Test
    public void storesWithoutAnAreaAreListedUngroupedAndATapOpensTheTappedStore() throws Exception {
        StoreListFragment fragment = openStoreList();
        RecyclerView stores = StoreListFragment.getBinding(fragment).storeListRecyclerView;
        await("the stand-in's stores", () -> !rows(stores).isEmpty());
        ((StoreListAdapter) stores.getAdapter()).setStores(Arrays.asList(
                new StoreData("S101", "駅前店", "エキマエテン", "", "https://www.shop.example/shop/store/S101", 0, 0, "", "", "", "", "", ""),
                new StoreData("S102", "港店", "ミナトテン", "", "https://www.shop.example/shop/store/S102", 0, 0, "", "", "", "", "", "")));
        // No area means no headers, so the rows are just the two names in the order given.
        assertEquals(Arrays.asList("駅前店", "港店"), rows(stores));

        // With no header ahead of it, index 1 is the second store.
        stores.getChildAt(1).performClick();
        assertEquals("https://www.shop.example/shop/store/S102", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void givenALocationOnlyStoresWithin30KmAreListedNearestFirstWithTheirDistance() throws Exception {
        StoreListFragment fragment = openStoreList();
        RecyclerView near = StoreListFragment.getBinding(fragment).nearListRecyclerView;
        // Where the device's last location would put it: by Shinjuku, 400 km from Umeda; the
        // online store has no position (0, 0).
        StoreListFragment.getViewModel(fragment).loadStores(35.6909, 139.7003);
        await("the nearby stores", () -> !rows(near).isEmpty());
        // Distances are in km to one decimal, nearest first, and only these two fall inside 30 km.
        assertEquals(Arrays.asList("新宿店 0.0", "渋谷店 3.5"), rows(near));
    }

    @Test
    public void aFailedLoadShowsItsMessage() throws Exception {
        // Stopped first, so every request fails to connect.
        server.stop();
        try {
            openStoreList();
            await("the error dialog", () -> ShadowAlertDialog.getLatestDialog() != null);
            TextView message = ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message);
            assertNotNull(message);
            // The expected text is the app's own string resource, so only the wiring of the
            // message is tested.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fail_get_store_list), message.getText().toString());
        } finally {
            // Restarted on the old port in finally, so the URL set in startServer still works for
            // later tests and stopServer has a running server to stop.
            server = MembersApiServer.start(server.port());
        }
    }
}
