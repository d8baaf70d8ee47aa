/*
 * Supplies the Cast framework's session settings. It uses the default media receiver and points
 * both the media notification and the expanded controller at ExpandedControlsActivity, so either
 * one opens the same screen.
 */
package com.quaberio.iptvstreamerpro.utils.cast

import android.content.Context
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

@Suppress("unused")
class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        // Despite its name, this holds the notification options; tapping the media notification
        // launches the target activity set here.
        val castMediaOptions = NotificationOptions.Builder().apply {
            setTargetActivityClassName(ExpandedControlsActivity::class.java.name)
        }.build()

        val mediaOptions = CastMediaOptions.Builder().apply {
            setNotificationOptions(castMediaOptions)
            setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
        }.build()

        return CastOptions.Builder().apply {
            setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
            setCastMediaOptions(mediaOptions)
        }.build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Returning null adds no session providers beyond the one for the receiver id above.
        return null
    }

}
