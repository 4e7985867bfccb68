package app.member.repo

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.Button

import androidx.core.content.res.ResourcesCompat
import app.bookmark.BookmarkListFragment
import app.location.store.StoreListFragment
import app.model.NavMenuItemData
import app.model.NavOtherItemData
import app.viewmodel.AuthFragment
import app.viewmodel.AuthWebViewFragment
import app.viewmodel.LoginFragment
import app.viewmodel.LoginWebViewFragment
import app.viewmodel.MemberFragment
import app.viewmodel.SignUpFragment
import app.viewmodel.SignUpWebViewFragment
import app.base.BaseFragment
import coupon.CouponStoreListFragment
import coupon.CouponUseFragment
import coupon.CouponUseResultFragment
import home.HomeFragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import notification.NotificationFragment
import orderhistory.OrderHistoryFragment
import org.kodein.di.generic.instance

import jp.co.cydebex.members.MyApplication
import jp.co.cydebex.members.R
import jp.co.cydebex.members.scene.EcWebviewActivity
import jp.co.cydebex.members.scene.WebViewActivity
import jp.co.cydebex.members.scene.bookmark.AddBookmarkActivity
import jp.co.cydebex.members.scene.checkin.QRCodeReaderActivity
import jp.co.cydebex.members.scene.setting.SettingActivity
import jp.co.cydebex.members.services.UserDataService
import jp.co.cydebex.members.services.UserStatusService
import app.strings.MenuLabels
import app.strings.TextStrings

class MenuModel {
    val userId: String

    val memberSelected: Observable<Boolean>
        get() = memberSelectedSubject

    private val userDataService: UserDataService by MyApplication.kodeinInstance.instance()
    private val userStatusService: UserStatusService by MyApplication.kodeinInstance.instance()

    private val navMenuSetting: TextStrings by MyApplication.kodeinInstance.instance()

    private val activityTitleSetting: MenuLabels by MyApplication.kodeinInstance.instance()

    private var navMenuItems: List<NavMenuItemData> = listOf()
    /**
     * A PublishSubject does not replay, so a subscriber added after an update call misses that
     * list until the next update. navMenuItems keeps the last list.
     */
    private val navMenuItemsSubject = PublishSubject.create<List<NavMenuItemData>>()
    val navMenuItemsStream: Observable<List<NavMenuItemData>>
        get() = navMenuItemsSubject

    private var navOtherItems: List<NavOtherItemData> = listOf()
    private val navOtherItemsSubject = PublishSubject.create<List<NavOtherItemData>>()
    val navOtherItemsStream: Observable<List<NavOtherItemData>>
        get() = navOtherItemsSubject

    private var tabMenuItems = listOf<NavMenuItemData>()
    private val tabMenuItemsSubject = PublishSubject.create<List<NavMenuItemData>>()

    private val tabIndexSubject = PublishSubject.create<Int>()
    val tabIndexSelection: Observable<Int>
        get() = tabIndexSubject

    val tabMenuItemsStream: Observable<List<NavMenuItemData>>
        get() = tabMenuItemsSubject

    private val titleSubject = PublishSubject.create<String>()
    val titleStream: Observable<String>
        get() = titleSubject

    private val memberSelectedSubject = PublishSubject.create<Boolean>()

    private val menuItemSubject = PublishSubject.create<MenuItems>()
    val menuItemSelection: Observable<MenuItems>
        get() = menuItemSubject

    /**
     * This starts as HOME, so a quick first tap on HOME after construction is dropped as a repeat
     * only if it comes within 500 ms of time 0, which in practice never happens.
     */
    private var selectedItem: MenuItems
    private var lastSelectedTime: Long = 0

    enum class Presentation {
        TAB, MODAL, PUSH, OTHER
    }

    /**
     * Every OTHER entry has a null fragmentClass and is handled by navigate itself. TAB, PUSH and
     * MODAL entries carry the fragment to show.
     */
    enum class MenuItems(val presentation: Presentation, val fragmentClass: Class<out BaseFragment>?) {

