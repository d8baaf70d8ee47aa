/*
 * Passes events from the siblings list to PlayerFragment: a selected channel goes to
 * onChannelChanged, and key presses go to onViewKey. Focus changes track which item last held
 * focus, so focus that enters the list returns to that item.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player

import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sd.PlayerChannelListener

class PlayerSiblingListener(
    private val fragment: PlayerFragment,
    private val recyclerView: RecyclerView
) : PlayerChannelListener {

    override fun onChannelSelected(position: Int, id: String, name: String?) {
        fragment.onChannelChanged(id, position)
    }

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        Log.d("MEDIAPLAYER", "On Sibling Key")
        return fragment.onViewKey(keyCode, event)
    }

    override fun onSiblingFocusChanged(position: Int, hasFocus: Boolean) {
        if (hasFocus) {

            // On first entry the flag is set and focus moves to the remembered item. That request
            // fires this callback again with the flag set, so the position is recorded.
            if (!fragment.siblingsRecyclerViewHasFocus) {
                fragment.setSiblingsRecyclerViewHasFocus()
                try {
                    recyclerView
                            .findViewHolderForAdapterPosition(
                                    fragment.siblingsRecyclerViewLastFocusItemPosition
                            )
                            ?.itemView
                            ?.requestFocus()
                } catch (e: Exception) {
                    // Ignored
                }
            } else {
                fragment.setSiblingsRecyclerViewLastFocusItemPosition(position)
            }
        }
    }
}
