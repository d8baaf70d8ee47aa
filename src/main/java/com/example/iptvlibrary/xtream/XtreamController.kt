/*
 * Downloads an Xtream provider's categories, assets, series and episodes and stores them in Realm.
 * Each download builds an XtreamAPI request and enqueues it, and a callback object gets the
 * result. The save methods take items grouped by category key. An unknown key falls back to one
 * default playlist, created on first need. Each group is sorted and renumbered, shared name
 * prefixes and suffixes are trimmed, and every object is written in one blocking transaction.
 * importFile chains the LIVE import and then the MOVIE import, and passes MOVIE's completion to
 * ImportFileCallback.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.DO.AssetDO
import com.example.iptvlibrary.DO.M3uFileDO
import com.example.iptvlibrary.DO.PlaylistDO
import com.example.iptvlibrary.DO.SerieDO
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.utils.parsers.M3ufileParser
import com.example.iptvlibrary.utils.realm.RealmInit
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy

/**
 * The logger receives progress events for each download and each parsed item. The Realm instance
 * is shared by every method of an instance.
 */
class XtreamController(internal val logger: XtreamLogger) {

    class Constants{
        companion object {
            /**
             * Name given to the fallback playlist that holds items whose category key has no match
             * in playlistsMap.
             */
            const val DEFAULT_PLAYLIST_NAME = "Default"
        }
    }

    /**
     * Read once from RealmInit when the controller is built, and it may be null. Methods that
     * check it return early without calling their callback.
     */
    internal val realm = RealmInit.realm

