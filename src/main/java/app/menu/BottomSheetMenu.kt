package app.menu

import android.content.Context
import android.view.Menu
import android.view.View
import android.widget.PopupMenu
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.quaberio.iptvstreamerpro.mobile.dialog.MenuBottomSheetFragment
import com.quaberio.iptvstreamerpro.utils.viewmodels.ScreenSplitViewModel

/**
 * A short menu of actions: a bottom sheet, or a pop-up menu at the view that opened it while the
 * screen is split with another app (a bottom sheet would cover the other app's half).
 */
object BottomSheetMenu {

    /** One action; an item given only its action is the menu's cancel entry. */
    class MenuItem(
        @StringRes val titleResId: Int = android.R.string.cancel,
        @DrawableRes val iconResId: Int = 0,
        val onClick: () -> Boolean
    )

    /** Nothing is shown without a fragment manager, outside split mode. */
    fun show(
        items: List<MenuItem>,
        screenSplitViewModel: ScreenSplitViewModel?,
        fragmentManager: FragmentManager?,
        context: Context,
        anchor: View
    ) {
        if (screenSplitViewModel?.inSplitMode?.value == true) {
            val popup = PopupMenu(context, anchor)
            items.forEachIndexed { index, item ->
                popup.menu.add(Menu.NONE, index, index, item.titleResId)
            }
            popup.setOnMenuItemClickListener { items[it.itemId].onClick() }
            popup.show()
        } else if (fragmentManager != null) {
            val sheet = MenuBottomSheetFragment(items)
            sheet.show(fragmentManager, sheet.tag)
        }
    }
}
