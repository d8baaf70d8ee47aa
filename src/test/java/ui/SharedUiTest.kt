/*
 * Two Robolectric tests of shared UI helpers. navigateSafely is driven through a NavController
 * that has no host and a bare graph of two destinations. ConfirmDialog is shown from a
 * FragmentActivity, and one of its options is tapped. The navigator below only supplies
 * destinations, so navigating just moves the controller between them.
 */
package ui

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigator
import androidx.recyclerview.widget.RecyclerView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.utils.models.DialogOption
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import dialogs.ConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedUiTest {

    /**
     * NavigatorProvider registers the navigator under this name, and the destinations it creates
     * are matched to it by that name.
     */
    @Navigator.Name("screen")
    class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    @Test
    fun navigateSafelyIgnoresANavigationFromADestinationAlreadyLeft() {
        val nav = NavController(RuntimeEnvironment.getApplication())
        val screens = ScreenNavigator()
        nav.navigatorProvider.addNavigator(screens)
        val graph = NavGraph(nav.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
        // Action 10 exists only on destination 1; once destination 2 is current, a plain
        // NavController.navigate with it throws IllegalArgumentException, since nothing reachable
        // from there has that id.
        graph.addDestination(screens.createDestination().apply { id = 1; putAction(10, NavAction(2)) })
        graph.addDestination(screens.createDestination().apply { id = 2 })
        graph.setStartDestination(1)
        // Setting the graph navigates to its start destination, 1.
        nav.graph = graph

        val toSecond = ActionOnlyNavDirections(10)
        navigateSafely(nav, toSecond)
        // A double tap: the action belongs to the first screen, which is already left.
        navigateSafely(nav, toSecond)

        assertEquals(2, nav.currentDestination?.id)
    }

    @Test
    fun confirmDialogRunsTheChosenOptionsAction() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val chosen = mutableListOf<String>()
        val dialog = ConfirmDialog(activity, "Channel", null)
        dialog.show(
            listOf(
                DialogOption("Edit", DialogOption.Type.DEFAULT) { chosen += "edit"; dialog.confirm() },
                DialogOption("Delete", DialogOption.Type.DESTRUCTIVE) { chosen += "delete"; dialog.confirm() },
            )
        )
        // Lets queued main-thread work run before the shown dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = ShadowDialog.getLatestDialog()
        val list = shown.findViewById<RecyclerView>(R.id.dialogOptions)!!
        // The list gets no layout pass on its own here, and RecyclerView binds no holders before
        // one; a 1000 by 1000 layout leaves room for both rows.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)

        // Position 1 is the Delete option, second in the list given to show.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertEquals(listOf("delete"), chosen)
        assertFalse(shown.isShowing)
    }
}
