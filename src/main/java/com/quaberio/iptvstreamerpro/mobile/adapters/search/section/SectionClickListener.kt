package com.quaberio.iptvstreamerpro.mobile.adapters.search.section

import android.app.Dialog
import android.view.View
import com.quaberio.iptvstreamerpro.tv.ui.home.HomeFragment
import com.quaberio.iptvstreamerpro.mobile.ui.proversion.ProVersionFragment
import sectionlisteners.OnShowAllClickListener

/**
 * Routes a click by clickType. The target must have the type that case casts to, otherwise onClick
 * throws ClassCastException.
 */
class SectionClickListener(
    val clickType: Int,
    val target: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            CLICK_TYPE_LISTENER -> (target as OnShowAllClickListener).onShowAllClick()
            // CLICK_TYPE_PLAYLIST_FRAGMENT named a PlaylistFragment.onButtonClick that stands
            // nowhere; nothing creates that type, so it is left to the else branch.
            // The function's generic type is unchecked at runtime, so only the call itself can
            // fail.
            CLICK_TYPE_ON_FINISH -> (target as () -> Unit).invoke()
            CLICK_TYPE_DIALOG -> {
                // A null target is accepted only here. Nothing is dismissed then.
                val dialog: Dialog? = target as Dialog?
                if (dialog != null) {
                    dialog.dismiss()
                }
            }
            CLICK_TYPE_HOME_FRAGMENT -> (target as HomeFragment).openSearch()
            // Any other type targets the pro version screen
            else -> ProVersionFragment.Companion.handleButtonClick(target as ProVersionFragment)
        }
    }

    /**
     * Codes 0 to 4. Any other value takes the pro version branch.
     */
    companion object {
        val CLICK_TYPE_LISTENER = 0
        val CLICK_TYPE_PLAYLIST_FRAGMENT = 1
        val CLICK_TYPE_ON_FINISH = 2
        val CLICK_TYPE_DIALOG = 3
        val CLICK_TYPE_HOME_FRAGMENT = 4
    }
}
