package com.quaberio.iptvstreamerpro.service

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.quaberio.iptvstreamerpro.utils.FCMUtils
import com.google.firebase.messaging.RemoteMessage

class FCMService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage.from}")

        // A custom notification is shown only when the data payload is non-empty; otherwise the message is only
        // logged.
        if (remoteMessage.data.isNotEmpty()) {
            FCMUtils.showCustomNotification(remoteMessage, applicationContext)
            Log.d(TAG, "Message data payload: ${remoteMessage.data}")
        }
        // Logged only when the message carries a notification.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Body: ${it.body}")
        }
    }

    private companion object {
        private const val TAG = "FCM"
    }
}
