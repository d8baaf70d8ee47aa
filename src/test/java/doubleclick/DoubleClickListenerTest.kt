/*
 * Drives DoubleClickListener on Robolectric's main looper, advancing the clock by hand. Two quick
 * clicks must give one double click and no single, and a lone click must be reported only once the
 * double-tap timeout has fully passed.
 */
package doubleclick

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DoubleClickListenerTest {
    private val clicks = mutableListOf<String>()
    private val listener = DoubleClickListener(object : DoubleClickListener.Callback {
        override fun onSingleClick() { clicks += "single" }
        override fun onDoubleClick() { clicks += "double" }
    })
    private val view = View(RuntimeEnvironment.getApplication())
    private val timeout = Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout().toLong())

    @Test
    fun secondClickWithinTimeoutIsADoubleClickAndALoneClickASingleOne() {
        listener.onClick(view)
        listener.onClick(view)
        // Twice the timeout leaves room for any delayed single click to fire, so only the double
        // must be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(timeout.multipliedBy(2))
        assertEquals(listOf("double"), clicks)

        listener.onClick(view)
        // With the framework's 300 ms timeout, nothing is reported after 299 ms, and the single
        // arrives at 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(timeout.minusMillis(1))
        assertEquals("no answer before the timeout", listOf("double"), clicks)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(listOf("double", "single"), clicks)
    }
}
