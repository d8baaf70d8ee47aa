/*
 * Builds a DownloadButton outside any activity and records each listener call by name. It checks
 * the title and icon visibility for the initial, Paused and Completed states, and that a tap
 * starts a download only in the initial state.
 */
package com.quaberio.iptvstreamerpro.shared.ui.mobile

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import com.quaberio.iptvstreamerpro.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadButtonTest {
    /**
     * Wrapping the application in Theme_App gives the button's layout a theme to resolve its
     * attributes against.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)
    private val button = DownloadButton(context, null)
    /**
     * Listener calls in order. JUnit creates a new test instance, and so a new button and list,
     * for each test.
     */
    private val calls = mutableListOf<String>()

    init {
        button.setListener(object : DownloadButton.Listener {
            override fun onStart() { calls += "start" }
            override fun onResume() { calls += "resume" }
            override fun onCancel() { calls += "cancel" }
            override fun onDelete() { calls += "delete" }
            override fun onForce() { calls += "force" }
            override fun onPlay() { calls += "play" }
            override fun onPause() { calls += "pause" }
        })
    }

    /**
     * The !! fails the test if the button has no child with that id.
     */
    private fun shown(id: Int) = button.findViewById<View>(id)!!.visibility == View.VISIBLE
    private fun title() = button.findViewById<TextView>(R.id.downloadButtonTitle)!!.text.toString()

    @Test
    fun onlyAnIdleTapStartsADownloadAndEachStateShowsItsOwnIcons() {
        assertEquals("Download", title())
        assertEquals(true, shown(R.id.downloadButtonIcon))
        assertEquals(false, shown(R.id.downloadButtonProgress))
        button.performClick()
        // A tap in the initial state calls only onStart.
        assertEquals(listOf("start"), calls)

        button.state = DownloadButton.State.Paused
        assertEquals("Paused", title())
        // Paused shows the progress and the pause icon, and hides the download icon.
        assertEquals(listOf(true, true, false), listOf(shown(R.id.downloadButtonProgress), shown(R.id.downloadButtonPauseIcon), shown(R.id.downloadButtonIcon)))

        button.state = DownloadButton.State.Completed
        assertEquals("Downloaded", title())
        assertEquals(listOf(true, false, false), listOf(shown(R.id.downloadButtonCheckIcon), shown(R.id.downloadButtonProgress), shown(R.id.downloadButtonPauseIcon)))
        // Any other state opens its menu instead (none here: no fragment manager), so nothing starts.
        button.performClick()
        assertEquals(listOf("start"), calls)
    }
}
