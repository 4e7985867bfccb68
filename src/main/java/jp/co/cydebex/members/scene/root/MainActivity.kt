/*
 * Runs the main screen: a side drawer with two menu lists, a bottom TabLayout, a toolbar with
 * notification and cart actions, and one fragment container, all driven by MainViewModel LiveData.
 * onCreate injects dependencies, binds the layout, wires the toolbar and drawer, and reads intent
 * extras (push, web URL, notification, tab id) that may open a web page or set pendingDestination.
 * It then observes the page stream to swap fragments or launch ModalActivity. Last, observeTabs
 * builds the tabs and asks the view model for menu items, so pendingDestination must be set before
 * that call. onNewIntent, back handling and the pause/resume hooks reuse the same view model
 * navigation.
 */
package jp.co.cydebex.members.scene.root

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.DrawerMainBinding
import app.common.BrightnessHelper
import app.common.LinkPolicy
import app.lifecycle.LifecycleActivity
import app.list.NavItemAdapter
import app.list.OtherNavItemAdapter
import app.media.ViewIds
import app.member.repo.MenuModel.MenuItems
import app.member.repo.MenuModel.Presentation
import app.viewmodel2.MainViewModel
import com.google.android.material.tabs.TabLayout
import jp.co.cydebex.members.MyApplication
import jp.co.cydebex.members.R
import jp.co.cydebex.members.di.ActivityComponent
import jp.co.cydebex.members.di.ActivityModule
import jp.co.cydebex.members.scene.splash.SplashActivity
import app.strings.MenuLabels
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsReporter
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class MainActivity : LifecycleActivity(), KodeinAware {
    companion object {
        fun createIntent(context: Context): Intent { return Intent(context, MainActivity::class.java) }

        /**
         * A null tabId adds no extra. The clear-task flags make this activity the only one in a
         * fresh task, and onCreate reads "tab_id" only on a fresh creation, parsing it with
         * MenuItems.valueOf.
         */
        fun start(context: Context, tabId: String?) {
            val intent = createIntent(context)
            if (tabId != null) {
                intent.putExtra("tab_id", tabId)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }

    private val activityTitleSetting: MenuLabels by MyApplication.kodeinInstance.instance()

    /**
     * The activity-level Kodein container that resolves the tracker below; activityTitleSetting is
     * resolved from the application container instead.
     */
    override val kodein: Kodein by closestKodein()

    private var component: ActivityComponent? = null

    /**
     * Built on first access and cached in component, so one ActivityComponent exists per activity
     * instance; onCreate touches it first, for injection.
     */
    val activityComponent: ActivityComponent
        get() {
            if (component == null) {
                component = (application as MyApplication).getAppComponent()
                    .createActivityComponent(ActivityModule(this))
            }
            return component as ActivityComponent
        }

    lateinit private var binding: DrawerMainBinding
    lateinit private var viewModel: MainViewModel
    private lateinit var notificationsBadge: TextView
    /**
     * Set in onCreate from the notification or tab_id extras, and passed to navigate each time the
     * tab list is delivered in observeTabs.
     */
    private var pendingDestination: MenuItems? = null

    private val tracker: AnalyticsReporter by instance()

    /**
     * Both drawer lists behave the same: a tap navigates by the item's id and logs
     * MENU_SIDE_BUTTON with its title. Tapping the header only closes the drawer.
     */
    private fun setupNavigation() {
        binding.headerLayout.setOnClickListener {
            val drawerLayout = findViewById<DrawerLayout>(ViewIds.drawerLayout)
            drawerLayout.closeDrawer(GravityCompat.START)
        }

        val adapter = NavItemAdapter()
        adapter.setOnItemClick { menuItem ->
            viewModel.navigate(this@MainActivity, menuItem.id)
            tracker.trackEvent(AnalyticsEvent.MENU_SIDE_BUTTON, menuItem.title)
        }
        // One divider decoration instance is shared by both lists.
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        binding.menuList.adapter = adapter
        binding.menuList.layoutManager = LinearLayoutManager(applicationContext)
        binding.menuList.addItemDecoration(decoration)

        val otherAdapter = OtherNavItemAdapter()
        otherAdapter.setOnItemClick { menuItem ->
            viewModel.navigate(this@MainActivity, menuItem.id)
            tracker.trackEvent(AnalyticsEvent.MENU_SIDE_BUTTON, menuItem.title)
        }
        binding.secondaryList.adapter = otherAdapter
        binding.secondaryList.layoutManager = LinearLayoutManager(applicationContext)
        binding.secondaryList.addItemDecoration(decoration)

        // Keeps the tab bar in step with the view model. The isSelected check matters because
        // select() on an already selected tab fires onTabReselected, which would navigate again.
        viewModel.tabIndexLiveData.observe(this, Observer {
            if (it != null) {
                val tab = findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(it)
                if (tab != null && !tab.isSelected) {
                    tab.select()
                }
            }
        })
    }

    private fun observeTabs() {
        viewModel.tabMenuLiveData.observe(this, Observer { tabs ->
            val states = arrayOfNulls<IntArray>(2)
            val selected = IntArray(1)
            selected[0] = android.R.attr.state_selected
            states[0] = selected
            val normal = IntArray(0)
            states[1] = normal
            val colors = intArrayOf(ContextCompat.getColor(applicationContext, R.color.tab_selected), ContextCompat.getColor(applicationContext, R.color.tab_unselected))
            val list = ColorStateList(states, colors)
            for (tab in tabs ?: emptyList()) {
                // Tabs are appended to whatever the TabLayout already holds. mutate() gives each
                // icon its own drawable state, so tinting it does not change other users of the
                // same resource.
                findViewById<TabLayout>(ViewIds.tabLayout).addTab(findViewById<TabLayout>(ViewIds.tabLayout).newTab().setIcon(tab.icon).setText(tab.title).also { it.icon?.mutate()?.setTintList(list) })
            }
            val pending = pendingDestination
            if (pending != null) {
                viewModel.navigate(this, pending)
            }
        })
        // Tab positions index into the current tab menu list. Reselecting a tab navigates to its
        // item again, the same as a fresh selection, and both log MENU_BOTTOM_BUTTON.
        findViewById<TabLayout>(ViewIds.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val item = viewModel.tabMenuLiveData.value?.get(tab.position)
                    if (item != null) {
                        viewModel.navigate(this@MainActivity, item.id)
                        tracker.trackEvent(AnalyticsEvent.MENU_BOTTOM_BUTTON, item.title)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val item = viewModel.tabMenuLiveData.value?.get(tab.position)
                    if (item != null) {
                        viewModel.navigate(this@MainActivity, item.id)
                        tracker.trackEvent(AnalyticsEvent.MENU_BOTTOM_BUTTON, item.title)
                    }
                }
            }
        })
        // Called only after the observer and the listener exist, so the resulting tab list is
        // received and the selection of the first added tab reaches the listener.
        viewModel.updateMenuItems()
    }

    /**
     * The drawer is closed first, and then back is consumed. Otherwise each fragment either pops
     * its child back stack or asks BaseFragment.onBackPressed, where a false return counts as
     * handled. handled keeps the last fragment's outcome: if the first fragment pops a child but
     * the second is a BaseFragment returning true, handled ends false and the activity's default
     * back runs.
     */
    override fun onBackPressed() {
        val drawerLayout = this.findViewById<DrawerLayout>(ViewIds.drawerLayout)
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
            return
        }
        var handled = false
        val fragments = supportFragmentManager.fragments
        if (!fragments.isEmpty()) {
            for (fragment in supportFragmentManager.fragments) {
                if (fragment.childFragmentManager.backStackEntryCount > 0) {
                    fragment.childFragmentManager.popBackStackImmediate()
                    handled = true
                    continue
                }

                if (fragment is BaseFragment) {
                    handled = !fragment.onBackPressed()
                }
            }
        }
        if (!handled) {
            super.onBackPressed()
        }
    }

    /**
     * Opens EcWebviewActivity with the page passed under the "url" extra.
     */
    private fun openWebView(url: String) {
        val intent = Intent(this, jp.co.cydebex.members.scene.EcWebviewActivity::class.java).apply {
            putExtra("url", url)
        }
        startActivity(intent)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before any injected member is used.
        activityComponent.inject(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.lifecycleOwner = this
        viewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        binding.setViewModel(viewModel)

        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        toolbar.findViewById<ImageView>(ViewIds.logoImage).setImageResource(R.drawable.logo)
        toolbar.findViewById<ImageView>(ViewIds.logoImage).setOnClickListener {
            viewModel.navigate(this@MainActivity, MenuItems.HOME)
        }

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false)
        }

        val drawerToggle = ActionBarDrawerToggle(
            this,
            this.findViewById<DrawerLayout>(ViewIds.drawerLayout),
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        this.findViewById<DrawerLayout>(ViewIds.drawerLayout).addDrawerListener(drawerToggle)
        // syncState matches the toggle icon to the drawer's current open state. The custom drawer
        // icon is set after it, so the toggle's icon is replaced.
        drawerToggle.syncState()

        findViewById<Toolbar>(ViewIds.toolbar).setNavigationIcon(R.drawable.ic_drawer)

        setupNavigation()

        // ポップアップ通知初期化
        if (Build.VERSION.SDK_INT >= 26) {
            val notificationManager = this.getSystemService(NotificationManager::class.java)
            // Channels exist only from API 26. This registers the channel id that pushes use, with
            // low importance.
            notificationManager?.createNotificationChannel(NotificationChannel("fcm_default_channel", "Shopping", NotificationManager.IMPORTANCE_LOW))
        }

        // These are vars because the page observer clears them after opening the direct link, so
        // that link opens at most once.
        var fcmReceive = intent?.getBooleanExtra("FCM_RECEIVE", false) ?: false
        var isDirect = intent?.getBooleanExtra("IS_DIRECT", false) ?: false
        var link = intent?.getStringExtra("LINK") ?: ""

        // A push launch hands off to SplashActivity with the same extras and returns early, so
        // none of the observers or tabs below are set up for this instance.
        if (fcmReceive) {
            // Open Splash Activity
            val intent = Intent(this, SplashActivity::class.java).apply {
                putExtra("FCM_RECEIVE", true)
                putExtra("IS_DIRECT", isDirect)
                putExtra("LINK", link)
            }
            startActivity(intent)
            return
        }

        viewModel.notificationCountLiveData.observe(this, Observer { count ->
            if (!::notificationsBadge.isInitialized) return@Observer
            showNotificationCount(count)
        })

        // An empty string stands for no URL, so the web page opens only when the extra holds text.
        val urlFromIntent = intent?.getStringExtra("WEBVIEW_URL") ?: ""
        if (urlFromIntent != "") {
            openWebView(urlFromIntent)
        }

        // 通知からきたばあいはmembers/の<ROOT>に遷移
        if (intent?.getBooleanExtra("NOTIFICATION", false) == true) {
            // Suppresses the view model's default page, queues the notification screen, and pops
            // the whole back stack down to, and including, its bottom entry.
            viewModel.skipDefaultPage()
            pendingDestination = MenuItems.NOTIFICATION
            if (supportFragmentManager.backStackEntryCount > 0) {
                val entry = supportFragmentManager.getBackStackEntryAt(0) // スタックの一番下にあるものを取得
                supportFragmentManager.popBackStack(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE) // 取得したものを含めてそれより上を全て削除
            }
        }

        // activityが生成された直後のみ
        if (savedInstanceState == null) {
            // Runs only on a fresh creation, not on restore. An unknown name makes valueOf throw,
            // which is swallowed, leaving pendingDestination as it was (NOTIFICATION if that extra
            // was also set). skipDefaultPage has already been called by then.
            val tabId = intent.getStringExtra("tab_id")
            if (!tabId.isNullOrEmpty()) {
                viewModel.skipDefaultPage()
                try {
                    pendingDestination = intent.getStringExtra("tab_id")?.let { MenuItems.valueOf(it) }
                } catch (e: Exception) {
                }
            }
        }

        // Brightness
        BrightnessHelper.INSTANCE.saveCurrentBrightness(this, applicationContext)
        // The current brightness is saved before observing, so a false or null value always has a
        // level to restore.
        viewModel.brightnessHighLiveData.observe(this, Observer { enable ->
            if (enable == true) {
                BrightnessHelper.INSTANCE.saveAndMaximizeBrightness(this, applicationContext)
            } else {
                BrightnessHelper.INSTANCE.applySavedBrightness(this, applicationContext)
            }
        })

        // Logout
        viewModel.logoutLiveData.observe(this, Observer { logout ->
            if (logout == true) {
                // 現在のフラグメントをバックスタックに積まないように削除する
                val fragments = supportFragmentManager.fragments
                // commitNow removes each fragment at once, so none stays in the container while
                // SplashActivity starts and this activity finishes.
                for (fragment in fragments) {
                    supportFragmentManager.beginTransaction()
                        .remove(fragment)
                        .commitNow()
                }
                // SplashActivityへ遷移
                val intent = Intent(this, jp.co.cydebex.members.scene.splash.SplashActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                startActivity(intent)
                finish()
            }
        })

        // fragment遷移
        viewModel.pageLiveData.observe(this, Observer {
            // TAB replaces the container contents without a back stack entry. PUSH adds on top and
            // records an entry named after the page, so back pops it. MODAL passes the fragment
            // class to ModalActivity. The fragment classes need a no-argument constructor for
            // newInstance.
            it ?: return@Observer
            when (it.presentation) {
                Presentation.TAB -> {
                    val fragment = it.fragmentClass?.newInstance() as BaseFragment? ?: return@Observer
                    this.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment, it.name).commit()
                }
                Presentation.PUSH -> {
                    val fragment = it.fragmentClass?.newInstance() as BaseFragment? ?: return@Observer
                    this.supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment, it.name).addToBackStack(it.name).commit()
                }
                Presentation.MODAL -> {
                    val intent = Intent(this, ModalActivity::class.java)
                    intent.putExtra("fragment_class", it.fragmentClass)
                    this.startActivity(intent)
                }
                else -> Unit
            }
            // After any page change the drawer closes. A pending direct link from the launch
            // intent opens after the first page and is then cleared.
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            if (isDirect && link != "") {
                openWebView(link)
                fcmReceive = false
                isDirect = false
                link = ""
            }
        })
        // Registers the error dialog observer only if the LiveData has no observer already.
        if (!viewModel.errorMessageLiveData.hasObservers()) {
            viewModel.errorMessageLiveData.observe(this, Observer {
                if (it != null) {
                    LinkPolicy.showErrorDialog(this, it, null)
                }
            })
        }

        observeTabs()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        val menuItem = menu.findItem(R.id.action_notification)
        // Assigned here, after onCreate, so the count observer skips updates until the options
        // menu is inflated and the current count is applied here.
        notificationsBadge = menuItem.actionView.findViewById(R.id.notifications_badge)
        showNotificationCount(viewModel.notificationCountLiveData.value)
        // The notification action opens the notification screen and the cart action opens the
        // online shop cart. Returning true shows the menu.
        menuItem.actionView.setOnClickListener {
            viewModel.navigate(this, MenuItems.NOTIFICATION)
        }

        val cartItem = menu.findItem(R.id.action_open_cart)
        cartItem.actionView.setOnClickListener {
            viewModel.navigate(this, MenuItems.ONLINE_SHOP_CART)
        }
        return true
    }

    /** The badge shows a positive count and hides otherwise. */
    private fun showNotificationCount(count: Int?) {
        // A null count is treated as 0 and hides the badge, while 3 sets the text "3" and shows
        // it. The text is only written when the badge is visible.
        val actualCount = count ?: 0
        notificationsBadge.visibility = if (actualCount > 0) {
            notificationsBadge.text = actualCount.toString()
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view model's subscriptions with the activity.
        viewModel.clearDisposables()
    }

    /**
     * A push delivered while running navigates to notifications and, for a direct push with a
     * link, opens the page at once. The back stack is then popped to its base whatever the extras
     * are.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val fcmReceive = intent?.getBooleanExtra("FCM_RECEIVE", false) ?: false
        val isDirect = intent?.getBooleanExtra("IS_DIRECT", false) ?: false
        val link = intent?.getStringExtra("LINK") ?: ""
        if (fcmReceive) {
            viewModel.navigate(this, MenuItems.NOTIFICATION)
            // 即時表示
            if (isDirect && link != "") {
                openWebView(link)
            }
        }
        if (supportFragmentManager.backStackEntryCount > 0) {
            val entry = supportFragmentManager.getBackStackEntryAt(0) // スタックの一番下にあるものを取得
            supportFragmentManager.popBackStack(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE) // 取得したものを含めてそれより上を全て削除
        }
    }

    override fun onPause() {
        // The view model's start and stop hooks are tied to the resume/pause window rather than
        // the activity's own start and stop.
        viewModel.onStop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onStart()
    }
}
