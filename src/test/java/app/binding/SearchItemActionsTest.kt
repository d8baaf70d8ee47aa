package app.binding

import android.app.Application
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.quaberio.iptvstreamerpro.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchItemActionsTest {
    @Test
    fun tvShellBindsItsViewsAndHostsTheNavigationFragment() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = SearchItemActions.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)

        assertSame(binding.buttonsLayout, binding.root.findViewById(R.id.buttonsLayout))
        assertSame(binding.fragmentTitle, binding.root.findViewById(R.id.fragmentTitle))
        assertSame(binding.background, binding.root.findViewById(R.id.background))
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        assertTrue(host is NavHostFragment)
        assertSame(binding.navHostFragment, host!!.requireView().parent)
    }

    @Test
    fun aMissingViewIsNamedByItsId() {
        val empty = FrameLayout(RuntimeEnvironment.getApplication())
        val error = runCatching { SearchItemActions.bind(empty) }.exceptionOrNull()
        assertEquals(
            "Missing required view with ID: com.quaberio.iptvstreamerpro:id/background",
            error?.message
        )
    }
}
