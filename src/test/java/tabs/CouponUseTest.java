/*
 * Tests coupon use end to end through AppRun. Each test launches the app, registers a member with
 * its own mail address, opens a coupon from the MEMBER tab's list and goes on to that coupon's
 * store list. The first test checks which stores are listed and the text filter. The second uses
 * the coupon, then checks the result modal and the coupon's used state on return. The third uses
 * the coupon at another till through a direct server call, then checks the refusal message.
 */
package tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BaseMemberCardBinding;
import app.binding.CouponBaseBinding;
import app.binding.CouponDetailBaseBinding;
import app.binding.StoreSearchBinding;
import app.viewmodel.MemberFragment;
import app.viewmodel.MemberHomeViewModel;
import coupon.CouponStoreListFragment;
import coupon.CouponUseFragment;
import coupon.CouponUseResultFragment;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.scene.root.ModalActivity;
import jp.co.cydebex.members.services.UserDataService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.TypeReference;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Using a coupon, from a member's coupon on the MEMBER tab, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CouponUseTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        // A new AppRun, and with it a new server, for each test.
        run = new AppRun();
    }

    @After
    public void tearDown() {
        // Releases the server started by this test's AppRun.
        run.stop();
    }

    /** The top fragment of MainActivity's container. */
    private Fragment top() {
        // Null unless the current activity is MainActivity.
        return run.page();
    }

    /** A member on the MEMBER tab taps a coupon: 0 is C001 (all stores), 1 C002 (渋谷店 and 新宿店 only). */
    private void openCoupon(int row) throws Exception {
        assertTrue(run.until(() -> run.page() != null));
        if (!(top() instanceof MemberFragment)) {
            // The MEMBER tab is pressed only when its page is not already showing.
            run.pressTab(4);
        }
        assertTrue(run.until(() -> top() instanceof MemberFragment && top().getView() != null));
        RecyclerView coupons = ((BaseMemberCardBinding) DataBindingUtil.getBinding(top().requireView())).couponList;
        // All three coupons must be both in the adapter and laid out as children, so
        // getChildAt(row) reaches row's view.
        assertTrue(run.until(() -> coupons.getAdapter().getItemCount() == 3 && coupons.getChildCount() == 3));
        // the screen done loading: the banner, the last of the card's chain, shares with a coupon's
        // detail the flag that lets one answer through, so a tap waits for it as a user would
        MemberHomeViewModel member = ViewModelProviders.of(top()).get(MemberHomeViewModel.class);
        // Waits for the banner link to load before the tap.
        assertTrue(run.until(() -> member.getBannerLink().getValue() != null));
        coupons.getChildAt(row).performClick();
        // isResumed ensures the fragment transaction has finished before its view is used.
        assertTrue(run.until(() -> top() instanceof CouponUseFragment && top().isResumed()));
    }

    /** The coupon's use button, then its store list. */
    private RecyclerView stores() throws Exception {
        CouponBaseBinding coupon = DataBindingUtil.getBinding(top().requireView());
        coupon.useButton.performClick();
        assertTrue(run.until(() -> top() instanceof CouponStoreListFragment && top().isResumed()));
        RecyclerView stores = ((StoreSearchBinding) DataBindingUtil.getBinding(top().requireView())).couponStoreListRecyclerView;
        // At least one row must be laid out for getChildAt to work.
        assertTrue(run.until(() -> stores.getAdapter().getItemCount() > 0 && stores.getChildCount() > 0));
        return stores;
    }

    private static String name(RecyclerView stores, int row) {
        return ((TextView) stores.getChildAt(row).findViewById(R.id.store_name)).getText().toString();
    }

    /** Taps a store and answers yes to "…で使用してもよろしいですか？". */
    private void useAt(RecyclerView stores, int row) throws Exception {
        stores.getChildAt(row).performClick();
        // The confirmation is read straight after the click, so the click shows it synchronously.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(name(stores, row) + "で使用してもよろしいですか？", shadowOf(confirm).getMessage());
        // The positive button accepts the use.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theStoreListShowsTheStoresThatTakeTheCouponAndFiltersByText() throws Exception {
        run.launch();
        assertTrue(run.until(() -> run.page() != null));
        run.registerMember("stores@example.com");
        openCoupon(1);
        RecyclerView stores = stores();
        // Coupon row 1 lists exactly its two stores.
        assertEquals(2, stores.getAdapter().getItemCount());
        assertEquals("渋谷店", name(stores, 0));
        assertEquals("新宿店", name(stores, 1));

        ((StoreSearchBinding) DataBindingUtil.getBinding(top().requireView())).searchView.setQuery("しんじゅく", false);
        assertTrue(run.until(() -> stores.getAdapter().getItemCount() == 1));
        assertEquals("新宿店", name(stores, 0));
    }

    @Test
    public void usingACouponAtAStoreMarksItUsedAndShowsTheResult() throws Exception {
        run.launch();
        assertTrue(run.until(() -> run.page() != null));
        run.registerMember("use@example.com");
        openCoupon(1);
        // Uses the coupon at the first listed store.
        useAt(stores(), 0);

        // the result as a modal: the coupon's title (and image)
        assertTrue(run.until(() -> run.current instanceof ModalActivity));
        // The result fragment lives in ModalActivity's own container, not in MainActivity's.
        Fragment result = ((FragmentActivity) run.current).getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(result instanceof CouponUseResultFragment);
        assertEquals("500円引きクーポン", ((CouponDetailBaseBinding) DataBindingUtil.getBinding(result.requireView())).titleText.getText().toString());

        // closing returns to MainActivity; the coupon now shows when it was used and can't be used
        result.requireActivity().onBackPressed();
        assertTrue(run.until(() -> run.page() != null));
        // Opening the coupon again reloads it after the use.
        openCoupon(1);
        CouponBaseBinding coupon = DataBindingUtil.getBinding(top().requireView());
        assertEquals(View.VISIBLE, coupon.usageDateText.getVisibility());
        // The usage text starts with ご利用日時： followed by a digit, and the use button is disabled.
        assertTrue(coupon.usageDateText.getText().toString().matches("ご利用日時：\\d.+"));
        assertFalse(coupon.useButton.isEnabled());
    }

    @Test
    public void aCouponUsedMeanwhileIsRefusedWithTheServersMessage() throws Exception {
        run.launch();
        assertTrue(run.until(() -> run.page() != null));
        run.registerMember("again@example.com");
        openCoupon(0);
        RecyclerView stores = stores();
        // C001 used at another till while the list is up
        String token = AppRun.instance(new TypeReference<UserDataService>() {}).getAccessToken();
        // The direct use with the member's own token must answer with meta code 200 before the app
        // tries the same coupon.
        assertTrue(AppRun.post(run.server, "coupon/use", "access_token", token, "coupon_id", "C001", "store", "渋谷店").contains("\"meta\":{\"code\":200,"));
        // The app then tries the coupon at the second listed store.
        useAt(stores, 1);
        // The refusal is waited for by both the presence of a dialog and the server's message.
        assertTrue(run.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "このクーポンは使用済みです。".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // After the refusal the store list stays on top.
        assertTrue(top() instanceof CouponStoreListFragment);
    }
}
