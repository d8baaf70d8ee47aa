/*
 * Sets each non-null managed playlist's sort value from the transfer object at the same position
 * in the list.
 */
package com.example.iptvlibrary.DO

import com.example.iptvlibrary.TO.PlaylistTO
import io.realm.kotlin.MutableRealm
import kotlin.jvm.internal.Ref

internal class MovePlaylistsWrite(
    private val latestPlaylists: ArrayList<PlaylistDO?>,
    private val playlistTOList: Ref.ObjectRef<List<PlaylistTO>>
) : Function1<MutableRealm, Unit> {

    override fun invoke(mutableRealm: MutableRealm) {
        var i = 0
        for (playlistDO in latestPlaylists) {
            if (playlistDO != null) {
                try {
                    playlistDO.sort = playlistTOList.element!![i].sort
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The index also advances past null playlists, so the i-th playlist stays paired with
            // the i-th transfer object. If the list is shorter, the failed lookup is caught and
            // printed.
            i++
        }
    }
}
