/*
 * Copies each playlist into the realm and tells the logger about progress before every copy.
 */
package com.example.iptvlibrary.DO

import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.xtream.XtreamLogger
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

internal class SaveMultipleWithXtreamIdWrite(
    private val mPlaylistDOS: List<PlaylistDO>,
    private val logger: XtreamLogger,
    private val playlistType: PlaylistTO.Type
) : Function1<MutableRealm, Unit> {

    override fun invoke(mutableRealm: MutableRealm) {
        var i = 0
        for (playlistDO in mPlaylistDOS) {
            // The index is reported before the copy and starts at zero, so for 3 playlists the
            // logger sees 0, 1 and 2 out of 3.
            logger.savingPlaylists(i, mPlaylistDOS.size, playlistType)
            mutableRealm.copyToRealm(playlistDO, UpdatePolicy.ERROR)
            i++
        }
    }
}
