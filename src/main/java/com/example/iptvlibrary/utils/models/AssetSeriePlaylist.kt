/*
 * Holds an asset together with its playlist and an optional series, all of them reassignable.
 */
package com.example.iptvlibrary.utils.models

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO

class AssetSeriePlaylist(
    var asset : AssetTO,
    var playlist: PlaylistTO,
    var serie : SerieTO?,
)
