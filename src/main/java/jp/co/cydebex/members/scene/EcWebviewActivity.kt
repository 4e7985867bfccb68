/*
 * Hosts a shop web page in a WebView and connects it to native code in both directions. The page
 * calls into the activity through a JavaScript bridge named "android", and the view model's
 * LiveData streams are pushed back into the page with evaluateJavascript. A WebViewClient sends
 * each navigation through a fixed order of checks: link tags, a payment app scheme, this app's own
 * scheme, then handleExternalUrl. The footer buttons, the loading bar and the context-menu image
 * download all act on the one WebView that onCreate finds and configures. onDestroy writes a
 * cookie, and onResume reports a screen view.
 */
package jp.co.cydebex.members.scene

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.lifecycle.LifecycleActivity

import com.google.gson.Gson

import ecwebview.EcWebviewViewModel
import ecwebview.PermissionHelper

import ui.helpers.WebViewLinkKt.checkLinkTag

import java.net.URL

import jp.co.cydebex.members.MyApplication
import jp.co.cydebex.members.R
import jp.co.cydebex.members.view.CustomWebViewToolbar

import app.model.BookmarkErrorData
import app.model.WebViewErrorData

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

import app.strings.ErrorMessages

import app.analytics.AnalyticsReporter
import app.analytics.ScreenName

import app.media.ViewIds

import app.common.LinkPolicy

/**
 * Activity that gets its dependencies from Kodein through closestKodein, and gets its view model
 * from ViewModelProviders so the view model outlives configuration changes.
 */
class EcWebviewActivity : LifecycleActivity(), KodeinAware {

    override val kodein: Kodein by closestKodein()

    /**
     * Resolved lazily from the Kodein container on first use, which is the screen report in
     * onResume.
     */
    private val tracker: AnalyticsReporter by instance()

    /**
     * Assigned in onCreate before any observer is registered; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: EcWebviewViewModel

    /**
     * Created on the first findCachedView call and maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?> ? = null


    /**
     * Connects each list-style LiveData in the view model to a JavaScript call on the page,
     * registering an observer only when that LiveData has no active one.
     */
    private fun observeViewModel(webView: WebView) {
        if (!viewModel.backorderList.hasActiveObservers()) {
            // The observed value is spliced in as a JavaScript literal, so it must be an array;
            // for example "[1,2]" becomes push.apply(list,[1,2]) and appends both items to the
            // page's array.
            viewModel.backorderList.observe(this,
                Observer<String /*backorder*/> { _ ->
                    webView.evaluateJavascript(
                        "osalib.backorderList.backorderList.push.apply(osalib.backorderList.backorderList," +
                                "${viewModel.backorderList.value});",
                        null)
                    // Runs after the push so the page redraws with the items just appended.
                    webView.evaluateJavascript("osalib.backorderList.Rendering();", null)
                })
        }
        // Follows the same append-then-render pattern as the backorder list, but on the page's
        // limited-stock array.
        if (!viewModel.limitedStockList.hasActiveObservers()) {
            viewModel.limitedStockList.observe(this,
                Observer<String> {
                    webView.evaluateJavascript(
                        "osalib.limitedstockList.limitedstockList.push.apply(osalib.limitedstockList.limitedstockList," +
                                "${viewModel.limitedStockList.value});",
                        null)
                    webView.evaluateJavascript("osalib.limitedstockList.Rendering();", null)
                })
        }
        // Follows the same pattern again, on the price-cut array.
        if (!viewModel.priceCutList.hasActiveObservers()) {
            viewModel.priceCutList.observe(this,
                Observer<String> { _ ->
                    webView.evaluateJavascript(
                        "osalib.pricecutList.pricecutList.push.apply(osalib.pricecutList.pricecutList," +
                                "${viewModel.priceCutList.value});",
                        null)
                    webView.evaluateJavascript("osalib.pricecutList.Rendering();", null)
                })
        }

        // Carries no value; each emission only tells the page that the content cannot be
        // displayed.
        if (!viewModel.notDisplayed.hasActiveObservers()) {
            viewModel.notDisplayed.observe(this,
                Observer<Unit> {
                    val message = this.getString(R.string.not_display)
                    // Code 400 and the type label are fixed; only the message comes from
                    // resources. Gson turns the object into a JSON object literal that the page's
                    // errorHandling receives as its argument.
                    val errorData = WebViewErrorData(400, "WebViewError", message)
                    val errorDataString = Gson().toJson(errorData)
                    webView.evaluateJavascript(
                        "osalib.webview.errorHandling(${errorDataString});",
                        null)
                }
            )
        }
    }