        HOME(Presentation.TAB, HomeFragment::class.java),
        MEMBER(Presentation.TAB, MemberFragment::class.java),
        COUPON_USE(Presentation.PUSH, CouponUseFragment::class.java),
        COUPON_STORE_LIST(Presentation.PUSH, CouponStoreListFragment::class.java),
        COUPON_USE_RESULT(Presentation.MODAL, CouponUseResultFragment::class.java),
        COUPON(Presentation.OTHER, null),
        NOTIFICATION(Presentation.TAB, NotificationFragment::class.java),
        ORDER_HISTORY(Presentation.TAB, OrderHistoryFragment::class.java),
        STORE_LIST(Presentation.TAB, StoreListFragment::class.java),
        ONLINE_SHOP(Presentation.OTHER, null),
        ONLINE_SHOP_CART(Presentation.OTHER, null),
        CHECKIN(Presentation.OTHER, null),
        GOODS_LIST(Presentation.OTHER, null),
        LOGIN(Presentation.PUSH, LoginFragment::class.java),
        AUTH(Presentation.PUSH, AuthFragment::class.java),
        SIGN_UP(Presentation.PUSH, SignUpFragment::class.java),
        BOOKMARK_LIST(Presentation.PUSH, BookmarkListFragment::class.java),
        ADD_BOOKMARK(Presentation.OTHER, null),
        ADD_BOOKMARK_BY_BARCODE(Presentation.OTHER, null),
        COORDINATE(Presentation.OTHER, null),
        SIGN_UP_WEBVIEW(Presentation.PUSH, SignUpWebViewFragment::class.java),
        LOGIN_WEBVIEW(Presentation.PUSH, LoginWebViewFragment::class.java),
        AUTH_WEBVIEW(Presentation.PUSH, AuthWebViewFragment::class.java),
        MY_PAGE(Presentation.OTHER, null),
        COLUMBIA_CLUB_REWARDS(Presentation.OTHER, null),
        TERMS(Presentation.OTHER, null),
        FAQ(Presentation.OTHER, null),
        COLUMBIA_RECRUIT(Presentation.OTHER, null),
        APP_VERSION(Presentation.OTHER, null),
        SETTING(Presentation.OTHER, null),
        LOGOUT(Presentation.OTHER, null),
    }

    init {
        selectedItem = MenuItems.HOME
        // The user id is read once at construction, so later changes in userDataService are not
        // reflected here.
        userId = userDataService.userId
    }

    fun updateNavMenuItems() {
        navMenuItems = listOf(
                NavMenuItemData(drawable = ResourcesCompat.getDrawable(navMenuSetting.context.resources, R.drawable.ic_drawer_mypage, null), label = navMenuSetting.myPageLabel, MenuItems.MY_PAGE),
                NavMenuItemData(drawable = ResourcesCompat.getDrawable(navMenuSetting.context.resources, R.drawable.ic_coupon, null), label = navMenuSetting.couponLabel, MenuItems.COUPON),
                NavMenuItemData(drawable = ResourcesCompat.getDrawable(navMenuSetting.context.resources, R.drawable.ic_menu_bookmark, null), label = navMenuSetting.bookmarkLabel, MenuItems.BOOKMARK_LIST),
                NavMenuItemData(drawable = ResourcesCompat.getDrawable(navMenuSetting.context.resources, R.drawable.ic_drawer_columbia_rewards_club, null), label = navMenuSetting.columbiaRewardsLabel, MenuItems.COLUMBIA_CLUB_REWARDS)
        )
        // Subscribers receive the same list instance that is kept in navMenuItems.
        navMenuItemsSubject.onNext(navMenuItems)
    }

    /**
     * The logout entry depends on the login state at the moment of this call, so this must be
     * called again after logging in or out.
     */
    fun updateNavOtherItems() {
        val otherItems = mutableListOf(
                NavOtherItemData(label = navMenuSetting.termsLabel, MenuItems.TERMS),
                NavOtherItemData(label = navMenuSetting.faqLabel, MenuItems.FAQ),
                NavOtherItemData(label = navMenuSetting.columbiaRecruitLabel, MenuItems.COLUMBIA_RECRUIT)
        )
        if (userStatusService.isLoggedIn) {
            otherItems.add(
                    NavOtherItemData(label = navMenuSetting.logoutLabel, MenuItems.LOGOUT)
            )
        }
        navOtherItems = otherItems
        navOtherItemsSubject.onNext(otherItems)
    }

