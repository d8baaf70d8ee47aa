/*
 * Stores assets as Realm objects and builds them from AssetTO transfer objects. Each asset's
 * playlist, provider and serie links come either from objects handed in or from a lookup of the
 * ids carried on the AssetTO. The companion object holds the queries (by id, name, url, playlist
 * type, favorites) and the writes. Bulk imports and favorite copies build unmanaged AssetDOs
 * first, then insert them with UpdatePolicy.ALL inside one blocking write transaction, while save
 * updates an existing row through clone or inserts a new one. An asset without a provider is a
 * favorite copy, and sort orders assets within a playlist or, for series, within a season. Many
 * write paths swallow exceptions, so callers get no signal of failure.
 */
package com.example.iptvlibrary.DO

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.utils.models.PlaylistAssetListSeries
import com.example.iptvlibrary.utils.realm.RealmStack

import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.Sort
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

import java.util.UUID

/**
 * A Realm-managed asset row; the scalar fields mirror AssetTO and the three links at the bottom
 * tie it to its provider, playlist and serie.
 */
open class AssetDO : RealmObject, Updatable {

    /**
     * Primary key. The AssetTO constructor overwrites this random UUID with the AssetTO id, which
     * lets copyToRealm with UpdatePolicy.ALL replace an existing row with the same id.
     */
    @PrimaryKey
    override var id: String = UUID.randomUUID().toString()
    var xtreamId: String? = null
    var name: String? = null
    var iconUrl: String? = null
    /**
     * Position of the asset inside its playlist, or inside its season for series assets; move,
     * updateSort and the bulk saves renumber it.
     */
    var sort: Int = 0
    var url: String? = null
    var year: Int = 0
    var xmltvChannelID: String? = null
    var xmltvShortChannelID: String? = null
    var xmltvDisplay: String? = null
    var xmltvIconUrl: String? = null
    var isProtected: Boolean = false
    var tmdbID: Int = 0
    var tmdbRating: Float = 0f
    var tmdbOverview: String? = null
    var tmdbData: String? = null
    var playerPosition: Long = 0L
    var mediaLength: Long = 0L
    var season: Int = 0
    var episode: Int = 0

    /**
     * default is -1
     */
    var downloadID: Int = -1

    /**
     * Null marks a favorite copy: addToFavoriteWithoutSave clears it and getAllFavoriteAssets
     * selects on it, while filterAssetByName keeps such rows alongside those of active providers.
     */
    var provider: M3uFileDO? = null
    var playlist: PlaylistDO? = null
    var serie: SerieDO? = null

    /**
     * Copies every scalar field including id, so the result targets the same primary key as the
     * AssetTO. Each link prefers the object passed in, falls back to a lookup by the id on the
     * AssetTO only when that argument is null, and stays null when both are missing.
     */
    constructor(assetTo: AssetTO, serie: SerieDO?, playlist: PlaylistDO?, m3uFileDO: M3uFileDO?, realm: Realm) : this() {
        this.id = assetTo.id
        this.xtreamId = assetTo.xtreamId
        this.name = assetTo.name
        this.iconUrl = assetTo.iconUrl
        this.sort = assetTo.sort
        this.url = assetTo.url
        this.year = assetTo.year

        this.xmltvChannelID = assetTo.xmltvChannelID
        this.xmltvShortChannelID = assetTo.xmltvShortChannelID
        this.xmltvDisplay = assetTo.xmltvDisplay
        this.xmltvIconUrl = assetTo.xmltvIconUrl

        this.isProtected = assetTo.isProtected

        this.tmdbID = assetTo.tmdbID
        this.tmdbData = assetTo.tmdbData
        this.tmdbRating = assetTo.tmdbRating
        this.tmdbOverview = assetTo.tmdbOverview

        this.playerPosition = assetTo.playerPosition
        this.mediaLength = assetTo.mediaLength

        this.season = assetTo.season
        this.episode = assetTo.episode

        this.downloadID = assetTo.downloadID

        if (playlist != null) {
            this.playlist = playlist
        } else {
            if (assetTo.playlistID != null) {
                this.playlist = PlaylistDO.getLatestFromID(
                    id = assetTo.playlistID ?: "",
                    realm = realm
                )
            }
        }

        if (m3uFileDO != null) {
            this.provider = m3uFileDO
        } else {
            if (assetTo.providerID != null) {
                this.provider = M3uFileDO.getLatestFromID(
                    id = assetTo.providerID ?: "",
                    realm = realm
                )
            }
        }

        if (serie != null) {
            this.serie = serie
        } else {
            if (assetTo.serieID != null) {
                this.serie = SerieDO.getLatestFromID(
                    id = assetTo.serieID ?: "",
                    realm = realm
                )
            }
        }
    }

