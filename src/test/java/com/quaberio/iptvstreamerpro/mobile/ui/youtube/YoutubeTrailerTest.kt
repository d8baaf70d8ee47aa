/*
 * Hosts YoutubePlayerFragment in a bare FragmentActivity and tells every network callback that a
 * network is available. It then acts as the page script by calling the WebView's JavaScript
 * bridge. Finally it checks that the WebView was told to load the video id from the fragment's
 * arguments, starting at time 0.0.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.youtube

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

/**
 * Runs with plain Application instead of the app's own application class, so only the fragment and
 * its player are set up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YoutubeTrailerTest {

    /**
     * Searches the view tree depth-first and returns the first WebView found, or null if there is
     * none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theTrailerOpenedByItsVideoIdIsLoadedWhenThePlayerIsReady() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As MainActivity.navigateToYoutubePlayer passes it.
        val fragment = YoutubePlayerFragment().apply { arguments = bundleOf("videoID" to "trailer42") }
        // commitNow adds the fragment at once, so its view exists for the steps below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The player page loads once the device reports a network.
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        shadowOf(Looper.getMainLooper()).idle()

        val webView = findWebView(fragment.requireView())!!
        // The bridge is the object the fragment's WebView exposes to page script under this name.
        val bridge = shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        // What the player page's script reports once the IFrame API and the player are up.
        bridge.sendYouTubeIFrameAPIReady()
        bridge.sendReady()
        shadowOf(Looper.getMainLooper()).idle()

        // lastLoadedUrl holds only the latest load, so this checks the call made after sendReady:
        // video 'trailer42' from the arguments, starting at 0.0.
        assertEquals("javascript:loadVideo('trailer42',0.0)", shadowOf(webView).lastLoadedUrl)
    }
}
