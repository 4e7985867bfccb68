/*
 * Shows a list of notifications backed by an ItemListViewModel and routes a tap on each entry by
 * its type string: coupon entries go to viewModel.showCoupon, link entries open the URL in
 * EcWebviewActivity, and screen keys map to MenuModel.MenuItems for viewModel.navigate.
 * onCreateView creates the view model, so it must run before onViewCreated and onResume, which
 * both use the lateinit viewModel. onViewCreated wires LiveData observers for badge changes, the
 * loading spinner, a coupon detail and a web URL. onAttach injects dependencies through a
 * MainComponent built lazily from the hosting MainActivity.
 */
package notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsReporter
import app.analytics.ScreenName
import app.base.BaseFragment
import app.binding.ListBinding
import app.common.LinkPolicy
import app.list.NotificationAdapter
import app.member.repo.MenuModel
import app.model.CouponDetailData2
import app.settings.MainComponent
import app.settings.MainComponentModule
import app.strings.MenuLabels
import jp.co.cydebex.members.MyApplication
import jp.co.cydebex.members.R
import jp.co.cydebex.members.scene.EcWebviewActivity
import jp.co.cydebex.members.scene.root.MainActivity
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance
import ui.helpers.ViewDoubleTapKt

class NotificationFragment : BaseFragment(), KodeinAware {
    private val activityTitleSetting: MenuLabels by MyApplication.kodeinInstance.instance()
    override val kodein: Kodein by closestKodein()
    private lateinit var binding: ListBinding
    private lateinit var viewModel: ItemListViewModel
    private var mainComponent: MainComponent? = null
    private val tracker: AnalyticsReporter by instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification, container, false)

        // Needed so LiveData bound in the layout updates with this fragment's lifecycle.
        binding.lifecycleOwner = this
        viewModel = ViewModelProviders.of(this).get(ItemListViewModel::class.java)
        binding.setViewModel(viewModel)
        // The list is loaded here and again on every onResume, so a first display triggers two
        // loads.
        viewModel.load()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        tracker.trackScreen(ScreenName.Messages, this::class.java.simpleName)
        // Title and data are refreshed on each resume, so returning from another screen shows
        // current notifications.
        viewModel.setTitle(activityTitleSetting.notification)
        viewModel.load()
        viewModel.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each hasObservers guard adds an observer only when none is registered, so a second
        // observer is not stacked on the same LiveData.
        if (!viewModel.badgeCount.hasObservers()) {
            // バッヂ更新
            viewModel.badgeCount.observe(this.viewLifecycleOwner, Observer {
                // Skips the reload when the fragment is no longer attached to an activity.
                if (isAdded) {
                    viewModel.start()
                    viewModel.load()
                }
            })
        }
        if (!viewModel.loading.hasObservers()) {
            viewModel.loading.observe(this.viewLifecycleOwner, Observer<Boolean> { isLoading ->
                binding.progressBar.visibility =
                        if (isLoading == true) View.VISIBLE else View.GONE
            })
        }

        if (!viewModel.couponDetail.hasObservers()) {
            viewModel.couponDetail.observe(this.viewLifecycleOwner, Observer<CouponDetailData2> { detail ->
                if (detail != null) {
                    viewModel.navigate(requireActivity(), MenuModel.MenuItems.COUPON_USE)
                }
            })
        }
        if (!viewModel.webUrl.hasObservers()) {
            viewModel.webUrl.observe(this.viewLifecycleOwner, Observer<String> { url ->
                if (null != url && this.isAdded) {
                    openWebPage(url)
                }
            })
        }


        val adapter = NotificationAdapter()
        adapter.setOnItemClick { view, item ->
            ViewDoubleTapKt.preventDoubleTap(view)
            when (item.type) {
                blankKey -> {
                    return@setOnItemClick
                }
                couponKey -> {
                    // A coupon item without a couponId does nothing.
                    item.couponId?.let {
                        viewModel.showCoupon(it)
                    } ?: return@setOnItemClick
                }
                linkKey -> {
                    // A null link and an empty link both fall to the else branch and are ignored.
                    if (item.link?.isNotEmpty() == true) {
                        item.link?.let { url ->
                            openWebPage(url)
                        }
                    } else {
                        return@setOnItemClick
                    }
                }
                else -> {
                    // Any type not listed here, for example "news", returns without navigating.
                    val itemType = when (item.type) {
                        homeKey -> MenuModel.MenuItems.HOME
                        memberKey -> MenuModel.MenuItems.MEMBER
                        orderHistoryKey -> MenuModel.MenuItems.ORDER_HISTORY
                        storeListKey -> MenuModel.MenuItems.STORE_LIST
                        checkInKey -> MenuModel.MenuItems.CHECKIN
                        goodsListKey -> MenuModel.MenuItems.GOODS_LIST
                        bookmarkListKey -> MenuModel.MenuItems.BOOKMARK_LIST
                        addBookmarkKey -> MenuModel.MenuItems.ADD_BOOKMARK
                        else -> {
                            return@setOnItemClick
                        }
                    }
                    viewModel.navigate(requireActivity(), itemType)
                }
            }
        }

        binding.recyclerView.apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(context)
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens on attach because getMainComponent needs the host activity; a host
        // other than MainActivity throws IllegalStateException.
        getMainComponent().inject(this)
    }

    override fun getScreenName(): String {
        return "NotificationFragment"
    }

    /**
     * Intentionally empty; this screen keeps no view cache to clear.
     */
    override fun clearViewCache() {
    }

    private fun openWebPage(url: String) {
        val mIntent = Intent(activity, EcWebviewActivity::class.java)
        // EcWebviewActivity receives the address under the extra key "url".
        mIntent.putExtra("url", url)
        startActivity(mIntent)
    }

    /**
     * item.type is matched against these keys with string equality in the click handler, so the
     * values must match the item data exactly.
     */
    private val blankKey = ""
    private val couponKey = "coupon"
    private val linkKey = "link"
    private val homeKey = "home"
    private val memberKey = "member"
    private val orderHistoryKey = "orderHistory"
    private val storeListKey = "storeList"
    private val checkInKey = "checkIn"
    private val goodsListKey = "goodsList"
    private val bookmarkListKey = "bookmarkList"
    private val addBookmarkKey = "addBookmark"

    /**
     * Builds the component once from MainActivity's activityComponent and caches it in
     * mainComponent; later calls reuse it.
     */
    fun getMainComponent(): MainComponent {
        if (mainComponent == null) {
            if (activity is MainActivity) {
                mainComponent = (activity as MainActivity).activityComponent
                        .create(MainComponentModule(this))
            } else {
                throw IllegalStateException(
                        "The activity of this fragment is not an instance of MainActivity")
            }
        }
        // mainComponent is non-null here, since it was either set above or an exception was
        // thrown.
        return mainComponent as MainComponent
    }
}
