/*
 * Turns incoming Firebase data messages into system notifications and manages this device's topic
 * subscriptions. setupNotifications creates the notification channel on API 26+ and subscribes to
 * topics. Each subscription is remembered through a per-topic SharedPreferences flag, so repeat
 * calls skip topics already marked. showCustomNotification picks the locale-specific or default
 * text and image fields, loads the image through ImageDownloaderController, and then hands the
 * result to showNotification. The channel must already exist before a notification is posted on
 * API 26+, because notifications on a missing channel are not shown.
 */
package com.quaberio.iptvstreamerpro.utils

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.google.firebase.messaging.FirebaseMessaging
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.OpenAdActivity
import java.io.Serializable
import java.util.Locale
import com.google.firebase.messaging.RemoteMessage

object FCMUtils {

    private const val TAG = "FCMUtils"

    /**
     * The channel created in setupNotifications and the builder in showNotification must use this
     * same id.
     */
    private const val CHANNEL_ID = "IPTV_CHANNEL_ID"

    /**
     * These are keys in RemoteMessage.data. showCustomNotification first tries each one with a
     * "_<language>" suffix, for example "title_de", before the bare key.
     */
    private const val TITLE_KEY = "title"
    private const val SHORT_DESCRIPTION_KEY = "shortdesc"
    private const val LONG_DESCRIPTION_KEY = "longdesc"
    private const val IMG_KEY = "img"
    private const val TYPE_KEY = "type"
    private const val TMDB_ID_KEY = "tmdbid"

    /**
     * These are the resolved fields of one message. A field is an empty string when neither the
     * localized key nor the default key is present.
     */
    data class NotificationAttributes(
        val title: String,
        val description: String,
        val longDescription: String,
        val img: String
    )

    enum class Type : Serializable {
        MOVIE, SERIES, LIVE
    }

    /**
     * The test topic is subscribed only in debug or tester builds, while every build subscribes to
     * the all topic.
     */
    private const val TOPIC_TEST = "test"
    private const val TOPIC_ALL = "all"

    fun showNotification(
        message: RemoteMessage,
        title: String,
        description: String,
        longDescription: String,
        bitmap: Bitmap?,
        context: Context
    ) {
        // NEW_TASK is needed to start an activity from a context that is not an activity.
        // CLEAR_TASK makes the tap start OpenAdActivity in a fresh task.
        val intent = Intent(context, OpenAdActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        intent.putExtra(TITLE_KEY, title)
        // The type and tmdbid extras are null when the message data lacks those keys.
        intent.putExtra(TYPE_KEY, message.data[TYPE_KEY])
        intent.putExtra(TMDB_ID_KEY, message.data[TMDB_ID_KEY])
        // Android 12 and later require a mutability flag on every PendingIntent. An earlier
        // notification's pending intent is the same one (extras aside), so it takes this message's.
        val pIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The collapsed notification shows the short description, and the expanded BigTextStyle
        // view shows the long one. A null bitmap leaves the notification without a large icon.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
        builder.setContentTitle(title)
        builder.setContentText(description)
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(longDescription)
        builder.setStyle(bigTextStyle)
        builder.setSmallIcon(R.drawable.app_logo_front)
        builder.setLargeIcon(bitmap)
        builder.setContentIntent(pIntent)
        builder.setAutoCancel(true)

        val notification: Notification = builder.build()

        val notificationManager = NotificationManagerCompat.from(context)

        // If POST_NOTIFICATIONS is not granted, the notification is built but silently not posted.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Because the id is fixed at 0, each new notification replaces the one currently
            // shown.
            notificationManager.notify(0, notification)
        }
    }

    fun setupNotifications(context: Context) {
        // Notification channels exist only on API 26+. IMPORTANCE_HIGH allows heads-up display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(CHANNEL_ID, "notifications", importance)
            notificationChannel.description = "iptv notifications"
            val notificationManager =
                context.getSystemService(NotificationManager::class.java)

            notificationManager?.createNotificationChannel(notificationChannel)
        }
        if (BuildTypeUtils.isDebugBuild() || BuildTypeUtils.isTesterBuild())
            subscribeToTopic(context, TOPIC_TEST)
        subscribeToTopic(context, TOPIC_ALL)
        // The language topic is a code such as "en". It matches the suffix that
        // showCustomNotification uses for localized fields.
        val defaultLanguage = Locale.getDefault().language
        subscribeToTopic(context, defaultLanguage)
    }

    fun subscribeToTopic(context: Context?, topicName: String) {
        val sharedPreferences = context?.getSharedPreferences(
            context.getString(R.string.shared_preferences),
            Context.MODE_PRIVATE
        )
        // When context is null, no preferences can be read, so the subscription is attempted on
        // every call and the flag is never written. TopicSubscribeListener is attached to
        // completion, so it runs whether the subscription succeeds or fails.
        if ((sharedPreferences == null)
            || !sharedPreferences.getBoolean(
                "${context?.getString(R.string.shared_preferences_fcm_topic_is_registered)}_${topicName}",
                false
            )
        ) {
            // The flag is stored per topic as "<prefix>_<topic>" and written only from the
            // callback passed to addOnSuccessListener, so later calls skip topics already marked.
            FirebaseMessaging.getInstance().subscribeToTopic(topicName)
                .addOnSuccessListener {
                    //set sharedPrefs
                    context?.getSharedPreferences(
                        context.getString(R.string.shared_preferences),
                        Context.MODE_PRIVATE
                    )?.edit()
                        ?.putBoolean(
                            "${context?.getString(R.string.shared_preferences_fcm_topic_is_registered)}_${topicName}",
                            true
                        )?.apply()
                }
                .addOnCompleteListener(TopicSubscribeListener(topicName))
        }
    }

    fun showCustomNotification(message: RemoteMessage, context: Context) {
        //search the language-specific key first and then the default key
        val defaultLang = Locale.getDefault().language
        // For example, with a locale of "fr" the title comes from "title_fr", then from "title",
        // then falls back to "". The short description, long description and image resolve the
        // same way.
        val notificationAttributes = NotificationAttributes(
            message.data["${TITLE_KEY}_$defaultLang"] ?: (message.data[TITLE_KEY]
                ?: ""),
            message.data["${SHORT_DESCRIPTION_KEY}_$defaultLang"] ?: (message.data[SHORT_DESCRIPTION_KEY]
                ?: ""),
            message.data["${LONG_DESCRIPTION_KEY}_$defaultLang"] ?: (message.data[LONG_DESCRIPTION_KEY]
                ?: ""),
            message.data["${IMG_KEY}_$defaultLang"] ?: (message.data[IMG_KEY] ?: "")
        )

        // The first lambda receives the loaded bitmap and posts the notification with it. The
        // second lambda posts the same text with a null bitmap, so the message still appears
        // without a large icon.
        ImageDownloaderController.loadToBitmap(
            context,
            notificationAttributes.img,
            { bitmap ->
                showNotification(
                    message,
                    notificationAttributes.title,
                    notificationAttributes.description,
                    notificationAttributes.longDescription,
                    bitmap,
                    context
                )
            },
            {
                showNotification(
                    message,
                    notificationAttributes.title,
                    notificationAttributes.description,
                    notificationAttributes.longDescription,
                    null,
                    context
                )
            })
    }
}