    /**
     * The order of this list decides the index emitted by navigate for each tab.
     */
    fun updateTabMenuItems() {
        tabMenuItems = listOf<NavMenuItemData>(
                NavMenuItemData(drawable = ResourcesCompat.getDrawable(navMenuSetting.context.resources, R.drawable.ic_tabmenu_home, null), label = navMenuSetting.homeLabel, MenuItems.HOME, 0),
                NavMenuItemData(drawable = ResourcesCompat.getDrawable(navMenuSetting.context.resources, R.drawable.ic_tabmenu_ecshop, null), label = navMenuSetting.goodsListLabel, MenuItems.GOODS_LIST),
                NavMenuItemData(drawable = ResourcesCompat.getDrawable(navMenuSetting.context.resources, R.drawable.ic_tabmenu_coordinate, null), label = navMenuSetting.coordinateLabel, MenuItems.COORDINATE, 2),
                NavMenuItemData(drawable = ResourcesCompat.getDrawable(navMenuSetting.context.resources, R.drawable.ic_tabmenu_storelist, null), label = navMenuSetting.storeListLabel, MenuItems.STORE_LIST, 4),
                NavMenuItemData(drawable = ResourcesCompat.getDrawable(navMenuSetting.context.resources, R.drawable.ic_tabmenu_member, null), label = navMenuSetting.memberLabel, MenuItems.MEMBER, 1)
        )
        tabMenuItemsSubject.onNext(tabMenuItems)
    }

