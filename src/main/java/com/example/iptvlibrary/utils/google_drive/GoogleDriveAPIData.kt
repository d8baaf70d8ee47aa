/*
 * Holds the provider and guide records as lists in one data class, both mutable and defaulting to
 * empty. The nested V2 class adds playlist, series and asset lists, and all five of its lists must
 * be passed in.
 */
package com.example.iptvlibrary.utils.google_drive

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.TO.XMLTVFileTO

data class GoogleDriveAPIData(
    var providers: ArrayList<M3uFileTO> = arrayListOf(),
    var guides: ArrayList<XMLTVFileTO> = arrayListOf()
) {

    data class GoogleDriveAPIDataV2(
        val providers: ArrayList<M3uFileTO>,
        val playlists: ArrayList<PlaylistTO>,
        val series: ArrayList<SerieTO>,
        val assets: ArrayList<AssetTO>,
        val guides: ArrayList<XMLTVFileTO>
    )
}