    /**
     * Empty constructor; Realm needs it to instantiate objects, and the AssetTO constructor
     * delegates to it before copying.
     */
    constructor()


    /**
     * Copies scalar fields only; id, provider, playlist and serie of the receiving object are left
     * untouched, and an argument that is not an AssetDO is ignored. save relies on this to update
     * a stored row in place.
     */
    override fun clone(updatable: Updatable) {
        if (updatable is AssetDO) {
            this.xtreamId = updatable.xtreamId
            this.name = updatable.name
            this.iconUrl = updatable.iconUrl
            this.sort = updatable.sort
            this.url = updatable.url
            this.year = updatable.year

            this.xmltvChannelID = updatable.xmltvChannelID
            this.xmltvShortChannelID = updatable.xmltvShortChannelID
            this.xmltvDisplay = updatable.xmltvDisplay
            this.xmltvIconUrl = updatable.xmltvIconUrl

            this.isProtected = updatable.isProtected

            this.tmdbID = updatable.tmdbID
            this.tmdbData = updatable.tmdbData
            this.tmdbRating = updatable.tmdbRating
            this.tmdbOverview = updatable.tmdbOverview

            this.playerPosition = updatable.playerPosition
            this.mediaLength = updatable.mediaLength

            this.season = updatable.season
            this.episode = updatable.episode

            this.downloadID = updatable.downloadID
        }
    }

