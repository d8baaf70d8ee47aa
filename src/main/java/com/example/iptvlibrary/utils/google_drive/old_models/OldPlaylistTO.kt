/*
 * Mutable holder for a playlist's fields, with its series and assets lists nested inside it. It is
 * a plain class, so equals compares identity and no copy is generated.
 */
package com.example.iptvlibrary.utils.google_drive.old_models

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO

class OldPlaylistTO(
    var id: String? = null,
    var xtreamId: String? = null,
    var name: String? = null,
    var desc: String? = null,
    var iconUrl: String? = null,
    var isSystemIcon: Boolean = false,
    var image: ByteArray? = null,
    var isProtected: Boolean = false,
    var type: Int = PlaylistTO.Type.LIVE.value,
    var sort: Int = 0,
    var providerID: String? = null,
    val series: ArrayList<SerieTO> = arrayListOf(),
    val assets: ArrayList<AssetTO> = arrayListOf()
)
