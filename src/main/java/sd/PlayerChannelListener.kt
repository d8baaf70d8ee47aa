package sd

import android.view.View

/** The sibling channels list of a player: a channel chosen, focus moving, keys on a row. */
interface PlayerChannelListener : View.OnKeyListener {
    fun onChannelSelected(position: Int, channelID: String, channelName: String?)

    /** Only the TV player follows focus in the list. */
    fun onSiblingFocusChanged(position: Int, hasFocus: Boolean) {}
}
