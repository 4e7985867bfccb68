/*
 * Maps the layout resources of this module to the binding classes that wrap their inflated views,
 * in both directions. A static SparseIntArray turns each R.layout id into a private case number
 * from 1 to 44, which getDataBinder switches on; it then checks that the root view's tag matches
 * the expected "layout/<name>_0" string before building the matching binding. getLayoutId goes the
 * other way, turning a tag string into an R.layout id through the HashMap in InnerLayoutIdLookup.
 * Both tables and the switch must list the same 44 layouts, so adding a layout means touching all
 * three.
 */
package jp.co.cydebex.members;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AuthBinding;
import app.binding.BannerBinding;
import app.binding.WebViewBindingImpl;
import app.binding.CheckinResultBinding;
import app.binding.ContentItemABindingImpl;
import app.binding.ContentItemBBindingImpl;
import app.binding.ContentListBindingImpl;
import app.binding.CookieAgreementBindingImpl;
import app.binding.CouponBinding;
import app.binding.CouponDetailBinding;
import app.binding.CouponDetailBinding2;
import app.binding.CouponItemBinding;
import app.binding.CouponListFragmentBinding;
import app.binding.CustomWebViewBindingImpl;
import app.binding.FcmItemBindingImpl;
import app.binding.FragmentConfirmBindingImpl;
import app.binding.ListBindingImpl;
import app.binding.LoginBindingImpl;
import app.binding.MainBinding;
import app.binding.MainDrawerBinding;
import app.binding.MemberCardBinding;
import app.binding.MenuItemBinding;
import app.binding.MenuItemBindingImpl;
import app.binding.OrderHistoryBinding;
import app.binding.PopUpBinding;
import app.binding.ProductItemBinding;
import app.binding.ProgressBinding2;
import app.binding.QrScannerBinding2;
import app.binding.QrScannerBindingImpl;
import app.binding.QrScannerVariantBindingImpl;
import app.binding.SectionItemBinding;
import app.binding.SignUpBindingImpl;
import app.binding.StoreItemBinding;
import app.binding.StoreItemBinding3;
import app.binding.StoreItemBindingImpl;
import app.binding.StoreItemBindingImpl2;
import app.binding.StoreSearchBindingImpl;
import app.binding.StoreSearchBinding2;
import app.binding.ToolbarBinding;
import app.binding.WebBrowserBinding;
import app.binding.WebFrameBinding;
import app.binding.WebViewBinding;
import app.binding.WebViewBinding3;
import app.binding.WebViewBinding4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data binding runtime calls this mapper with layout ids and views. It answers only for
 * layouts it knows and returns null or 0 otherwise, and collectDependencies names one further
 * mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder reads 0 as "not one of ours". A constant of 0 here would make its layout look
     * unknown.
     */
    private static final int LAYOUT_ACTIVITYADDBOOKMARK = 1;

    private static final int LAYOUT_ACTIVITYBARCODEREADER = 2;

    private static final int LAYOUT_ACTIVITYCHECKINRESULT = 3;

    private static final int LAYOUT_ACTIVITYECWEBVIEW = 4;

    private static final int LAYOUT_ACTIVITYMAIN = 5;

    private static final int LAYOUT_ACTIVITYMODAL = 6;

    private static final int LAYOUT_ACTIVITYQRCODEREADER = 7;

    private static final int LAYOUT_COUPONLISTITEMA = 8;

    private static final int LAYOUT_COUPONLISTITEMB = 9;

    private static final int LAYOUT_COUPONSTORELISTITEM = 10;

    private static final int LAYOUT_CUSTOMWEBVIEW = 11;

    private static final int LAYOUT_DIALOGCOOKIEAGREEMENT = 12;

    private static final int LAYOUT_FRAGMENTAUTH = 13;

    private static final int LAYOUT_FRAGMENTAUTHWEBVIEW = 14;

    private static final int LAYOUT_FRAGMENTBOOKMARKLIST = 15;

    private static final int LAYOUT_FRAGMENTCONFIRM = 16;

    private static final int LAYOUT_FRAGMENTCOUPONLIST = 17;

    private static final int LAYOUT_FRAGMENTCOUPONSTORELIST = 18;

    private static final int LAYOUT_FRAGMENTCOUPONUSE = 19;

    private static final int LAYOUT_FRAGMENTCOUPONUSERESULT = 20;

    private static final int LAYOUT_FRAGMENTGOODSLIST = 21;

    private static final int LAYOUT_FRAGMENTHISTORY = 22;

    private static final int LAYOUT_FRAGMENTHOME = 23;

    private static final int LAYOUT_FRAGMENTHOMETAB = 24;

    private static final int LAYOUT_FRAGMENTLOGIN = 25;

    private static final int LAYOUT_FRAGMENTLOGINWEBVIEW = 26;

    private static final int LAYOUT_FRAGMENTMEMBER = 27;

    private static final int LAYOUT_FRAGMENTNOTIFICATION = 28;

    private static final int LAYOUT_FRAGMENTPROGRESSDIALOG = 29;

    private static final int LAYOUT_FRAGMENTSIGNUPWEBVIEW = 30;

    private static final int LAYOUT_FRAGMENTSIGNUP = 31;

    private static final int LAYOUT_FRAGMENTSTORE = 32;

    private static final int LAYOUT_STORELISTHEADER = 33;

    private static final int LAYOUT_STORELISTROW = 34;

    private static final int LAYOUT_VIEWBANNER = 35;

    private static final int LAYOUT_VIEWCONTENTA = 36;

    private static final int LAYOUT_VIEWCONTENTB = 37;

    private static final int LAYOUT_VIEWNAVITEM = 38;

    private static final int LAYOUT_VIEWNAVOTHERITEM = 39;

    private static final int LAYOUT_VIEWNEARSTORE = 40;

    private static final int LAYOUT_VIEWNOTIFICATION = 41;

    private static final int LAYOUT_VIEWPOPUP = 42;

    private static final int LAYOUT_VIEWPRODUCT = 43;

    /**
     * This is the highest case number. It equals the 44 entries put into both lookup tables below,
     * so a new layout would take 45 and need a matching put and switch case.
     */
    private static final int LAYOUT_VIEWSTORE = 44;

    /**
     * The initial capacity of 44 matches the number of puts in the static block, so the array
     * needs no regrowth while it is filled.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(44);

    static {
        // Each put keys the generated R.layout id to its case number. The R ids come from resource
        // generation and have no fixed values, which is why the switch cannot use them directly
        // and goes through this table.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_bookmark, LAYOUT_ACTIVITYADDBOOKMARK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_barcode_reader, LAYOUT_ACTIVITYBARCODEREADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_checkin_result, LAYOUT_ACTIVITYCHECKINRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ec_webview, LAYOUT_ACTIVITYECWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modal, LAYOUT_ACTIVITYMODAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrcode_reader, LAYOUT_ACTIVITYQRCODEREADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coupon_list_item_a, LAYOUT_COUPONLISTITEMA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coupon_list_item_b, LAYOUT_COUPONLISTITEMB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coupon_store_list_item, LAYOUT_COUPONSTORELISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_web_view, LAYOUT_CUSTOMWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cookie_agreement, LAYOUT_DIALOGCOOKIEAGREEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth, LAYOUT_FRAGMENTAUTH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth_webview, LAYOUT_FRAGMENTAUTHWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookmark_list, LAYOUT_FRAGMENTBOOKMARKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm, LAYOUT_FRAGMENTCONFIRM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_list, LAYOUT_FRAGMENTCOUPONLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_store_list, LAYOUT_FRAGMENTCOUPONSTORELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_use, LAYOUT_FRAGMENTCOUPONUSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_use_result, LAYOUT_FRAGMENTCOUPONUSERESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_goods_list, LAYOUT_FRAGMENTGOODSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_tab, LAYOUT_FRAGMENTHOMETAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_webview, LAYOUT_FRAGMENTLOGINWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_member, LAYOUT_FRAGMENTMEMBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_progress_dialog, LAYOUT_FRAGMENTPROGRESSDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_up_webview, LAYOUT_FRAGMENTSIGNUPWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup, LAYOUT_FRAGMENTSIGNUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_store, LAYOUT_FRAGMENTSTORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_list_header, LAYOUT_STORELISTHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_list_row, LAYOUT_STORELISTROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_banner, LAYOUT_VIEWBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_content_a, LAYOUT_VIEWCONTENTA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_content_b, LAYOUT_VIEWCONTENTB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_nav_item, LAYOUT_VIEWNAVITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_nav_other_item, LAYOUT_VIEWNAVOTHERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_near_store, LAYOUT_VIEWNEARSTORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_notification, LAYOUT_VIEWNOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_popup, LAYOUT_VIEWPOPUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_product, LAYOUT_VIEWPRODUCT);
        // This last put completes the table. Any layout left out here makes getDataBinder return
        // null for it, even if it has a switch case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_store, LAYOUT_VIEWSTORE);
    }

    /**
     * Lists the other mappers the runtime should also consult. This one holds only the base
     * adapters mapper from the androidx data binding library.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for exactly the single mapper added on the next line.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for one inflated root view. It first turns layoutId into a case number,
     * then requires the view's tag to equal the tag string for that case, and only then constructs
     * the binding with the given component and view. An unknown layout returns null, a missing tag
     * throws RuntimeException, and a wrong tag throws IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layoutId that was never put into the table yields 0 here, because that is
        // SparseIntArray's default for missing keys.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only positive case numbers reach the tag checks. For example, a layout id from some
        // other module gives 0, skips this block and falls through to return null.
        if(localizedLayoutId > 0) {
            // The tag is read from the root view passed in and is compared as an Object through
            // String.equals, so a tag of any other type fails the match.
            final Object tag = view.getTag();
            // A null tag is rejected before the switch, so each case below can assume a non-null
            // tag and only has to decide whether it is the right one.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case follows the same pattern: compare the tag with the one string for that
            // layout, return a new binding on a match, and otherwise throw with the received tag
            // in the message. No case falls through to another.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYADDBOOKMARK: {
                    // The string literal is the first argument to equals, so the comparison works
                    // whatever type the tag object has.
                    if("layout/activity_add_bookmark_0".equals(tag)) {
                        return new QrScannerVariantBindingImpl(component, view);
                    }
                    // On a mismatch the message holds the actual tag. A view inflated from a
                    // different layout, but passed with this layout's id, fails here rather than
                    // being bound to the wrong class.
                    throw new IllegalArgumentException("The tag for activity_add_bookmark is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBARCODEREADER: {
                    if("layout/activity_barcode_reader_0".equals(tag)) {
                        return new QrScannerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_barcode_reader is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCHECKINRESULT: {
                    if("layout/activity_checkin_result_0".equals(tag)) {
                        return new CheckinResultBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_checkin_result is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYECWEBVIEW: {
                    if("layout/activity_ec_webview_0".equals(tag)) {
                        return new WebBrowserBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_ec_webview is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMAIN: {
                    if("layout/activity_main_0".equals(tag)) {
                        return new MainDrawerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMODAL: {
                    if("layout/activity_modal_0".equals(tag)) {
                        return new ToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_modal is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYQRCODEREADER: {
                    if("layout/activity_qrcode_reader_0".equals(tag)) {
                        return new QrScannerBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_qrcode_reader is invalid. Received: " + tag);
                }
                case  LAYOUT_COUPONLISTITEMA: {
                    if("layout/coupon_list_item_a_0".equals(tag)) {
                        return new CouponItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for coupon_list_item_a is invalid. Received: " + tag);
                }
                case  LAYOUT_COUPONLISTITEMB: {
                    if("layout/coupon_list_item_b_0".equals(tag)) {
                        return new CouponDetailBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for coupon_list_item_b is invalid. Received: " + tag);
                }
                case  LAYOUT_COUPONSTORELISTITEM: {
                    if("layout/coupon_store_list_item_0".equals(tag)) {
                        return new StoreItemBindingImpl2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for coupon_store_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTOMWEBVIEW: {
                    if("layout/custom_web_view_0".equals(tag)) {
                        return new CustomWebViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_web_view is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGCOOKIEAGREEMENT: {
                    if("layout/dialog_cookie_agreement_0".equals(tag)) {
                        return new CookieAgreementBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_cookie_agreement is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAUTH: {
                    if("layout/fragment_auth_0".equals(tag)) {
                        return new AuthBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_auth is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAUTHWEBVIEW: {
                    if("layout/fragment_auth_webview_0".equals(tag)) {
                        return new WebViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_auth_webview is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBOOKMARKLIST: {
                    if("layout/fragment_bookmark_list_0".equals(tag)) {
                        return new WebViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bookmark_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCONFIRM: {
                    if("layout/fragment_confirm_0".equals(tag)) {
                        return new FragmentConfirmBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_confirm is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOUPONLIST: {
                    if("layout/fragment_coupon_list_0".equals(tag)) {
                        return new CouponListFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_coupon_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOUPONSTORELIST: {
                    if("layout/fragment_coupon_store_list_0".equals(tag)) {
                        return new StoreSearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_coupon_store_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOUPONUSE: {
                    if("layout/fragment_coupon_use_0".equals(tag)) {
                        return new CouponBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_coupon_use is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOUPONUSERESULT: {
                    if("layout/fragment_coupon_use_result_0".equals(tag)) {
                        return new CouponDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_coupon_use_result is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTGOODSLIST: {
                    if("layout/fragment_goods_list_0".equals(tag)) {
                        return new WebViewBinding3(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_goods_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTHISTORY: {
                    if("layout/fragment_history_0".equals(tag)) {
                        return new OrderHistoryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
                }
                // Worked path: R.layout.fragment_home maps to case 23 in the table, the view's tag
                // must be "layout/fragment_home_0", and the result is a MainBinding built over
                // that view.
                case  LAYOUT_FRAGMENTHOME: {
                    if("layout/fragment_home_0".equals(tag)) {
                        return new MainBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTHOMETAB: {
                    if("layout/fragment_home_tab_0".equals(tag)) {
                        return new ContentListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home_tab is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOGIN: {
                    if("layout/fragment_login_0".equals(tag)) {
                        return new LoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOGINWEBVIEW: {
                    if("layout/fragment_login_webview_0".equals(tag)) {
                        return new WebViewBinding4(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_webview is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMEMBER: {
                    if("layout/fragment_member_0".equals(tag)) {
                        return new MemberCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_member is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNOTIFICATION: {
                    if("layout/fragment_notification_0".equals(tag)) {
                        return new ListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPROGRESSDIALOG: {
                    if("layout/fragment_progress_dialog_0".equals(tag)) {
                        return new ProgressBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_progress_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSIGNUPWEBVIEW: {
                    if("layout/fragment_sign_up_webview_0".equals(tag)) {
                        return new WebFrameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sign_up_webview is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSIGNUP: {
                    if("layout/fragment_signup_0".equals(tag)) {
                        return new SignUpBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_signup is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTORE: {
                    if("layout/fragment_store_0".equals(tag)) {
                        return new StoreSearchBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_store is invalid. Received: " + tag);
                }
                // The binding class built in each case is fixed by this switch alone, so a change
                // to a layout's binding class must be made here. The tag strings must stay
                // identical to those in InnerLayoutIdLookup.
                case  LAYOUT_STORELISTHEADER: {
                    if("layout/store_list_header_0".equals(tag)) {
                        return new SectionItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for store_list_header is invalid. Received: " + tag);
                }
                case  LAYOUT_STORELISTROW: {
                    if("layout/store_list_row_0".equals(tag)) {
                        return new StoreItemBinding3(component, view);
                    }
                    throw new IllegalArgumentException("The tag for store_list_row is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWBANNER: {
                    if("layout/view_banner_0".equals(tag)) {
                        return new BannerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_banner is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWCONTENTA: {
                    if("layout/view_content_a_0".equals(tag)) {
                        return new ContentItemABindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_content_a is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWCONTENTB: {
                    if("layout/view_content_b_0".equals(tag)) {
                        return new ContentItemBBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_content_b is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWNAVITEM: {
                    if("layout/view_nav_item_0".equals(tag)) {
                        return new MenuItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_nav_item is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWNAVOTHERITEM: {
                    if("layout/view_nav_other_item_0".equals(tag)) {
                        return new MenuItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_nav_other_item is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWNEARSTORE: {
                    if("layout/view_near_store_0".equals(tag)) {
                        return new StoreItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_near_store is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWNOTIFICATION: {
                    if("layout/view_notification_0".equals(tag)) {
                        return new FcmItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_notification is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWPOPUP: {
                    if("layout/view_popup_0".equals(tag)) {
                        return new PopUpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_popup is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWPRODUCT: {
                    if("layout/view_product_0".equals(tag)) {
                        return new ProductItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_product is invalid. Received: " + tag);
                }
                // The last case, 44, pairs view_store with StoreItemBindingImpl, just as every
                // other case pairs one layout with one binding class.
                case  LAYOUT_VIEWSTORE: {
                    if("layout/view_store_0".equals(tag)) {
                        return new StoreItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_store is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout is not in the table. Every known layout either returns a
        // binding or throws inside its case.
        return null;
    }

    /**
     * Handles layouts whose binding spans several root views, in which case the first view's tag
     * is the one checked. None of the 44 cases above is handled here, so for every input that does
     * not throw this returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, which also keeps views[0] below
        // from being read out of bounds.
        if(views == null || views.length == 0) {
            return null;
        }
        // This uses the same table lookup as the single-view method, so an unknown id gives 0 and
        // skips the tag check.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root view is inspected; a null tag on it throws, just as in the
            // single-view path.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Both a known layout with a tagged first view and an unknown layout end here with null.
        return null;
    }

    /**
     * Turns a binding tag string back into its R.layout id. A null tag or a tag that is not in the
     * map gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // Guards the null case explicitly before the map lookup, so every tag that is not listed
        // answers 0 in the same way.
        if (tag == null) {
            return 0;
        }
        // The map is reached through the nested class, so the Java class-initialisation rules fill
        // it on the first call to getLayoutId rather than when this mapper class loads.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The Integer is unboxed only when it is present. For example, "layout/view_popup_0" gives
        // R.layout.view_popup, while "layout/view_popup_1" is not a key and gives 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * This module keeps no names for its variable ids, so every id is answered with null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * Holds the reverse table from tag string to R.layout id in its own static initialiser, so
     * building it waits until getLayoutId first reads sKeys.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Sized to the 44 tag strings put below. The keys are the same strings that getDataBinder
         * compares tags against.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(44);

        static {
            // Each key is "layout/" plus the layout name plus "_0", and each value is the R.layout
            // id that the forward table maps to the same case number.
            sKeys.put("layout/activity_add_bookmark_0", R.layout.activity_add_bookmark);
            sKeys.put("layout/activity_barcode_reader_0", R.layout.activity_barcode_reader);
            sKeys.put("layout/activity_checkin_result_0", R.layout.activity_checkin_result);
            sKeys.put("layout/activity_ec_webview_0", R.layout.activity_ec_webview);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_modal_0", R.layout.activity_modal);
            sKeys.put("layout/activity_qrcode_reader_0", R.layout.activity_qrcode_reader);
            sKeys.put("layout/coupon_list_item_a_0", R.layout.coupon_list_item_a);
            sKeys.put("layout/coupon_list_item_b_0", R.layout.coupon_list_item_b);
            sKeys.put("layout/coupon_store_list_item_0", R.layout.coupon_store_list_item);
            sKeys.put("layout/custom_web_view_0", R.layout.custom_web_view);
            sKeys.put("layout/dialog_cookie_agreement_0", R.layout.dialog_cookie_agreement);
            sKeys.put("layout/fragment_auth_0", R.layout.fragment_auth);
            sKeys.put("layout/fragment_auth_webview_0", R.layout.fragment_auth_webview);
            sKeys.put("layout/fragment_bookmark_list_0", R.layout.fragment_bookmark_list);
            sKeys.put("layout/fragment_confirm_0", R.layout.fragment_confirm);
            sKeys.put("layout/fragment_coupon_list_0", R.layout.fragment_coupon_list);
            sKeys.put("layout/fragment_coupon_store_list_0", R.layout.fragment_coupon_store_list);
            sKeys.put("layout/fragment_coupon_use_0", R.layout.fragment_coupon_use);
            sKeys.put("layout/fragment_coupon_use_result_0", R.layout.fragment_coupon_use_result);
            sKeys.put("layout/fragment_goods_list_0", R.layout.fragment_goods_list);
            sKeys.put("layout/fragment_history_0", R.layout.fragment_history);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout/fragment_home_tab_0", R.layout.fragment_home_tab);
            sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
            sKeys.put("layout/fragment_login_webview_0", R.layout.fragment_login_webview);
            sKeys.put("layout/fragment_member_0", R.layout.fragment_member);
            sKeys.put("layout/fragment_notification_0", R.layout.fragment_notification);
            sKeys.put("layout/fragment_progress_dialog_0", R.layout.fragment_progress_dialog);
            sKeys.put("layout/fragment_sign_up_webview_0", R.layout.fragment_sign_up_webview);
            sKeys.put("layout/fragment_signup_0", R.layout.fragment_signup);
            sKeys.put("layout/fragment_store_0", R.layout.fragment_store);
            sKeys.put("layout/store_list_header_0", R.layout.store_list_header);
            sKeys.put("layout/store_list_row_0", R.layout.store_list_row);
            sKeys.put("layout/view_banner_0", R.layout.view_banner);
            sKeys.put("layout/view_content_a_0", R.layout.view_content_a);
            sKeys.put("layout/view_content_b_0", R.layout.view_content_b);
            sKeys.put("layout/view_nav_item_0", R.layout.view_nav_item);
            sKeys.put("layout/view_nav_other_item_0", R.layout.view_nav_other_item);
            sKeys.put("layout/view_near_store_0", R.layout.view_near_store);
            sKeys.put("layout/view_notification_0", R.layout.view_notification);
            sKeys.put("layout/view_popup_0", R.layout.view_popup);
            sKeys.put("layout/view_product_0", R.layout.view_product);
            // This closes the 44 entries, one per case number, so every tag that getDataBinder
            // accepts also resolves here.
            sKeys.put("layout/view_store_0", R.layout.view_store);
        }
    }
}
