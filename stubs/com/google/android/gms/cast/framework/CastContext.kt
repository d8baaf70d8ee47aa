// Stand-in for the Cast framework (play-services-cast-framework): a Cast device, and the Google Play services that
// the framework starts from, are not here. CastContext reads the OptionsProvider named in the manifest and puts one
// device route, "Cast device stand-in", into androidx MediaRouter, so the app's Cast button lists it. Choosing that
// route starts a CastSession and tells the SessionManagerListeners; choosing another route ends it. The session's
// RemoteMediaClient (media/RemoteMediaClient.kt) keeps what it is asked to load and plays nothing.
package com.google.android.gms.cast.framework

import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.MenuItemCompat
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import java.util.UUID

class CastContext private constructor(context: Context, val castOptions: CastOptions) {
    /** The routes of the options' receiver application: the stand-in device's. */
    internal val selector = MediaRouteSelector.Builder()
        .addControlCategory(CastMediaControlIntent.categoryForCast(castOptions.receiverApplicationId)).build()
    val sessionManager = SessionManager(selector)
    /** Held: the global router keeps its per-context routers, and their callbacks, only weakly. */
    private val router = MediaRouter.getInstance(context)

    init {
        router.addProvider(DeviceProvider(context, selector))
        router.addCallback(selector, sessionManager)
    }

    companion object {
        const val OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"
        private var shared: CastContext? = null
        private var sharedApp: Context? = null

        /** One context per application (each test's Android environment has a new one); call on the main thread. */
        @JvmStatic
        fun getSharedInstance(context: Context): CastContext {
            val app = context.applicationContext
            shared?.let { if (sharedApp === app) return it }
            val name = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY)
                ?: throw IllegalStateException("The manifest names no $OPTIONS_PROVIDER_CLASS_NAME_KEY")
            val provider = Class.forName(name).getDeclaredConstructor().newInstance() as OptionsProvider
            return CastContext(app, provider.getCastOptions(app)).also { shared = it; sharedApp = app }
        }
    }
}

/** The one device: a remote-playback route for the receiver application's category. */
private class DeviceProvider(context: Context, selector: MediaRouteSelector) : MediaRouteProvider(context) {
    init {
        val filter = IntentFilter().apply { selector.controlCategories.forEach(::addCategory) }
        descriptor = MediaRouteProviderDescriptor.Builder().addRoute(
            MediaRouteDescriptor.Builder(ROUTE_ID, "Cast device stand-in")
                .addControlFilter(filter)
                .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                .build()
        ).build()
    }

    override fun onCreateRouteController(routeId: String): RouteController? =
        if (routeId == ROUTE_ID) object : RouteController() {} else null

    companion object {
        const val ROUTE_ID = "cast-device-stand-in"
    }
}

class SessionManager internal constructor(private val selector: MediaRouteSelector) : MediaRouter.Callback() {
    private val listeners = mutableListOf<SessionManagerListener<CastSession>>()
    var currentCastSession: CastSession? = null
        private set

    @Suppress("UNCHECKED_CAST")
    fun <T> addSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) {
        if (type.isAssignableFrom(CastSession::class.java) && listeners.none { it === listener })
            listeners += listener as SessionManagerListener<CastSession>
    }

    fun <T> removeSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) {
        listeners.removeAll { it === listener }
    }

    override fun onRouteSelected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) {
        if (!route.matchesSelector(selector) || currentCastSession != null) return
        val session = CastSession()
        listeners.toList().forEach { it.onSessionStarting(session) }
        currentCastSession = session
        listeners.toList().forEach { it.onSessionStarted(session, session.sessionId) }
    }

    override fun onRouteUnselected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) {
        val session = currentCastSession ?: return
        if (!route.matchesSelector(selector)) return
        listeners.toList().forEach { it.onSessionEnding(session) }
        currentCastSession = null
        listeners.toList().forEach { it.onSessionEnded(session, 0) }
    }
}

interface SessionManagerListener<T> {
    fun onSessionStarting(session: T)
    fun onSessionStarted(session: T, sessionId: String)
    fun onSessionStartFailed(session: T, error: Int)
    fun onSessionEnding(session: T)
    fun onSessionEnded(session: T, error: Int)
    fun onSessionResuming(session: T, sessionId: String)
    fun onSessionResumed(session: T, wasSuspended: Boolean)
    fun onSessionResumeFailed(session: T, error: Int)
    fun onSessionSuspended(session: T, reason: Int)
}

class CastSession internal constructor() {
    internal val sessionId = UUID.randomUUID().toString()
    val remoteMediaClient = RemoteMediaClient()
}

object CastButtonFactory {
    @JvmStatic
    fun setUpMediaRouteButton(context: Context, menu: Menu, menuResourceId: Int): MenuItem {
        val item = menu.findItem(menuResourceId) ?: throw IllegalArgumentException("No menu item $menuResourceId")
        (MenuItemCompat.getActionProvider(item) as? MediaRouteActionProvider)?.routeSelector = selector(context)
        return item
    }

    @JvmStatic
    fun setUpMediaRouteButton(context: Context, button: MediaRouteButton) {
        button.routeSelector = selector(context)
    }

    /** With no Cast context (no options provider) the button looks for no device. */
    private fun selector(context: Context) =
        try { CastContext.getSharedInstance(context).selector } catch (_: IllegalStateException) { MediaRouteSelector.EMPTY }
}

interface OptionsProvider {
    fun getCastOptions(context: Context): CastOptions
    fun getAdditionalSessionProviders(context: Context): List<SessionProvider>?
}

/** A provider of sessions for other receivers (none here). */
abstract class SessionProvider

class CastOptions private constructor(val receiverApplicationId: String, val castMediaOptions: CastMediaOptions?) {
    class Builder {
        private var receiverApplicationId = ""
        private var castMediaOptions: CastMediaOptions? = null
        fun setReceiverApplicationId(id: String) = apply { receiverApplicationId = id }
        fun setCastMediaOptions(options: CastMediaOptions) = apply { castMediaOptions = options }
        fun build() = CastOptions(receiverApplicationId, castMediaOptions)
    }
}