    fun navigate(activity: Activity, id: MenuItems) {

        // A repeat of the same item is dropped if it comes less than 500 ms after the last handled
        // selection. Dropped taps do not move lastSelectedTime, so the window is measured from the
        // last handled tap. For example, HOME handled at 1000, then HOME at 1400 is ignored, and
        // HOME at 1600 is handled. A different item is never dropped.
        val currentTime = System.currentTimeMillis()
        Log.d("MENU_MODEL", "${id.name}")

        // Ignore a repeated selection of the same item within 500 ms
        if ((selectedItem == id) && ((currentTime - lastSelectedTime) < 500)) {
            return
        }
        // This is updated before the branch below, so every later repeat check compares against
        // the item just handled.
        selectedItem = id
        // This emits on every handled selection: true for MEMBER and false for any other item.
        memberSelectedSubject.onNext(id == MenuItems.MEMBER)
        // The emitted index is the item's position in tabMenuItems, not the number passed to
        // NavMenuItemData. For example, STORE_LIST emits 3. If updateTabMenuItems has not run yet,
        // the list is empty, the range 0..-1 is empty and nothing is emitted.
        for (cnt in 0..tabMenuItems.size - 1) {
            if (selectedItem == tabMenuItems.get(cnt).id) {
                tabIndexSubject.onNext(cnt)
            }
        }
        // The else branch passes on every item without its own case. That includes TAB, PUSH and
        // MODAL items and OTHER items such as ADD_BOOKMARK_BY_BARCODE, whose fragmentClass is
        // null, so subscribers must handle a null class.
        when (selectedItem) {
            MenuItems.MY_PAGE -> {
                var url = "https://www.outdoor-shop.example/shop/customer/menu.aspx?utm_source=appli&utm_medium=navigation&utm_campaign=CSJAPP_mypage"
                var intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", url)
                activity.startActivity(intent)
            }
            MenuItems.ONLINE_SHOP_CART -> {
                val uri = Uri.parse("https://www.outdoor-shop.example/shop/cart/cart.aspx?utm_source=appli&utm_medium=navigation&utm_campaign=CSJAPP_cart")
                val intent = Intent(activity, EcWebviewActivity::class.java)
                intent.putExtra("url", uri.toString())
                activity.startActivity(intent)
            }
            MenuItems.ONLINE_SHOP -> {
                val uri = Uri.parse("https://www.outdoor-shop.example/shop")
                val intent = Intent(activity, EcWebviewActivity::class.java)
                intent.putExtra("url", uri.toString())
                activity.startActivity(intent)
            }
            MenuItems.COUPON -> {
                val url = "https://www.outdoor-shop.example/shop/customer/coupon.aspx?utm_source=appli&utm_medium=navigation&utm_campaign=CSJAPP_coupon"
                var intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", url)
                activity.startActivity(intent)
            }
            MenuItems.CHECKIN -> {
                val intent = Intent(activity, QRCodeReaderActivity::class.java)
                activity.startActivity(intent)
            }
            MenuItems.GOODS_LIST -> {
                var url = "https://www.outdoor-shop.example/shop/pages/portal.aspx"
                var intent = Intent(activity, EcWebviewActivity::class.java)
                intent.putExtra("url", url)
                activity.startActivity(intent)
            }
            MenuItems.COORDINATE -> {
                var url = "https://www.outdoor-shop.example/shop/pages/coordinate_app_col.aspx?display=app&utm_source=appli&utm_medium=navigation&utm_campaign=CSJAPP_coordinate"
                var intent = Intent(activity, EcWebviewActivity::class.java)
                intent.putExtra("url", url)
                activity.startActivity(intent)
            }
            MenuItems.TERMS -> {
                var url = "https://www.outdoor-shop.example/shop/pages/terms.aspx"
                var intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", url)
                activity.startActivity(intent)
            }
            MenuItems.FAQ -> {
                var url = "https://support.outdoor-shop.example/hc/ja"
                var intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", url)
                activity.startActivity(intent)
            }
            MenuItems.COLUMBIA_RECRUIT -> {
                var url = "https://careers.outdoor-shop.example/"
                var intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", url)
                activity.startActivity(intent)
            }
            MenuItems.COLUMBIA_CLUB_REWARDS -> {
                var url = "https://support.outdoor-shop.example/hc/ja/categories/member-benefits"
                var intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", url)
                activity.startActivity(intent)
            }
            MenuItems.APP_VERSION -> {
                showOssLicenseDialog(activity)
            }
            MenuItems.SETTING -> {
                val intent = Intent(activity, SettingActivity::class.java)
                activity.startActivity(intent)
            }
            MenuItems.LOGOUT -> {
                // The repository is resolved through the delegate when logout is first reached,
                // not when the model is built.
                val customerModel: MemberRepository by MyApplication.kodeinInstance.instance()
                customerModel.logout()
            }
            MenuItems.ADD_BOOKMARK -> {
                val intent = Intent(activity, AddBookmarkActivity::class.java)
                activity.startActivity(intent)
            }
            else -> {
                // Items shown inside the app are handed to the subscribers
                menuItemSubject.onNext(id)
            }
        }
        // This is set only after the selection has been handled, including items that open an
        // activity, so those are covered by the repeat check too.
        lastSelectedTime = currentTime
    }

    /**
     * The title is only forwarded; it is not kept, so late subscribers do not get it.
     */
    fun setTitle(title: String) {
        titleSubject.onNext(title)
    }

    private fun showOssLicenseDialog(activity: Activity) {
        val alertDialogBuilder = AlertDialog.Builder(activity)

        val ossView: View = activity.layoutInflater.inflate(R.layout.view_osslicense, null)

        val ossWebView = ossView.findViewById<WebView>(R.id.oss_webview)
        // The license page is loaded from the app's bundled assets, not from the network.
        ossWebView.loadUrl("file:///android_asset/licenses.html")

        // The dialog is not cancelable, so back or an outside tap does not close it and the close
        // button is the only way out. It is created before the listener is set so the listener can
        // dismiss it.
        val alertDialog = alertDialogBuilder.setView(ossView).setCancelable(false).create()

        val closeButton: Button = ossView.findViewById(R.id.oss_popup_close_button)
        closeButton.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

}
