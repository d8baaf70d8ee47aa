/*
 * Default methods bind an asset's playlist into a search row, and the implementer supplies the
 * title, action, provider-icon and pin-lock views. bindPlaylist unpacks the asset into
 * bindPlaylistUI. bindPlaylistUI sets the provider icon at once, then looks up the playlist on a
 * background dispatcher. It switches to the main thread to fill the views, show the lock and
 * attach click listeners. bindSearchUIData is bindPlaylist with a click handler that does nothing.
 */
package com.quaberio.iptvstreamerpro.shared.viewholder

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.adapter_helpers.PlaylistAdapterHelper
import viewutils.ViewVisibilityUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

interface SearchViewHolderInterface {
    fun getPinLocked(): ImageView?
    fun getTitleView(): TextView?
    fun getActionView(): ImageView?
    fun getProviderIcon(): ImageView?

    fun bindPlaylist(
        to: AssetTO,
        context: Context?,
        onPlaylistClick: (PlaylistTO) -> Unit
    ) {
        bindPlaylistUI(
            playlistID = to.playlistID,
            providerID = to.providerID,
            context = context,
            isProtected = to.isProtected,
            onPlaylistClick = onPlaylistClick
        )
    }

    fun bindPlaylistUI(
        playlistID: String?,
        providerID: String?,
        context: Context?,
        isProtected: Boolean,
        onPlaylistClick: (PlaylistTO) -> Unit
    ) {
        // Provider icon
        if (providerID == null) {
            // The provider icon is shown when the asset has no providerID and hidden when it has
            // one.
            getProviderIcon()?.let { ViewVisibilityUtils.show(it) }
        } else {
            getProviderIcon()?.let { ViewVisibilityUtils.hide(it) }
        }

        // The playlist lookup runs on the Default dispatcher so it stays off the main thread, and
        // the views are touched only inside withContext(Main).
        CoroutineScope(Dispatchers.Default).launch {
            // A null playlistID is replaced before the lookup. If no playlist is found the
            // coroutine ends, leaving the title, action, lock and listeners untouched.
            val playlist = PlaylistTO.getFromID(playlistID ?: "") ?: return@launch

            withContext(Dispatchers.Main) {
                // Bind playlist info
                PlaylistAdapterHelper.onBindHelper(
                    playlist,
                    getTitleView(),
                    getActionView(),
                    null,
                    null,
                    context
                )

                // Pin-lock UI
                if (context != null) {
                    val pref = context.getSharedPreferences(
                        context.getString(R.string.shared_preferences),
                        Context.MODE_PRIVATE
                    )
                    val isPinControlEnabled = pref.getBoolean(
                        context.getString(R.string.shared_preferences_pin_control),
                        false
                    )

                    // The lock shows when pin control is on and either the playlist or the asset
                    // is protected. This code only shows the lock and never hides it, so a
                    // recycled row keeps whatever state it had before.
                    if (isPinControlEnabled && (playlist.isProtected || isProtected)) {
                        getPinLocked()?.let { ViewVisibilityUtils.show(it) }
                    }
                }

                // Click listeners
                getTitleView()?.setOnClickListener(
                    PlaylistClickListener(playlist, onPlaylistClick)
                )

                // The title and action views get separate listener classes, but both wrap the same
                // playlist and callback.
                getActionView()?.setOnClickListener(
                    PlaylistItemClickListener(playlist, onPlaylistClick)
                )
            }
        }
    }

    /**
     * Binds search UI data.
     * Binds the asset's playlist and ignores playlist clicks.
     */
    fun bindSearchUIData(to: AssetTO, context: Context?) {

        bindPlaylist(to, context) { }
    }

}
