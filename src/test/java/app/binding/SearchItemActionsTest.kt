/*
 * Checks that binding SearchItemActions to a view without the expected children fails, and that
 * the message names the missing id. It runs under Robolectric with a plain Application.
 */
package app.binding

import android.app.Application
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchItemActionsTest {
    @Test
    fun aMissingViewIsNamedByItsId() {
        val empty = FrameLayout(RuntimeEnvironment.getApplication())
        // runCatching keeps the thrown error so its message can be compared; a bind that succeeded
        // would leave null and fail the assertion.
        val error = runCatching { SearchItemActions.bind(empty) }.exceptionOrNull()
        assertEquals(
            "Missing required view with ID: com.quaberio.iptvstreamerpro:id/background",
            error?.message
        )
    }
}
