package com.quaberio.iptvstreamerpro.utils.recyclerselection

import android.view.ActionMode
import android.view.View

/**
 * A list screen with multi-select: RecyclerSelectionHandler tells it when selecting starts and
 * ends, which row changed, and which action of the selection menu was chosen.
 */
interface RecyclerSelectionListener {
    fun setSelectionEnabled(enabled: Boolean)

    fun setItemChecked(itemView: View, isChecked: Boolean)

    fun editSelectedItem(mode: ActionMode?)

    fun confirmDeleteSelected(mode: ActionMode?)

    /** Copies the selection into a favourites list. */
    fun navigateToSelection(mode: ActionMode?)
}