    /**
     * ツールバーセットアップ
     */
    private fun setupToolbar(storeName: String?) {
        // Wires the toolbar buttons only when a support action bar is set, which onCreate does
        // before it calls this method.
        val webView = findViewById<WebView>(R.id.ecWebView)
        if (supportActionBar != null) {
            // The casts throw if the layout lacks these ids or if they hold other view types.
            val backButton = findCachedView(ViewIds.backButton) as TextView
            backButton.setOnClickListener {
                if (webView.canGoBack()) {
                    webView.goBack()
                }
            }

            val closeButton = findCachedView(ViewIds.closeButton) as ImageButton
            closeButton.setOnClickListener {
                this@EcWebviewActivity.finish()
            }
        }
    }

    /**
     * 外部URLの制御
     */
    private fun handleExternalUrl(url: String, context: Context): Boolean {
        return if (url.startsWith("market://") ||
            url.contains("//play.google.com/store/apps/")) {
            // For an allowed store link it returns true at once, and the store opens only if the
            // user confirms the yes/no dialog.
            if (LinkPolicy.isAllowedUrl(url, context)) {
                LinkPolicy.showYesNoDialog(this, R.string.dialog_message_play_store,
                    DialogInterface.OnClickListener { _: DialogInterface, _: Int ->
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            LinkPolicy.showErrorDialog(this,
                                getString(R.string.dialog_message_link_error),
                                NoOpLinkErrorDialogListener)
                        }
                    })
                return true
            }
            // A store link that is not allowed returns false, so the WebView goes on loading it.
            false
        } else if (url.startsWith("intent://")) {
            try {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Clearing the component and the selector, and adding the browsable category,
                // means the intent resolves through the usual browsable-activity matching rather
                // than going to a component named in the URL.
                intent.component = null
                intent.selector = null
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                LinkPolicy.showErrorDialog(this, getString(R.string.dialog_message_link_error),
                    NoOpLinkCancelDialogListener)
                return true
            }
            true
        } else {
            // For example, an allowed https page gives false and loads in the WebView, and a
            // disallowed one gives true and is blocked.
            val returnVal = !LinkPolicy.isAllowedUrl(url, context)
            returnVal
        }
    }

    /**
     * Memoises findViewById by id so that the page callbacks, which run repeatedly, don't walk the
     * view tree each time.
     */
    fun findCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!!.get(i)
        // A null lookup is stored as null, so it is looked up again on the next call.
        if (view == null) {
            view = findViewById(i)
            viewCache!!.put(i, view)
        }
        return view
    }


    /**
     * FileをDownload
     * @param url: ダウンロードするImageURL
     */
    fun downloadFile(url: String) {
        // Queues a download through the system DownloadManager; the download continues outside
        // this activity, which only enqueues it.
        val request = DownloadManager.Request(Uri.parse(url))
        val contentDispo = null
        val mimetype = null

        // With no content disposition or MIME type, the name comes from the URL path; for example
        // ".../img/a.jpg" gives "a.jpg".
        val fileName = URLUtil.guessFileName(url, contentDispo, mimetype)

        // Saves into the public Downloads folder and shows a notification when the download
        // completes.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        request.setNotificationVisibility(
            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
        )
        request.allowScanningByMediaScanner()
        val dm = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        dm.enqueue(request)
    }

    /**
     * Tells the user that storage permission is needed, and offers to open this app's system
     * settings page.
     */
    fun showStoragePermissionDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_title_external_storage_permission)
            .setMessage(R.string.dialog_message_external_storage_permission)
            .setPositiveButton(R.string.btn_label_setting) { _, _ ->
                val intent = Intent()
                intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // A "package:" URI with this app's package name selects its details screen in
                // system settings.
                intent.data = Uri.parse("package:${this.packageName}")
                this.startActivity(intent)
            }
            .setNegativeButton(android.R.string.cancel, NoOpPermissionDialogListener)
            .create()
            .show()

    }

    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ec_webview)
        // The action bar must be set here, before setupToolbar, or that method skips wiring the
        // toolbar buttons.
        setSupportActionBar(findCachedView(ViewIds.toolbar) as CustomWebViewToolbar)

        viewModel = ViewModelProviders.of(this).get(EcWebviewViewModel::class.java)
        // Locks the screen to portrait.
        this.requestedOrientation = ActivityInfo. SCREEN_ORIENTATION_PORTRAIT
        val webView = findViewById<WebView>(R.id.ecWebView)
        // Registers the view so that a long press calls onCreateContextMenu.
        this.registerForContextMenu(webView)

        // Lazy delegate; the message set is resolved from the application container only when a
        // network error is first shown.
        val errorMessageSetting: ErrorMessages by MyApplication.kodeinInstance.instance()
        // With no "url" extra nothing is loaded, although the callbacks and the bridge are still
        // set up.
        val url = intent.getStringExtra("url")
        val storeName = intent.getStringExtra("storeName")
        setupToolbar(storeName)

        val ecBackButton = findViewById<ImageButton>(R.id.ecBack)
        val ecPrevButton = findViewById<ImageButton>(R.id.ecPrev)
        val ecRefreshButton = findViewById<ImageButton>(R.id.ecRefresh)
        val ecOtherButton = findViewById<ImageButton>(R.id.ecOther)

        // Goes back through the WebView history and does nothing at the first entry.
        ecBackButton.setOnClickListener(object: View.OnClickListener {
            override fun  onClick(v: View) {
                if (webView.canGoBack()) {
                    webView.goBack()
                }
            }
        })

        // Despite its name this button goes forward in the WebView history.
        ecPrevButton.setOnClickListener(object: View.OnClickListener {
            override fun  onClick(v: View) {
                if (webView.canGoForward()) {
                    webView.goForward()
                }
            }
        })

        ecRefreshButton.setOnClickListener(object: View.OnClickListener {
            override fun  onClick(v: View) {
                webView.reload()
            }
        })

        // Shares the URL the activity was started with, not the page currently shown.
        ecOtherButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, url)
                this@EcWebviewActivity.startActivity(Intent.createChooser(shareIntent, "Share to"))
            }
        })

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(v: WebView?, r: String?) {
                super.onPageFinished(v, r)

                // Hides the loading bar, then colours each footer arrow by whether history exists
                // in that direction, so the arrows match the page that has just loaded.
                val loadingBar = findCachedView(ViewIds.loadingBar) as ProgressBar
                loadingBar.visibility = View.INVISIBLE
                val footerUnselectColor = ContextCompat.getColor(applicationContext, R.color.footerUnselect)
                val footerSelectColor = ContextCompat.getColor(applicationContext, R.color.footerSelect)
                if (webView.canGoBack()) {
                    ecBackButton.setColorFilter(footerSelectColor)
                } else {
                    ecBackButton.setColorFilter(footerUnselectColor)
                }
                if (webView.canGoForward()) {
                    ecPrevButton.setColorFilter(footerSelectColor)
                } else {
                    ecPrevButton.setColorFilter(footerUnselectColor)
                }
                // Reverses the hiding done in onPageStarted.
                webView.visibility = View.VISIBLE
            }

            override fun onPageStarted(v: WebView?, r: String?, p2: Bitmap?) {
                super.onPageStarted(v, r, p2)

                val loadingBar = findCachedView(ViewIds.loadingBar) as ProgressBar
                loadingBar.visibility = View.VISIBLE
                // Hides the WebView while a page loads, so partly rendered content is never shown.
                webView.visibility = View.GONE
                try {
                    // Records the host of the loading page in the view model; a URL that won't
                    // parse is logged and the host is left unchanged.
                    viewModel.setCurrentHost(URL(v!!.url).host)
                } catch (e: java.net.MalformedURLException) {
                    e.printStackTrace()
                }

            }

            override fun onReceivedError(v: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(v, request, error)
                if (error != null) {
                    // Only a failure of the main document opens the dialog, and none opens while
                    // the activity is finishing; errors on subresources are ignored.
                    val isNetworkError = request!!.isForMainFrame
                    if (isNetworkError && !this@EcWebviewActivity.isFinishing) {
                        LinkPolicy.showErrorDialog(this@EcWebviewActivity,
                            errorMessageSetting.networkError, null)
                    }
                }
            }

            override fun shouldOverrideUrlLoading(v: WebView?, request: WebResourceRequest?): Boolean {
                // The checks below run in order, and the first one that handles the URL returns
                // true.
                val currentUrl = request?.url.toString()

                // A URL that checkLinkTag handles is never loaded by the WebView.
                if (checkLinkTag(webView, currentUrl)) {
                    return true
                }

                // Hands this app scheme to an external app; if no app takes it, the exception is
                // logged and the URL falls through to the checks below.
                if (currentUrl.startsWith("paypay://")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl))
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        this@EcWebviewActivity.startActivity(intent);
                        return true;
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (currentUrl.startsWith(this@EcWebviewActivity.baseContext.getString(R.string.scheme_name))){
                    // Reads the target from the "webviewurl" query parameter, already decoded by
                    // Uri, and loads it in this WebView only if LinkPolicy allows it; otherwise
                    // handleExternalUrl decides.
                    val redirectUrl = request?.url?.getQueryParameter("webviewurl") ?: ""
                    if (redirectUrl != "" &&
                        LinkPolicy.isAllowedUrl(redirectUrl, this@EcWebviewActivity.applicationContext)) {
                        webView.loadUrl(redirectUrl)
                        return true
                    }
                }
                val context = this@EcWebviewActivity.applicationContext
                // Every URL that no check above handled is decided by handleExternalUrl.
                val result = this@EcWebviewActivity.handleExternalUrl(currentUrl, context)
                return result
            }

            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(v: WebView, url: String): Boolean {
                if (checkLinkTag(webView, url)) {
                    return true
                }
                val context = this@EcWebviewActivity.applicationContext
                val result = this@EcWebviewActivity.handleExternalUrl(url, context)
                // Also stops any load that is already under way when the URL is handled natively.
                if (result) { webView.stopLoading() }
                return result
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            // Shows the page's alert as a native dialog and returns true, so the WebView shows no
            // alert of its own.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                AlertDialog.Builder(this@EcWebviewActivity)
                    .setMessage(message)
                    .setPositiveButton("OK", object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface?, i: Int) {
                            result.cancel()
                        }
                    })
                    .create()
                    .show()
                // Cancels the JsResult as soon as the dialog is shown, so the page script is not
                // held waiting for the OK press.
                result.cancel()
                return true
            }

            // p runs from 0 to 100 and is copied straight into the loading bar.
            override fun onProgressChanged(v: WebView, p: Int) {
                val loadingBar = findCachedView(ViewIds.loadingBar) as ProgressBar
                loadingBar.progress = p
            }
        }

        val webData = webView.settings
        webData.javaScriptEnabled = true
        webData.domStorageEnabled = true
        // Appends a fixed suffix to the default user agent so the server can tell requests from
        // this app.
        webData.userAgentString = webData.userAgentString + "/ecmember"

        // Page script reaches these methods as window.android, and they run on a binder thread
        // rather than the UI thread.
        webView.addJavascriptInterface(object {

            @JavascriptInterface
            fun addBookmark(goods: String) {
                // finish() only schedules the activity to close, so the bookmark call and the
                // result display that follow still run.
                this@EcWebviewActivity.finish()
                viewModel.addBookmark(goods)
                viewModel.showBookmarkResult(this@EcWebviewActivity)
            }


            @JavascriptInterface
            fun externalExecute(params: Array<String>) {
                // The command name comes first in params, and an empty array throws here; the view
                // model must approve the command before it runs.
                val command = params[0]
                if (viewModel.canExecute(command)) {
                    viewModel.executeExternal(command, params)
                }
            }

            @JavascriptInterface
            fun transitMember() {
                // Closes this screen, then asks the view model to move to the member screen.
                this@EcWebviewActivity.finish()
                viewModel.transitMember(this@EcWebviewActivity)
            }

        }, "android")

        if (url != null) {
            webView.loadUrl(url)
        }

        // Registered on each onCreate without the hasActiveObservers guard used below; a null
        // value is ignored.
        viewModel.bookmarkError.observe(this,
            Observer<BookmarkErrorData> { errorData ->
                if (errorData != null) {
                    LinkPolicy.showErrorDialog(this, errorData.error.message,
                        NoOpErrorDialogListener)
                }
            })

        // Shows any message the view model emits as an error dialog with a button that does
        // nothing.
        if (!viewModel.dialogMessage.hasActiveObservers()) {
            viewModel.dialogMessage.observe(this,
                Observer<String> { message ->
                    if (message != null) {
                        LinkPolicy.showErrorDialog(this, message,
                            NoOpMessageDialogListener)
                    }
                })
        }
        // Attaches the page-facing observers after loading starts; their JavaScript calls only
        // work once the page has defined its osalib objects.
        observeViewModel(webView)

    }



    /**
     * Offers a yes/no menu to save an image only when the long-pressed element is an image.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        val result = if (v is WebView) { (v as WebView).hitTestResult } else { null }

        if (result != null) {
            if (result.type == WebView.HitTestResult.IMAGE_TYPE) {
                menu.setHeaderTitle(R.string.dialog_download_image)
                menu.add(0, 1, 0, getString(R.string.btn_dialog_yes)).setOnMenuItemClickListener(object: MenuItem.OnMenuItemClickListener{
                    override fun onMenuItemClick(item: MenuItem): Boolean {

                        // For an image hit, extra holds the image URL; saving goes through
                        // PermissionHelper, and a failure shows a toast.
                        val downloadUrl = result.extra
                        if (downloadUrl != null) {
                            try {
                                PermissionHelper.saveImage(this@EcWebviewActivity, downloadUrl)
                            } catch (e: Exception) {
                                Toast.makeText(v.context, R.string.dialog_download_image_error,
                                    Toast.LENGTH_LONG).show()
                            }
                        }
                        // Returning false lets normal menu-item handling continue after the save
                        // is attempted.
                        return false
                    }
                })
                // The "no" item has no listener, so choosing it just closes the menu.
                menu.add(0, 2, 1, getString(R.string.btn_dialog_no))
            }
        }
    }


    /**
     * Shared do-nothing listeners for dialog buttons that only need to dismiss the dialog.
     */
    object NoOpErrorDialogListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            // do nothing
        }
    }

    object NoOpMessageDialogListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            // do nothing
        }
    }

    object NoOpPermissionDialogListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            // do nothing
        }
    }

    object NoOpLinkErrorDialogListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            // do nothing
        }
    }

    object NoOpLinkCancelDialogListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            // do nothing
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Writes a secure, HttpOnly cookie on the shop path with a max-age of 86400 seconds, one
        // day, each time the activity is destroyed.
        CookieManager.getInstance().setCookie("https://www.shop.example/",
                "example.members_browser=S;max-age=86400;path=/shop;secure;HttpOnly")
        // Flushes the cookie store so the cookie just written is saved to storage and not held
        // only in memory.
        CookieManager.getInstance().flush()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's home/up button behaves like the system back button.
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * 権限リクエストの結果を受け取ったときに呼び出し
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to PermissionHelper so that it can act on a grant or a denial.
        PermissionHelper.onRequestPermissionsResult(this, requestCode,grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen each time the activity comes to the foreground, labelled with the
        // class's simple name.
        val screenName = EcWebviewActivity::class.java.simpleName
        tracker.trackScreen(ScreenName.WebView, screenName)
    }
}