    companion object {
        /**
         * move  all assets from position from to position to
         * @param assetsTO -> is the entire list
         * @param from -> inclusive
         * @param to -> inclusive
         */
        fun move(assetsTO: MutableList<AssetTO>, from: Int, to: Int, realm: Realm) {
            //if we move from right to left
            //we only need to +1 from the starting to ending
            //if we move from left to right
            //we only need to -1 from starting to ending

            var list = listOf<AssetTO>()
            // Both positions are compared against the list size; when either exceeds it nothing is
            // changed or written. When from equals to neither branch runs, the list stays empty
            // and the transaction writes nothing.
            if (assetsTO.size >= from && assetsTO.size >= to) {
                if (to < from) {
                    // Moving backwards, e.g. from 3 to 1 with sorts 0..4: the range picks sorts 1,
                    // 2 and 3, they shift up to 2, 3 and 4, and the last picked one, taken as the
                    // moved asset, is set to 1.
                    list = get(
                        assets = assetsTO,
                        from = to,
                        to = from
                    )
                    // Relies on the filter keeping the caller's list order, so with a list ordered
                    // by sort the last element holds the sort value from.
                    val movedAsset = list[list.size - 1]
                    list.forEach {
                        it.sort = it.sort + 1
                    }
                    movedAsset.sort = to
                } else if (to > from) {
                    // Moving forwards, e.g. from 1 to 3: sorts 1, 2 and 3 become 0, 1 and 2, and
                    // the first picked one, taken as the moved asset, is set to 3.
                    list = get(
                        assets = assetsTO,
                        from = from,
                        to = to
                    )

                    val movedAsset = list[0]
                    list.forEach {
                        it.sort = it.sort - 1
                    }

                    movedAsset.sort = to
                }

                // The AssetTO objects in the caller's list were changed in place above. These
                // lookups fetch the stored rows so the new values can be persisted, keeping one
                // slot per list entry (null when not found) so indexes line up with list.
                val assets: MutableList<AssetDO?> = mutableListOf()
                list.forEach {
                    assets.add(AssetDO.getLatestFromID(it.id, realm = realm))
                }

                // All sort updates go into a single blocking write; findLatest turns each fetched
                // row into the live object of this transaction, and rows that were not found are
                // skipped.
                realm.writeBlocking {
                    assets.forEachIndexed { index, assetDO ->
                        assetDO?.let { findLatest(it) }?.sort = list[index].sort
                    }
                }
            }
        }

        private fun get(
            assets: MutableList<AssetTO>,
            from: Int,
            to: Int
        ): List<AssetTO> {
            // Inclusive range on sort values, not on list positions; the result keeps the order of
            // the input list.
            return assets.filter {
                it.sort in from..to
            }
        }

        /**
         * @param playlistID -> the list id
         * @return -> the new sort index
         *
         */
        fun getMaxSort(playlistID: String, realm: Realm): Int {
            // Returns one past the highest sort in the playlist, e.g. sorts 0, 3 and 7 give 8; an
            // empty or null result and any exception from maxOf give 0.
            val assets = PlaylistDO.loadAssets(playlistID, realm)
            var max = 0

            if (!assets.isNullOrEmpty()) {
                max = try {
                    assets.maxOf { it.sort } + 1
                } catch (_: Exception) {
                    0
                }
            }
            return max
        }

        /**
         * @param realm -> the realm instance
         * @return the new sort index
         */
        private fun getMaxSort(realm: Realm): Int {
            // Same rule as the playlist variant, but across every stored asset.
            val assets = getAll(realm = realm)
            var max = 0

            if (!assets.isNullOrEmpty()) {
                max = try {
                    assets.maxOf { it.sort } + 1
                } catch (_: Exception) {
                    0
                }
            }
            return max
        }

        fun filterByName(
            searchTerm: String,
            realm: Realm
        ): RealmResults<AssetDO>? {
            // Case-insensitive substring match on name across all assets regardless of provider or
            // playlist, ordered by name ascending.
            return realm.query<AssetDO>("name CONTAINS[c] $0", searchTerm)?.sort("name", Sort.ASCENDING)?.find()
        }

        fun filterChannelsByName(
            searchTerm: String,
            realm: Realm
        ): RealmResults<AssetDO> {
            return filterAssetByName(
                searchTerm = searchTerm,
                playlistType = PlaylistTO.Type.LIVE,
                realm = realm
            )
        }

        fun filterMoviesByName(
            searchTerm: String,
            realm: Realm
        ): RealmResults<AssetDO> {
            return filterAssetByName(
                searchTerm = searchTerm,
                playlistType = PlaylistTO.Type.MOVIE,
                realm = realm
            )
        }

        private fun filterAssetByName(
            searchTerm: String,
            playlistType: PlaylistTO.Type,
            realm: Realm
        ): RealmResults<AssetDO> {
            // The chained query adds its conditions to the first. Results must have an active
            // provider or no provider (favorites), belong to a playlist of the given type, and
            // have a name containing the term, case-insensitively.
            return realm.query<AssetDO>(
                "provider.isActiv == true OR provider == null"
            ).query(
                "playlist.type == $0 AND name CONTAINS[c] $1",
                playlistType.value,
                searchTerm
            ).find()
        }

        fun getFromID(id: String, realm: Realm): AssetDO? {
            // First row with that id, or null.
            return realm.query<AssetDO>("id == $0", id)?.first()?.find()
        }

        /**
         * Input order is kept; each AssetTO is built from its record by the AssetTO constructor.
         */
        internal fun convertToChannelsTO(assetDOS: List<AssetDO>): ArrayList<AssetTO> {
            val assetTOs = arrayListOf<AssetTO>()
            assetDOS.forEach {
                assetTOs.add(
                    AssetTO(
                        assetDo = it
                    )
                )
            }
            return assetTOs
        }

        /**
         * Builds unmanaged objects without writing. The same playlist, serie and provider are
         * applied to every item, with per-item id lookups only where an argument is null.
         */
        fun convertToChannelsDO(
            assetTOS: List<AssetTO>,
            m3uFileDO: M3uFileDO?,
            playlist: PlaylistDO?,
            serie: SerieDO?,
            realm: Realm
        ): ArrayList<AssetDO> {
            val assetDOs = arrayListOf<AssetDO>()
            assetTOS.forEach {
                assetDOs.add(
                    AssetDO(
                        assetTo = it,
                        playlist = playlist,
                        serie = serie,
                        m3uFileDO = m3uFileDO,
                        realm = realm
                    )
                )
            }
            return assetDOs
        }

        fun getAll(realm: Realm): RealmResults<AssetDO>? {
            // Unsorted results of every stored asset, read through the realm held by RealmStack.
            return RealmStack(realm = realm).realm.query<AssetDO>()?.find()
        }

        fun getAll(key: String, mode: Sort, realm: Realm): RealmResults<AssetDO>? {
            return RealmStack(realm = realm).realm.query<AssetDO>()?.sort(key, mode)?.find()
        }

        fun getCount(realm: Realm): Int {
            // Counts by loading the full result set; 0 when the query yields null.
            return RealmStack(realm = realm).realm.query<AssetDO>()?.find()?.size ?: 0
        }

        /**
         * Favorites are the rows with no provider, ordered by their sort position.
         */
        fun getAllFavoriteAssets(realm: Realm): RealmResults<AssetDO>? {
            return RealmStack(realm = realm).realm
                .query<AssetDO>("provider == $0", null)
                ?.sort("sort", Sort.ASCENDING)
                ?.find()
        }

        fun deleteAll(realm: Realm) {
            val stack = RealmStack(realm = realm)

            try {
                // Deletes every asset in one transaction; any exception is swallowed, so the
                // caller cannot tell whether anything was removed.
                stack.realm.writeBlocking {
                    delete(query<AssetDO>().find())
                }
            } catch (_: Exception) {
            }
        }

        fun nameExist(name: String, realm: Realm): Boolean {
            // Case-insensitive exact match; true as soon as one row has that name.
            return realm.query<AssetDO>("name ==[c] $0", name)?.first()?.find() != null
        }

        fun urlExist(url: String, realm: Realm): Boolean {
            // Same check as nameExist, applied to the url.
            return realm.query<AssetDO>("url ==[c] $0", url)?.first()?.find() != null
        }

        fun addToFavorite(
            assets: List<AssetTO>,
            playlist: PlaylistTO,
            serie: SerieTO?,
            realm: Realm
        ) {
            // New favorites are appended after the current highest sort of the target playlist.
            val startingSort = getMaxSort(playlistID = playlist.id, realm = realm)

            val playlistDO = PlaylistDO.getLatestFromID(id = playlist.id, realm = realm)
            // A null serie passes an empty id to the lookup rather than skipping it.
            val serieDO = SerieDO.getLatestFromID(serie?.id ?: "", realm = realm)


            // Builds the copies without touching the database. They are written below in one
            // transaction, and a failure there is swallowed.
            val newAssets = addToFavoriteWithoutSave(
                assets = assets,
                sort = startingSort,
                latestSerieDO = serieDO,
                latestPlaylistDO = playlistDO,
                realm = realm
            )

            //transactionStart
            try {
                realm.writeBlocking {
                    newAssets.forEach { copyToRealm(it, UpdatePolicy.ALL) }
                }
            } catch (_: Exception) {
            }
        }

        /**
         * Turns the given AssetTOs into favorite copies ready for insertion. Each copy gets a
         * fresh UUID so it never overwrites the source row, has no provider, and gets consecutive
         * sort values starting at sort: with sort 5 and three assets they get 5, 6 and 7.
         */
        fun addToFavoriteWithoutSave(
            assets: List<AssetTO>,
            sort: Int,
            latestPlaylistDO: PlaylistDO?,
            latestSerieDO: SerieDO?,
            realm: Realm
        ): List<AssetDO> {
            var nextSort = sort

            //convert
            var assetDO: AssetDO
            val newAssets = mutableListOf<AssetDO>()

            assets.forEach {
                // Clearing providerID on the caller's AssetTO also stops the constructor from
                // looking up a provider, since m3uFileDO is passed as null.
                it.providerID = null //make it favorite only
                assetDO = AssetDO(
                    assetTo = it,
                    playlist = latestPlaylistDO,
                    serie = latestSerieDO,
                    m3uFileDO = null,
                    realm = realm
                )

                val newId = UUID.randomUUID().toString()
                assetDO.id = newId  //set a fresh new id
                assetDO.provider = null //apply that this channels / assets are favorites
                assetDO.sort = nextSort
                nextSort++

                newAssets.add(assetDO)
            }

            return newAssets
        }

        /**
         * Bulk import for a provider. Non-series playlists get their assets numbered 0, 1, 2 in
         * list order. Series playlists take their assets from map and number them per serie and
         * per season. Playlists or series not found in the database are skipped, and all rows are
         * upserted in one transaction.
         */
        fun saveMultiple(
            playlistTOS: List<PlaylistTO>,
            map: HashMap<String, PlaylistAssetListSeries>,
            m3uFileDO: M3uFileDO?,
            realm: Realm
        ) {
            val oldAssetDOs = mutableListOf<AssetDO>()

            for (playlistTO in playlistTOS) {
                val playlistDO = PlaylistDO.getLatestFromID(id = playlistTO.id, realm = realm)
                if (playlistDO != null) {
                    if (playlistTO.type != PlaylistTO.Type.SERIES) {
                        var index = 0

                        for (assetTO in playlistTO.assets) {
                            val newInstance = AssetDO(
                                assetTo = assetTO,
                                playlist = playlistDO,
                                serie = null,
                                m3uFileDO = m3uFileDO,
                                realm = realm
                            )

                            newInstance.sort = index
                            index++
                            oldAssetDOs.add(newInstance)
                        }
                    } else {
                        // The map is keyed by playlist name, not id, so a series playlist with no
                        // entry under its name contributes nothing.
                        val assetPlusSeries = map[playlistTO.name]
                        if (assetPlusSeries != null) {
                            for ((_, value) in assetPlusSeries.map) {
                                val serieDO = SerieDO.getLatestFromID(value.serie.id, realm = realm)
                                if (serieDO != null) {
                                    //order assets based on season
                                    val seasoned =
                                        value.assets.groupBy {
                                            // groupBy keeps the order in which seasons first
                                            // appear and the original order of assets within each
                                            // season.
                                            it.season
                                        }

                                    for ((season, assetTos) in seasoned) {
                                        // Sort restarts for every season: seasons of three and two
                                        // episodes give 0, 1, 2 and 0, 1.
                                        var index = 0

                                        for (assetTO in assetTos) {
                                            val newInstance =
                                                AssetDO(
                                                    assetTo = assetTO,
                                                    playlist = playlistDO,
                                                    serie = serieDO,
                                                    m3uFileDO = m3uFileDO,
                                                    realm = realm
                                                )

                                            newInstance.sort = index
                                            index++
                                            oldAssetDOs.add(newInstance)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //START TRANSACTION
            try {
                // UpdatePolicy.ALL replaces rows whose id already exists, so re-importing the same
                // ids updates them instead of failing. An exception is swallowed, leaving the
                // caller without a signal.
                realm.writeBlocking {
                    oldAssetDOs.forEach { copyToRealm(it, UpdatePolicy.ALL) }
                }
            } catch (_: Exception) {
            }
        }

        /**
         * Looks the row up by id and hands the result, which may be null, to
         * RealmStack.deleteObjects.
         */
        fun deleteById(id: String, realm: Realm) {
            val assetDO = getFromID(id = id, realm = realm)

            RealmStack(realm = realm)
                .deleteObjects(assetDO)
        }

        fun fixCorruptedAssets(realm: Realm) {
            try {
                // Assets left without a playlist are selected here and passed to RealmStack for
                // deletion; errors are ignored.
                val corruptedAssets = realm.query<AssetDO>("playlist == $0", null).find()
                RealmStack(realm = realm).deleteObjects(null, corruptedAssets)
            } catch (_: Exception) {
            }
        }

        /**
         * Renumbers the given AssetTOs to their list positions, changing the caller's objects,
         * then saves each one. Provider, playlist and serie are resolved once from the first
         * element and applied to all, so the list is expected to hold assets of one playlist; an
         * empty list saves nothing.
         */
        fun updateSort(
            assetTOS: List<AssetTO>,
            realm: Realm
        ) {
            //for each asset that needs to be updated
            //update the sort value
            assetTOS.forEachIndexed { index, assetTO ->
                assetTO.sort = index
            }

            //get the related items such as playlist
            //all assets from there have the playlist
            //series and provider
            var m3uFileDO: M3uFileDO? = null
            var serieDO: SerieDO? = null
            var playlistDO: PlaylistDO? = null
            if (assetTOS.isNotEmpty()) {
                val assetTO = assetTOS[0]
                m3uFileDO = M3uFileDO.getLatestFromID(id = assetTO.providerID ?: "", realm = realm)
                playlistDO =
                    PlaylistDO.getLatestFromID(id = assetTO.playlistID ?: "", realm = realm)
                serieDO = SerieDO.getLatestFromID(id = assetTO.serieID ?: "", realm = realm)
            }

            //update
            assetTOS.forEach {
                // Each asset is saved in its own transactions rather than in one batch. Because
                // save clones only scalar fields onto an existing row, the resolved links take
                // effect only for rows that do not exist yet.
                save(
                    assetTo = it,
                    playlist = playlistDO,
                    serie = serieDO,
                    m3uFileDO = m3uFileDO,
                    realm = realm
                )
            }
        }

        /**
         * Returns the stored assets for the given ids in the same order. Ids with no row are left
         * out without notice, so the result can be shorter than ids.
         */
        fun getFromIDS(ids: List<String>, realm: Realm): ArrayList<AssetDO> {
            val stack = RealmStack(realm = realm)
            val assetDOS = arrayListOf<AssetDO>()
            var index = 0
            ids.forEach {
                val assetDO = stack.realm.query<AssetDO>("id == $0", it)?.first()?.find()
                if (assetDO != null) {
                    assetDOS.add(assetDO)
                }
                index++
                if (index > Int.MAX_VALUE - 1) {
                    return assetDOS
                }
            }
            return assetDOS
        }


        /**
         * Stops after maxElements ids have been looked up
         */
        fun getFromIDS(ids: List<String>, maxElements: Int, realm: Realm): ArrayList<AssetDO> {
            // Misses count toward maxElements too: with maxElements 3 and the second id missing,
            // the result holds two assets.
            val stack = RealmStack(realm = realm)
            val assetDOS = arrayListOf<AssetDO>()
            var index = 0
            ids.forEach {
                val assetDO = stack.realm.query<AssetDO>("id == $0", it)?.first()?.find()
                if (assetDO != null) {
                    assetDOS.add(assetDO)
                }
                index++
                if (index > maxElements - 1) {
                    return assetDOS
                }
            }
            return assetDOS
        }

        /**
         * Finds the row, then opens a blocking write transaction only to resolve it with
         * findLatest, and returns that reference; null when no row has the id.
         */
        fun getLatestFromID(id: String, realm: Realm): AssetDO? {
            val stack = RealmStack(realm = realm)
            val assetDO = stack.realm.query<AssetDO>("id == $0", id)?.first()?.find()

            var latestAssetDO: AssetDO? = null
            stack.realm.writeBlocking {
                latestAssetDO = assetDO?.let { findLatest(it) }
            }
            return latestAssetDO
        }

        /**
         * Builds one AssetDO per AssetTO with the shared links, numbers them by list position and
         * upserts them all in one transaction, swallowing any failure.
         */
        private fun saveMultiple(assetsTo: List<AssetTO>, serieDO: SerieDO?, playlistDO: PlaylistDO?, m3uFileDO: M3uFileDO?, realm: Realm) {
            val assetDOS = mutableListOf<AssetDO>()
            assetsTo.forEachIndexed { index, assetTO ->
                val assetDO = AssetDO(
                    assetTo = assetTO,
                    playlist = playlistDO,
                    serie = serieDO,
                    m3uFileDO = m3uFileDO,
                    realm = realm
                )

                assetDO.sort = index
                assetDOS.add(assetDO)
            }

            try {
                //TRANSACTION
                realm.writeBlocking {
                    assetDOS.forEach { copyToRealm(it, UpdatePolicy.ALL) }
                }
            } catch (_: Exception) {
            }
        }

        /**
         * Upserts one asset and returns the same AssetTO. If a row with the AssetTO id exists,
         * clone overwrites its scalar fields while its links stay as they were; otherwise the new
         * object is inserted with the resolved links. On failure the exception is swallowed and
         * the AssetTO is returned as it is.
         */
        fun save(
            assetTo: AssetTO,
            serie: SerieDO?,
            playlist: PlaylistDO?,
            m3uFileDO: M3uFileDO?,
            realm: Realm
        ): AssetTO {
            try {
                val newAssetDO = AssetDO(
                    assetTo = assetTo,
                    playlist = playlist,
                    serie = serie,
                    m3uFileDO = m3uFileDO,
                    realm = realm
                )

                //set the asseto id to the realm id
                assetTo.id = newAssetDO.id

                //find the old asset
                val stack = RealmStack(realm = realm)
                val storedAssetDO = stack.realm.query<AssetDO>("id == $0", newAssetDO.id)?.first()?.find()
                var oldAssetDO: AssetDO? = null
                // This first write transaction only resolves the stored row. The second one
                // resolves it again with findLatest, because it runs as a separate transaction.
                stack.realm.writeBlocking {
                    oldAssetDO = storedAssetDO?.let { findLatest(it) }
                }

                //transactionStart
                stack.realm.writeBlocking {
                    val latestAssetDO = oldAssetDO?.let { findLatest(it) }
                    if (latestAssetDO != null) {
                        // Existing row: only scalar fields change, id and links are kept.
                        latestAssetDO.clone(newAssetDO)
                    } else {
                        // No stored row: insert the freshly built object with its links.
                        copyToRealm(newAssetDO, UpdatePolicy.ALL)
                    }
                }
            } catch (_: Exception) {
            }

            return assetTo
        }
    }
}
