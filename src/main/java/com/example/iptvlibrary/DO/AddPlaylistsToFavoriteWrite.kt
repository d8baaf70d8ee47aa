/*
 * Copies every given playlist into the realm; the class works as a realm write block.
 */
package com.example.iptvlibrary.DO

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

internal class AddPlaylistsToFavoriteWrite(
    private val playlistDOS: List<PlaylistDO>
) : Function1<MutableRealm, Unit> {

    override fun invoke(mutableRealm: MutableRealm) {
        for (playlistDO in playlistDOS) {
            // The ERROR policy throws if an object with the same primary key already exists.
            mutableRealm.copyToRealm(playlistDO, UpdatePolicy.ERROR)
        }
    }
}
