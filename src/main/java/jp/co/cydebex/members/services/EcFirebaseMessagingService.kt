/*
 * Receives Firebase data messages, copies their fields into a NotificationData, stores it through
 * fcmDataDao, records a received-or-denied analytics event, then posts a notification with a
 * custom layout. Posting waits for Glide: showNotification builds the notification, then hands it
 * to ImageLoadRunnable on the main thread, whose listener shows or hides the image view and posts
 * it. The collapsed and expanded views share one RemoteViews object, so the visibility change
 * reaches both. Refreshed FCM tokens are passed to MemberRepository.
 */
package jp.co.cydebex.members.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.bumptech.glide.request.target.NotificationTarget
import com.bumptech.glide.request.target.Target
import org.kodein.di.android.closestKodein
import app.settings.ServiceHolder
import app.model.NotificationData
import com.bumptech.glide.load.DataSource
import java.sql.Date
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.cydebex.members.MyApplication
import jp.co.cydebex.members.R
import app.fcm.FcmDataRepository
import app.member.repo.MemberRepository
import app.member.repo.PushNotificationManager
import jp.co.cydebex.members.scene.root.MainActivity
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsReporter
import com.bumptech.glide.load.engine.GlideException
import app.media.GlideHelper
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class EcFirebaseMessagingService : FirebaseMessagingService(), KodeinAware {
    override val kodein: Kodein by closestKodein()
    private val tracker: AnalyticsReporter by instance()
    /**
     * Keys read from the extras of remoteMessage.toIntent() in onMessageReceived.
     */
    private val titleKey = "title"
    private val bodyKey = "body"
    private val typeKey = "type"
    private val couponIdKey = "coupon_id"
    private val linkKey = "link"
    private val imageKey = "image"
    private val pushNotificationIdKey = "pushNotificationID"
    private val deliveryPeriodKey = "deliveryPeriod"
    private val isDirectKey = "isDirect"
    /**
     * Resolved lazily from the application-wide Kodein on first use, not from closestKodein.
     */
    private val fcmDataDao: FcmDataRepository by MyApplication.kodeinInstance.instance()
    private val notificationModel: PushNotificationManager by MyApplication.kodeinInstance.instance()

    /**
     * FCMを受け取ったときにBroadcastを送る
     */
    private fun broadcastFcmAction() {
        // Goes only to receivers registered in this process; sent before the image loads, so it
        // comes before the notification appears.
        val broadcastIntent = Intent()
        broadcastIntent.action = "FCM_ACTION"
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

    /**
     * Show Notification
     *
     * @param notificationData Firebase Notification Data
     * @param isDirect handed to MainActivity as IS_DIRECT
     */
    private fun showNotification(notificationData: NotificationData, isDirect: Boolean) {
        val notificationLayout = RemoteViews(packageName, R.layout.notification)
        // The date field shows this fixed text, not the time of sending.
        notificationLayout.setTextViewText(R.id.notification_date, "今")
        notificationLayout.setTextViewText(R.id.notification_title, notificationData.title)
        notificationLayout.setTextViewText(R.id.notification_body, notificationData.body)
        val notificationBuilder =
            NotificationCompat.Builder(this, "fcm_default_channel")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(notificationData.title)
                .setContentText(notificationData.body)
                .setWhen(System.currentTimeMillis())
                .setDefaults(7)
                .setAutoCancel(true)
                .setCustomBigContentView(notificationLayout)
                .setCustomContentView(notificationLayout)
        notificationBuilder.setPriority(4)
        // Counted for every message that reaches here, before and apart from the image load.
        notificationModel.incrementBadgeCount()
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("FCM_RECEIVE", true)
        intent.putExtra("IS_DIRECT", isDirect)
        intent.putExtra("LINK", notificationData.link)
        // If MainActivity is already on top, it receives this intent as a new intent and is not
        // started again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one
        // PendingIntent, whose extras (LINK, IS_DIRECT) are replaced by those of the latest
        // message.
        val flags: Int = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, flags)
        broadcastFcmAction()
        notificationBuilder
            .setFullScreenIntent(null, true)
            .setContentIntent(pendingIntent)
        val manager: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Glide writes the loaded bitmap into notificationLayout through this target, under
        // notification id 0.
        val notificationImageTarget = NotificationTarget(this, R.id.notification_image, notificationLayout, notificationBuilder.build(), 0)
        // A message without an image gives the empty string here, so the Uri is empty.
        val uri = Uri.parse(notificationData.image)
        val handler = Handler(Looper.getMainLooper())
        // onMessageReceived runs off the main thread, and Glide needs into() to be called on the
        // main thread, so the load is posted there.
        handler.post(ImageLoadRunnable(this, notificationImageTarget, uri, notificationLayout, manager, notificationBuilder))
    }

    private class ImageLoadRunnable(
        private val service: EcFirebaseMessagingService,
        private val target: NotificationTarget,
        private val uri: Uri,
        private val views: RemoteViews,
        private val manager: NotificationManager,
        private val builder: NotificationCompat.Builder,
    ) : Runnable {
        // Loads the image into the notification view, then posts the notification
        override fun run() {
            // Emptying the memory cache makes each message's image load again; clearing the target
            // drops any request still bound to it.
            GlideHelper.getGlide(service.applicationContext).clearMemory()
            GlideHelper.with(service.applicationContext).clear(target)
            GlideHelper.with(service.applicationContext)
                .asBitmap().load(uri)
                .listener(ImageLoadListener(this))
                .into(target)
        }

        private class ImageLoadListener(private val runnable: ImageLoadRunnable) : com.bumptech.glide.request.RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                // Hide the image when it could not be loaded
                runnable.views.setViewVisibility(R.id.notification_image, View.GONE)
                // The notification is still posted, without the image; id 0 replaces any earlier
                // notification from this service.
                runnable.manager.notify(0, runnable.builder.build())
                // Returning false lets Glide go on to the target's own handling.
                return false
            }

            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                // Made visible again because the view may have been set to GONE before.
                runnable.views.setViewVisibility(R.id.notification_image, View.VISIBLE)
                runnable.manager.notify(0, runnable.builder.build())
                return false
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        val application = application as MyApplication
        // Dependencies are injected here, before any message or token callback runs.
        application.appComponent.plus(ServiceHolder(this)).inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notificationData = NotificationData()
        val notification = remoteMessage.toIntent()
        // A message without data is dropped before anything is stored, tracked or shown (the
        // intent always has extras: toIntent() puts the message's whole bundle in).
        if (remoteMessage.data.isEmpty()) {
            return
        }
        // Title and body default to the empty string when the key is absent.
        if (notification.hasExtra(titleKey)) {
            notification.getStringExtra(titleKey).toString().also {
                notificationData.title = it
            }
        } else {
            notificationData.title = ""
        }
        if (notification.hasExtra(bodyKey)) {
            notification.getStringExtra(bodyKey).toString().also {
                notificationData.body = it
            }
        } else {
            notificationData.body = ""

        }
        // The remaining string fields also default to the empty string, so only pushNotificationId
        // and deliveryPeriod can stay null.
        notification.getStringExtra(typeKey)?.also {
            notificationData.type = it
        } ?: run {
            notificationData.type = ""
        }
        notification.getStringExtra(couponIdKey)?.also {
            notificationData.couponId = it
        } ?: run {
            notificationData.couponId = ""
        }
        notification.getStringExtra(linkKey)?.also {
            notificationData.link = it
        } ?: run {
            notificationData.link = ""
        }
        notification.getStringExtra(imageKey)?.also {
            notificationData.image = it
        } ?: run {
            notificationData.image = ""
        }
        notificationData.pushNotificationId = notification.getStringExtra(pushNotificationIdKey)
        // Date.valueOf accepts only the yyyy-[m]m-[d]d form; any other text throws
        // IllegalArgumentException, which ends this call before the data is stored or shown.
        notificationData.deliveryPeriod = notification.getStringExtra(deliveryPeriodKey)?.let {
            Date.valueOf(it)
        }
        // Only the exact lowercase text "true" counts; "True", "1" or a missing key all give
        // false.
        val isDirect = notification.getStringExtra(isDirectKey) == "true"
        // createdAt records the day the device received the message, in yyyy/MM/dd form.
        val dtf = SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN)
        val now = dtf.format(java.util.Date(System.currentTimeMillis()))

        notificationData.createdAt = now
        //   データベースに保存
        fcmDataDao.insert(notificationData)
        // ユーザがPush通知設定オフになってる場合はイベント区別
        val notificationManager = NotificationManagerCompat.from(this)
        // The event depends on whether the user allows notifications for the app; the notification
        // is built and posted in both cases.
        when {
            notificationManager.areNotificationsEnabled() -> tracker.trackEvent(AnalyticsEvent.PUSH_RECEIVED)
            else -> tracker.trackEvent(AnalyticsEvent.PUSH_DENIED)
        }
        showNotification(notificationData, isDirect)
    }

    private val tag = EcFirebaseMessagingService::class.java.simpleName

    /**
     * onNewToken(String s)はFirebaseMessagingServiceから上書きメソッドです。
     */
    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        // Resolved on each call from the application-wide Kodein.
        val customerModel: MemberRepository by MyApplication.kodeinInstance.instance()
        Log.d(tag, "Firebase Refreshed token received")
        // The new token is passed on as soon as Firebase issues it.
        customerModel.updateFcmToken(refreshedToken)
    }
}
