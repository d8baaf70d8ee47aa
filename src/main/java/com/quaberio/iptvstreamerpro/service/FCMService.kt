package com.quaberio.iptvstreamerpro.service

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.quaberio.iptvstreamerpro.utils.FCMUtils
import lc.j0_2

class FCMService : FirebaseMessagingService() {

    override fun e(token: String) {
    }

    override fun d(remoteMessage: j0_2) {
        Log.d(TAG, "From: ${remoteMessage.c.getString("from")}")

        // A custom notification is shown only when r() is non-empty; otherwise the message is only
        // logged.
        if (remoteMessage.r().isNotEmpty()) {
            FCMUtils.showCustomNotification(remoteMessage, applicationContext)
            Log.d(TAG, "Message data payload: ${remoteMessage.r()}")
        }
        // Logged only when t() returns non-null.
        remoteMessage.t()?.let {
            Log.d(TAG, "Message Notification Body: ${it.a()}")
        }
    }

    private companion object {
        private const val TAG = "FCM"
    }
}
