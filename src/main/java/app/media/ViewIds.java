/*
 * Gathers view resource ids as static constants grouped by the layout that holds each view, so
 * code looks views up with findViewById through one place. Each value is read from R.id, so a
 * renamed or removed id breaks compilation here instead of failing at lookup.
 */
package app.media;

import jp.co.cydebex.members.R;

/**
 * View ids under the names the screens and adapters look them up by. Each constant is the R.id of
 * the view it names; where two names find the same view they share one id.
 */
public final class ViewIds {

    // activity_main
    public static final int drawerLayout = R.id.drawer_layout;
    public static final int tabLayout = R.id.main_tab_layout;
    public static final int logoImage = R.id.logo_image;

    // activity_main, activity_modal, activity_setting, activity_webview, activity_ec_webview
    public static final int toolbar = R.id.toolbar;

    // toolbar_custom and toolbar_webview
    public static final int title_text = R.id.title_text;
    public static final int closeButton = R.id.close_button;
    public static final int back_button = R.id.back_button;
    public static final int backText = R.id.back_text;
    public static final int backButton = R.id.back_text;

    // activity_webview and activity_ec_webview
    public static final int webView = R.id.webView;
    public static final int loadingBar = R.id.wbLoadingBar;

    // activity_splash
    public static final int splashImage = R.id.splash_image;
    public static final int defaultSplashImage = R.id.default_splash_image;
    /**
     * The same id the confirm screen's binding maps to its progress bar; findViewById returns the
     * first match under whichever root it searches.
     */
    public static final int progressBar = R.id.progress_bar;

    // activity_setting
    public static final int setting = R.id.setting;
    public static final int setting_splash = R.id.setting_splash;

    // view_banner, view_content_a, view_content_b
    public static final int bannerImage = R.id.banner_image;
    /**
     * A and B variants use distinct ids, so code must use the set matching the layout it inflated;
     * an A id searched in a B layout finds null.
     */
    public static final int contentImageA = R.id.content_image_a;
    public static final int contentTitleA = R.id.content_title_a;
    public static final int contentBodyA = R.id.content_body_a;
    public static final int contentImageB = R.id.content_image_b;
    public static final int contentTitleB = R.id.content_title_b;
    public static final int contentBodyB = R.id.content_body_b;

    // coupon_list_item_a, coupon_list_item_b
    public static final int couponImage = R.id.coupon_image;
    public static final int couponTitle = R.id.coupon_title;
    public static final int couponDescription = R.id.coupon_description;

    // coupon_store_list_item, view_near_store, store_list_row, store_list_header
    public static final int storeName = R.id.store_name;
    public static final int store_name = R.id.store_name;
    public static final int distance = R.id.distance;
    public static final int section_title = R.id.section_title;

    // view_nav_item, view_nav_other_item
    public static final int menu_icon = R.id.menu_icon;
    /**
     * menu_text and menu_other_text are separate ids, so the two navigation row layouts are looked
     * up with different constants.
     */
    public static final int menu_text = R.id.menu_text;
    public static final int menu_other_text = R.id.menu_other_text;

    // view_notification
    public static final int fcm_title = R.id.fcm_title;
    public static final int fcm_body = R.id.fcm_body;
    public static final int fcm_date = R.id.fcm_date;
    public static final int fcm_image = R.id.fcm_image;

    // view_product
    public static final int product_image = R.id.product_image;
    /**
     * The product layout's three ids; a product row needs all three present, or the lookup of the
     * missing one returns null.
     */
    public static final int order_date = R.id.order_date;
    public static final int product_name = R.id.product_name;

    /**
     * Only the static constants are used; the private constructor stops any instance from being
     * made.
     */
    private ViewIds() {
    }
}
