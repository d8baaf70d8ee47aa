/*
 * Collects a playlist's plain assets and groups series episodes by series name, with each name
 * mapped to a SerieWithAssetList.
 */
package com.example.iptvlibrary.utils.models

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO

data class PlaylistAssetListSeries(
    var playlist : PlaylistTO,
    var assets : MutableList<AssetTO> = mutableListOf(),
    var map: HashMap<String, SerieWithAssetList> = hashMapOf()
)
{
    fun addAsset(assetTO : AssetTO)
    {
        assets.add(assetTO)
    }

    /**
     * The first episode for a name creates the entry with the given serie. Later episodes only
     * append, so their serie argument is ignored.
     */
    fun addEpisode(episode: AssetTO, serieName: String, serie: SerieTO){
        val found: SerieWithAssetList? = this.map[serieName]

        if (found == null) {
            val serieList = SerieWithAssetList(serie)
            serieList.assets.add(episode)
            this.map[serieName] = serieList
        } else {
            found.assets.add(episode)
        }
    }
}
