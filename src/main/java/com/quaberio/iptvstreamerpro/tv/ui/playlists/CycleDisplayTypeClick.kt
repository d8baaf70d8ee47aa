/*
 * Handles a click that moves the playlists fragment to its next display type. It updates the
 * clicked view's icon and the layout manager, and installs a new adapter built from the current
 * playlists. It then saves the choice as JSON in shared preferences.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.view.View
import android.widget.ImageView
import com.google.gson.Gson
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.adapters.PlaylistsAdapter

class CycleDisplayTypeClick(private val fragment: PlaylistsFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // Switches to the next display type, wrapping around after the last one
        val currentIndex = fragment.currentDisplayType.ordinal
        val size = PlaylistsAdapter.DisplayType.values().size
        // If there were three types, the last one, at index 2, gives (2+1) % 3 = 0, so the first
        // type comes next.
        fragment.currentDisplayType = PlaylistsAdapter.DisplayType.values()[(currentIndex + 1) % size]
        it.findViewById<ImageView>(R.id.icon)
            ?.setImageResource(fragment.currentDisplayType.iconDrawableRes)
        fragment.updateLayoutManager()
        // A fresh adapter is built because the display type is passed in at construction, and null
        // playlists are dropped from the copy.
        fragment.playlistsAdapter =
            PlaylistsAdapter(ArrayList(fragment.playlistsAdapter.getPlaylists().filterNotNull()), fragment.context, fragment, fragment.currentDisplayType)

        fragment.binding?.recyclerView?.adapter = fragment.playlistsAdapter

        val displayTypeToSave = fragment.currentDisplayType
        val sharedPreferences =
            fragment.context?.run { getSharedPreferences(getString(R.string.shared_preferences), 0) }

        val preferencesEditor = sharedPreferences?.edit()

        val serialized = Gson().toJson(displayTypeToSave)

        preferencesEditor?.putString(
            fragment.context?.getString(R.string.shared_preferences_display_type), serialized
        )
        preferencesEditor?.apply()
    }
}
