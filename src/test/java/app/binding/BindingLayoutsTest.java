/*
 * Checks the data-binding mapper against a fixed table of layout names and the binding class names
 * expected for them. layouts builds the table, and the single test inflates each layout by
 * resource name on a Robolectric AppCompatActivity. It then compares the class that
 * DataBindingUtil returns, checks that the binding is registered on its root, and walks the class
 * hierarchy up to ViewDataBinding to assert that every instance View field is set. A layout that
 * is renamed, removed or bound to another class fails with the layout name as the message.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every data-bound layout of the app's mapper inflates through DataBindingUtil into the binding
 * class the mapper pairs it with, and every view field of that binding is filled. Inflating needs no
 * app start, so the plain Application stands in for the manifest's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutsTest {

    /** The app mapper's layouts, each with the binding class its switch builds. */
    private static Map<String, String> layouts() {
        // LinkedHashMap keeps the order of the puts, so layouts are checked, and the first failure
        // reported, in the order listed.
        Map<String, String> layouts = new LinkedHashMap<>();
        layouts.put("activity_add_bookmark", "QrScannerVariantBindingImpl");
        layouts.put("activity_barcode_reader", "QrScannerBindingImpl");
        layouts.put("activity_checkin_result", "CheckinResultBinding");
        layouts.put("activity_ec_webview", "WebBrowserBinding");
        layouts.put("activity_main", "MainDrawerBinding");
        layouts.put("activity_modal", "ToolbarBinding");
        layouts.put("activity_qrcode_reader", "QrScannerBinding2");
        layouts.put("coupon_list_item_a", "CouponItemBinding");
        layouts.put("coupon_list_item_b", "CouponDetailBinding2");
        layouts.put("coupon_store_list_item", "StoreItemBindingImpl2");
        layouts.put("custom_web_view", "CustomWebViewBindingImpl");
        layouts.put("dialog_cookie_agreement", "CookieAgreementBindingImpl");
        layouts.put("fragment_auth", "AuthBinding");
        layouts.put("fragment_auth_webview", "WebViewBinding");
        layouts.put("fragment_bookmark_list", "WebViewBindingImpl");
        layouts.put("fragment_confirm", "FragmentConfirmBindingImpl");
        layouts.put("fragment_coupon_list", "CouponListFragmentBinding");
        layouts.put("fragment_coupon_store_list", "StoreSearchBindingImpl");
        layouts.put("fragment_coupon_use", "CouponBinding");
        layouts.put("fragment_coupon_use_result", "CouponDetailBinding");
        layouts.put("fragment_goods_list", "WebViewBinding3");
        layouts.put("fragment_history", "OrderHistoryBinding");
        layouts.put("fragment_home", "MainBinding");
        layouts.put("fragment_home_tab", "ContentListBindingImpl");
        layouts.put("fragment_login", "LoginBindingImpl");
        layouts.put("fragment_login_webview", "WebViewBinding4");
        layouts.put("fragment_member", "MemberCardBinding");
        layouts.put("fragment_notification", "ListBindingImpl");
        layouts.put("fragment_progress_dialog", "ProgressBinding2");
        layouts.put("fragment_sign_up_webview", "WebFrameBinding");
        layouts.put("fragment_signup", "SignUpBindingImpl");
        layouts.put("fragment_store", "StoreSearchBinding2");
        layouts.put("store_list_header", "SectionItemBinding");
        layouts.put("store_list_row", "StoreItemBinding3");
        layouts.put("view_banner", "BannerBinding");
        layouts.put("view_content_a", "ContentItemABindingImpl");
        layouts.put("view_content_b", "ContentItemBBindingImpl");
        layouts.put("view_nav_item", "MenuItemBindingImpl");
        layouts.put("view_nav_other_item", "MenuItemBinding");
        layouts.put("view_near_store", "StoreItemBinding");
        layouts.put("view_notification", "FcmItemBindingImpl");
        layouts.put("view_popup", "PopUpBinding");
        layouts.put("view_product", "ProductItemBinding");
        layouts.put("view_store", "StoreItemBindingImpl");
        return layouts;
    }

    @Test
    public void everyLayoutInflatesThroughItsBindingWithEveryBoundView() throws Exception {
        // setup takes the activity through create, start and resume, giving the inflater a themed
        // activity context instead of the bare application.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        Map<String, String> layouts = layouts();
        // Guards the table itself: adding or dropping a put without changing this count fails
        // before any inflation.
        assertEquals(44, layouts.size());
        for (Map.Entry<String, String> layout : layouts.entrySet()) {
            String name = layout.getKey();
            // getIdentifier gives 0 for an unknown name, and inflating id 0 throws, so a missing
            // layout stops the test here instead of being skipped.
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            // A null parent with attach false returns the detached root; for a layout the mapper
            // does not know, the binding is null and the next assertion reports it.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, null, false);
            assertNotNull(name, binding);
            // Only the simple name is compared, so the package of the binding class is not
            // checked.
            assertEquals(name, layout.getValue(), binding.getClass().getSimpleName());
            // getBinding reads the binding tagged on the root view, which shows that the root was
            // tied to this very instance.
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
            // The view fields are public in the abstract bases and private (the root) in the
            // concrete classes; each one is filled by mapBindings from the layout's ids and tags.
            for (Class<?> type = binding.getClass(); type != ViewDataBinding.class; type = type.getSuperclass()) {
                // Declared fields only, so each class on the walk contributes its own fields; the
                // walk stops before ViewDataBinding, so the library's fields are left out.
                for (Field field : type.getDeclaredFields()) {
                    // Static fields belong to no single binding and are skipped; a field counts
                    // when its declared type is View or a subclass of it.
                    if (View.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())) {
                        // Needed for the private root fields of the concrete classes.
                        field.setAccessible(true);
                        assertNotNull(name + " " + type.getSimpleName() + "." + field.getName(), field.get(binding));
                    }
                }
            }
        }
    }
}