    /**
     * Builds every SerieDO first and then stores them all in one transaction, so progress is
     * logged while the objects are built. For example, two categories holding 3 and 2 series give
     * totalCount 5, and the logger sees 1/5 through 5/5.
     */
    internal fun saveSeries(seriesMap: Map<String, ArrayList<SerieTO>>, playlistsMap: Map<String, PlaylistTO>, provider: M3uFileTO) {
        if(realm == null)
            return

        val seriesDBList: ArrayList<SerieDO> = ArrayList()
        var defaultPlaylist: PlaylistTO? = null

        var currentSerieIndex = 0
        val totalCount = seriesMap.entries.sumOf { it.value.size }
        for (entry in seriesMap.entries) {
            val playlistID = entry.key
            val series = entry.value

            var dbPlaylist = playlistsMap[playlistID]

            // Series without a known category go into a shared default playlist
            if (dbPlaylist == null){
                if(realm == null)
                    return
                // Created at most once per call and then reused for every unknown key. It is saved
                // right away, outside the final transaction, so it stays stored even if that
                // transaction fails.
                if (defaultPlaylist == null) {
                    defaultPlaylist = PlaylistDO.save(
                        playlistTo = PlaylistTO(
                            null,
                            XtreamController.Constants.DEFAULT_PLAYLIST_NAME,
                            null,
                            null,
                            false,
                            false,
                            PlaylistTO.Type.SERIES,
                            playlistsMap.size,
                            null,
                            ArrayList(),
                            ArrayList(),
                        ),
                        M3uFileDO.getLatestFromID(provider.id, realm),
                        realm
                    )
                }
                dbPlaylist = defaultPlaylist
            }

            // dbPlaylist can only be null here if PlaylistDO.save returned null, and then the
            // group is skipped.
            if(dbPlaylist != null){
                if(series.size > 1)
                    // sortBy puts null names first. The 0-based sort index follows the untrimmed
                    // names, because trimming happens afterwards.
                    series.sortBy { it.name }

                series.forEachIndexed { index, to ->
                    to.sort = index
                }

                // Strip the prefix shared by all names
                val commonPrefix: String? = M3ufileParser.getPrefix(ArrayList(series.map { it.name ?: "" }))
                if(commonPrefix != null) {
                    for (serie in series) {
                        // Only names that start with the prefix are trimmed, and a null name never
                        // matches.
                        if (serie.name?.indexOf(commonPrefix) == 0) {
                            try {
                                serie.name = serie.name?.substring(commonPrefix.length)
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                }

                // Strip the suffix shared by all names
                val commonSuffix: String? = M3ufileParser.getSuffix(ArrayList(series.map { it.name ?: "" }))
                if (commonSuffix != null){
                    for (serie in series) {
                        // index is where the suffix would begin. For "Show HD" and the suffix "
                        // HD", 7 − 3 = 4, indexOf gives 4, and the name becomes "Show". indexOf
                        // finds the first match, so "HD HD" with the suffix "HD" gives 0, not 3,
                        // and is left as it is.
                        val index = serie.name?.length?.minus(commonSuffix.length) ?: 0
                        if (serie.name?.indexOf(commonSuffix) == index) {
                            try {
                                serie.name = serie.name?.substring(0, index)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // The latest managed playlist and provider are looked up once per group and shared
                // by every SerieDO in that group.
                val playlistDO = PlaylistDO.getLatestFromID(dbPlaylist.id, realm)
                val m3uFileDO = M3uFileDO.getLatestFromID(provider.id, realm)
                for (serie in series) {
                    // The counter runs across all groups, not per group.
                    currentSerieIndex++
                    logger.parsingSeries(currentSerieIndex, totalCount)
                    seriesDBList.add(SerieDO(serie, m3uFileDO, playlistDO, realm))
                }
            }
        }

        try {
            // UpdatePolicy.ALL replaces stored objects that have the same primary key, so a
            // re-import updates rows instead of failing. If an exception is thrown, the write is
            // not committed and the error is dropped silently.
            realm.writeBlocking {
                for (serie in seriesDBList)
                    copyToRealm(serie, UpdatePolicy.ALL)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A null playlist sends category_id as null, so the request is not limited to one category.
     * Missing URL or credentials are sent as empty strings.
     */
    fun downloadSeries(provider: M3uFileTO, playlist: PlaylistTO? = null, callback: (seriesMap: Map<String, ArrayList<SerieTO>>?, error: Throwable?) -> Unit) {
        logger.downloadingSeries()

        val xtreamId = playlist?.xtreamId
        XtreamAPI.create(provider.xtreamUrl ?: "")
            .getSeries(
                password = provider.password ?: "",
                username = provider.login ?: "",
                action = XtreamAPI.Action.SERIES.action,
                category_id = xtreamId
            )
            .enqueue(SeriesCallback(callback))
    }

    /**
     * LIVE and MOVIE map to their own category actions. Every other type asks for series
     * categories. The controller passes itself so that PlaylistsCallback can call back into it.
     */
    fun downloadPlaylists(provider: M3uFileTO, type: PlaylistTO.Type, callback: (data: Map<String, PlaylistTO>?, error: Throwable?) -> Unit) {
        if(realm == null)
            return

        val action = when(type){
            PlaylistTO.Type.LIVE -> XtreamAPI.Action.LIVE_CATEGORY
            PlaylistTO.Type.MOVIE -> XtreamAPI.Action.MOVIE_CATEGORY
            else -> XtreamAPI.Action.SERIES_CATEGORY
        }.action

        logger.downloadingPlaylists(type)

        XtreamAPI.create(provider.xtreamUrl ?: "")
            .getCategories(
                password = provider.password ?: "",
                username = provider.login ?: "",
                action = action
            )
            .enqueue(PlaylistsCallback(type, provider, this, callback))
    }

    fun downloadAssets(provider: M3uFileTO, type: PlaylistTO.Type, playlist: PlaylistTO? = null, callback: (data: Map<String, ArrayList<AssetTO>>?, error: Throwable?) -> Unit) {
        // Every type other than LIVE uses the movie assets action.
        val action = when(type){
            PlaylistTO.Type.LIVE -> XtreamAPI.Action.LIVE_ASSETS
            else -> XtreamAPI.Action.MOVIE_ASSETS
        }.action

        logger.downloadingAssets(type)

        val id = playlist?.xtreamId
        XtreamAPI.create(provider.xtreamUrl ?: "")
           .getAssets(
                password = provider.password ?: "",
                username = provider.login ?: "",
                action = action,
                category_id = id
            )
            .enqueue(AssetsCallback(callback, type, provider))
    }

    /**
     * Works like saveSeries, but name trimming applies only to MOVIE assets, and the assets are
     * stored with no series.
     */
    fun saveAssets(assetsMap: Map<String, ArrayList<AssetTO>>, playlistsMap: Map<String, PlaylistTO>, provider: M3uFileTO, type: PlaylistTO.Type) {
        if(realm == null)
            return

        val assetList: ArrayList<AssetDO> = ArrayList()
        var defaultPlaylist: PlaylistTO? = null

        var currentAssetIndex = 0
        val totalCount = assetsMap.entries.sumOf { it.value.size }
        for (entry in assetsMap.entries) {
            val playlistID = entry.key
            val assets = entry.value


            var dbPlaylist = playlistsMap[playlistID]

            // Assets without a known category go into a shared default playlist
            if (dbPlaylist == null){
                if(realm == null)
                    return
                if (defaultPlaylist == null) {
                    defaultPlaylist = PlaylistDO.save(
                        playlistTo = PlaylistTO(
                            null,
                            XtreamController.Constants.DEFAULT_PLAYLIST_NAME,
                            null,
                            null,
                            false,
                            false,
                            type,
                            playlistsMap.size,
                            null,
                            ArrayList(),
                            ArrayList(),
                        ), M3uFileDO.getLatestFromID(provider.id, realm), realm)
                }
                dbPlaylist = defaultPlaylist
            }

            if(dbPlaylist != null){
                if(assets.size > 1)
                    assets.sortBy { it.name }

                assets.forEachIndexed { index, asset ->
                    asset.sort = index
                }

                // LIVE names and other non-MOVIE names keep their prefixes and suffixes.
                if (type == PlaylistTO.Type.MOVIE){
                    // Strip the prefix shared by all names
                    val commonPrefix: String? = M3ufileParser.getPrefix(ArrayList(assets.map { it.name ?: "" }))
                    if(commonPrefix != null) {
                        for (asset in assets) {
                            if (asset.name?.indexOf(commonPrefix) == 0) {
                                try {
                                    asset.name = asset.name?.substring(commonPrefix.length)
                                } catch (ignored: Exception) {
                                }
                            }
                        }
                    }

                    // Strip the suffix shared by all names
                    val commonSuffix: String? = M3ufileParser.getSuffix(ArrayList(assets.map { it.name ?: "" }))
                    if (commonSuffix != null){
                        for (asset in assets) {
                            val index = asset.name?.length?.minus(commonSuffix.length) ?: 0
                            if (asset.name?.indexOf(commonSuffix) == index) {
                                try {
                                    asset.name = asset.name?.substring(0, index)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }

                val playlistDO = PlaylistDO.getLatestFromID(dbPlaylist.id, realm)
                val m3uFileDO = M3uFileDO.getLatestFromID(provider.id, realm)
                for (asset in assets) {
                    currentAssetIndex++
                    logger.parsingAssets(currentAssetIndex, totalCount, type)
                    // The null argument is the series link, because these assets are not episodes.
                    assetList.add(AssetDO(asset, null, playlistDO, m3uFileDO, realm))
                }
            }
        }


        try {
            // Unlike saveSeries, a failed write prints its stack trace here.
            realm.writeBlocking {
                for (asset in assetList)
                    copyToRealm(asset, UpdatePolicy.ALL)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs LIVE, MOVIE and then SERIES, one after the other. An error closes the realm, is
     * reported, and the types after it are skipped.
     */
    fun importFile(provider: M3uFileTO, callback: (error: Throwable?) -> Unit) {
        // With no realm the callback is never called, so the caller gets no completion.
        if(realm == null)
            return

        importFileByType(
            provider = provider,
            type = PlaylistTO.Type.LIVE,
            callback = { error ->
                if(error != null){
                    // A failed LIVE step closes the shared realm before the error is reported.
                    realm.close()
                    callback(error)
                }
                else
                    importFileByType(
                        provider = provider,
                        type = PlaylistTO.Type.MOVIE,
                        callback = ImportFileCallback(this, callback, provider)
                    )
            }
        )
    }

    /**
     * Downloads the categories for one type. ImportFileByTypeHandler gets them and continues with
     * this controller and the caller's callback.
     */
    fun importFileByType(provider: M3uFileTO, type: PlaylistTO.Type, callback: (error: Throwable?) -> Unit) {
        downloadPlaylists(
            provider = provider,
            type = type,
            callback = ImportFileByTypeHandler(callback, this, type, provider)
        )
    }



    /**
     * Downloads again only the items of one stored playlist, using its xtreamId as the category
     * filter. Every failure before the request is reported through the callback with a null count.
     */
    fun reloadPlaylist(playlist: PlaylistTO, callback: (count: Int?, error: Throwable?) -> Unit) {
        if(realm == null)
            return

        // "0" and null both count as having no Xtream category.
        if(playlist.xtreamId == "0" || playlist.xtreamId == null){
            callback(null, Throwable("can't find xtreamID"))
            return
        }

        // The stored record is read again so that the providerID used to find the provider
        // credentials is current.
        val playlistDO = PlaylistDO.getFromID(playlist.id, realm = realm)

        if (playlistDO != null) {
            val playlistTO = PlaylistTO(playlistDO)
            val m3uDO = M3uFileDO.getFromID(playlistTO.providerID ?: "", realm)
            // If no provider is found, the error goes to the callback and the method returns
            // before any download starts.
            val m3uTO = if (m3uDO != null) { M3uFileTO(m3uDO) } else { callback(null, Throwable("can't find providerDO")); return }
            // SERIES playlists reload through the series endpoint, and every other type goes
            // through downloadAssets.
            when(playlistTO.type) {
                PlaylistTO.Type.SERIES ->
                    downloadSeries(
                        provider = m3uTO,
                        playlist = playlistTO,
                        callback = ReloadPlaylistSeriesCallback(playlistTO, this, m3uTO, callback)
                    )
                else ->
                    downloadAssets(
                        provider = m3uTO,
                        type = playlistTO.type,
                        playlist = playlistTO,
                        callback = ReloadPlaylistAssetsCallback(playlistTO, this, m3uTO, callback)
                    )
            }

        }
        else {
            callback(null, Throwable("can't find playlistDO"))
        }
    }

    companion object{
        /**
         * The provider is looked up from the series' providerID to get the URL and credentials. A
         * missing xtreamId or provider is reported through the callback without a request.
         */
        private fun downloadSeriesEpisodesIntern(series: SerieTO, realm: Realm, callback: (data: Int?, error: Throwable?) -> Unit){
            if(series.xtreamId == "0" || series.xtreamId == null) {
                callback(null, Throwable("Xtream not found"))
                return
            }

            val m3u = M3uFileDO.getFromID(series.providerID ?: "", realm = realm) ?: run {
                callback(null, Throwable("Error"))
                return
            }
            XtreamAPI.create(m3u.xtreamUrl ?: "")
                .getEpisodes(
                    password = m3u.password ?: "",
                    username = m3u.login ?: "",
                    action = XtreamAPI.Action.SERIES_EPISODES.action,
                    series_id = series.xtreamId.toString()
                )
                .enqueue(SeriesInfoCallback(series, realm, callback))
        }

        fun downloadSeriesEpisodes(series: SerieTO, callback: (data: Int?, error: Throwable?) -> Unit){
            // The realm is taken here, and the method returns silently if it is null.
            // RealmClosingCallback wraps the caller's callback for both the early errors and the
            // network result.
            val realm = RealmInit.realm ?: return

            downloadSeriesEpisodesIntern(series, realm, RealmClosingCallback(realm, callback))
        }

        /**
         * Sorting and numbering restart in each season. Season 1 with three episodes gets 0, 1 and
         * 2, and season 2 starts again at 0. The managed series, playlist and provider are looked
         * up again for each season.
         */
        internal fun saveEpisodes(seasonsMap: Map<Int, ArrayList<AssetTO>>, provider: M3uFileDO, playlist: PlaylistDO, serie: SerieDO, realm: Realm){
            val assets =
                seasonsMap.entries.flatMap { entry ->
                    val episodes = entry.value

                    if(episodes.size > 1)
                        episodes.sortBy { it.name }

                    episodes.forEachIndexed { index, asset ->
                        asset.sort = index
                    }

                    val belongingSerie = SerieDO.getLatestFromID(serie.id, realm)

                    val belongingPlaylist = PlaylistDO.getLatestFromID(playlist.id, realm)

                    val belongingProvider = M3uFileDO.getLatestFromID(provider.id, realm)

                    episodes.map { AssetDO(
                        assetTo = it,
                        serie = belongingSerie,
                        playlist = belongingPlaylist,
                        m3uFileDO = belongingProvider,
                        realm = realm
                    ) }
                }

            try {
                // All seasons are written in one transaction. A failure rolls the whole write back
                // and is dropped silently.
                realm.writeBlocking {
                    for (asset in assets)
                        copyToRealm(asset, UpdatePolicy.ALL)
                }
            } catch (e: Exception) {
            }
        }
    }
}
