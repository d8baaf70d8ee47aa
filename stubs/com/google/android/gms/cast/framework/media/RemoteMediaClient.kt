// Stand-in for the Cast framework's media client and media options (play-services-cast-framework; see
// ../CastContext.kt): the client keeps the last load request (the MediaInfo's URL, title and image, the start
// position, autoplay) and tells its callbacks that the status changed; with no device, nothing plays.
package com.google.android.gms.cast.framework.media

import android.os.Handler
import android.os.Looper
import com.google.android.gms.cast.MediaLoadRequestData

class RemoteMediaClient internal constructor() {
    abstract class Callback {
        open fun onStatusUpdated() {}
    }

    private val callbacks = mutableListOf<Callback>()
    private val main = Handler(Looper.getMainLooper())

    /** What the last load asked to play. */
    var loaded: MediaLoadRequestData? = null
        private set

    /** Keeps the request; the status update arrives later on the main thread, as a device's answer would. */
    fun load(request: MediaLoadRequestData) {
        loaded = request
        main.post { callbacks.toList().forEach { it.onStatusUpdated() } }
    }

    fun registerCallback(callback: Callback) {
        if (callback !in callbacks) callbacks += callback
    }

    fun unregisterCallback(callback: Callback) {
        callbacks.remove(callback)
    }
}

class CastMediaOptions private constructor(
    val expandedControllerActivityClassName: String?,
    val notificationOptions: NotificationOptions?
) {
    class Builder {
        private var expandedControllerActivityClassName: String? = null
        private var notificationOptions: NotificationOptions? = null
        fun setExpandedControllerActivityClassName(name: String) = apply { expandedControllerActivityClassName = name }
        fun setNotificationOptions(options: NotificationOptions) = apply { notificationOptions = options }
        fun build() = CastMediaOptions(expandedControllerActivityClassName, notificationOptions)
    }
}

class NotificationOptions private constructor(val targetActivityClassName: String?) {
    class Builder {
        private var targetActivityClassName: String? = null
        fun setTargetActivityClassName(name: String) = apply { targetActivityClassName = name }
        fun build() = NotificationOptions(targetActivityClassName)
    }
}
