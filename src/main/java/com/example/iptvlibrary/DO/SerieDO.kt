package com.example.iptvlibrary.DO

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
import kotlin.jvm.internal.Ref

/**
 * Stored series; its episodes are the assets whose serie points to it. A null provider marks a
 * favourite copy.
 */
class SerieDO : RealmObject, Updatable {
    @PrimaryKey
    override var id: String = UUID.randomUUID().toString()
    var xtreamId: String? = null
    var name: String? = null
    var desc: String? = null
    var iconUrl: String? = null
    var isProtected: Boolean = false
    var sort: Int = 0
    var tmdbID: Int = 0
    var tmdbRating: Float = 0f
    var tmdbOverview: String? = null
    var tmdbData: String? = null
    var currentEpisode: AssetDO? = null
    var provider: M3uFileDO? = null
    var playlist: PlaylistDO? = null

    constructor()

    /**
     * Given provider and playlist win; otherwise they are looked up by the TO's ids.
     */
    constructor(serieTO: SerieTO, m3uFileDO: M3uFileDO?, playlistDO: PlaylistDO?, realm: Realm) : this() {
        id = serieTO.id
        xtreamId = serieTO.xtreamId
        name = serieTO.name
        desc = serieTO.desc
        iconUrl = serieTO.iconUrl
        isProtected = serieTO.isProtected ?: false
        sort = serieTO.sort
        tmdbID = serieTO.tmdbID
        tmdbRating = serieTO.tmdbRating
        tmdbOverview = serieTO.tmdbOverview
        tmdbData = serieTO.tmdbData

        serieTO.currentEpisode?.let { currentEpisode = AssetDO.getLatestFromID(it.id, realm) }

        provider = m3uFileDO
            ?: serieTO.providerID?.let { M3uFileDO.getLatestFromID(it, realm) }
        playlist = playlistDO
            ?: serieTO.playlistID?.let { PlaylistDO.getLatestFromID(it, realm) }
    }

    // copies the values; id, relations and the current episode stay (save links the episode)
    override fun clone(updatable: Updatable) {
        if (updatable is SerieDO) {
            xtreamId = updatable.xtreamId
            name = updatable.name
            desc = updatable.desc
            iconUrl = updatable.iconUrl
            isProtected = updatable.isProtected
            sort = updatable.sort
            tmdbID = updatable.tmdbID
            tmdbRating = updatable.tmdbRating
            tmdbOverview = updatable.tmdbOverview
            tmdbData = updatable.tmdbData
        }
    }

    companion object {
        fun getAll(realm: Realm): RealmResults<SerieDO>? {
            return realm.query<SerieDO>().sort("sort", Sort.ASCENDING).find()
        }

        fun getAllFavoriteSeries(realm: Realm): RealmResults<SerieDO>? {
            return realm.query<SerieDO>("provider == $0", null).sort("sort", Sort.ASCENDING).find()
        }

        fun filterByName(searchTerm: String, realm: Realm): RealmResults<SerieDO>? {
            return realm.query<SerieDO>("name CONTAINS[c] $0", searchTerm).sort("name", Sort.ASCENDING).find()
        }

        fun getFromID(id: String, realm: Realm): SerieDO? {
            return realm.query<SerieDO>("id == $0", id).first().find()
        }

        fun getLatestFromID(id: String, realm: Realm): SerieDO? {
            return RealmStack(realm).getLatestFromId<SerieDO>(id)
        }

        fun getFromIDS(ids: List<String>, realm: Realm): ArrayList<SerieDO> {
            return RealmStack(realm).getFromIDs<SerieDO>(ids)
        }

        fun getFromIDS(ids: List<String>, maxElements: Int, realm: Realm): ArrayList<SerieDO> {
            return RealmStack(realm).getFromIDs<SerieDO>(ids, maxElements)
        }

        fun convertToSerieTO(series: List<SerieDO>): ArrayList<SerieTO> {
            val seriesTO = arrayListOf<SerieTO>()
            series.forEach { seriesTO.add(SerieTO(it)) }
            return seriesTO
        }

        /** The episodes of the series, in sort order. */
        fun loadAssets(id: String, realm: Realm): RealmResults<AssetDO>? {
            return realm.query<AssetDO>("serie.id == $0", id).sort("sort", Sort.ASCENDING).find()
        }

        fun loadEpisodesSortedBySeason(id: String, realm: Realm): List<AssetDO> {
            return realm.query<AssetDO>("serie.id == $0", id)
                .sort(Pair("season", Sort.ASCENDING), Pair("sort", Sort.ASCENDING))
                .find()
        }

        /** Season number to its episodes, seasons ascending. */
        fun loadEpisodesBySeason(id: String, realm: Realm): Map<Int, List<AssetDO>> {
            return loadEpisodesSortedBySeason(id, realm).groupBy { it.season }
        }

        fun getEpisodesOfASeason(id: String, season: Int, realm: Realm): RealmResults<AssetDO>? {
            return realm.query<AssetDO>("serie.id == $0 AND season == $1", id, season)
                .sort("sort", Sort.ASCENDING).find()
        }

        /** The next free episode sort in the season: highest plus one, or 0. */
        fun getMaxSortEpisodeBySeason(id: String, season: Int, realm: Realm): Int {
            val last = getEpisodesOfASeason(id, season, realm)?.maxByOrNull { it.sort }
            return if (last != null) last.sort + 1 else 0
        }

        /** The next free sort over every series: highest plus one, or 0. */
        fun getMaxSort(realm: Realm): Int {
            val last = getAll(realm)?.maxByOrNull { it.sort }
            return if (last != null) last.sort + 1 else 0
        }

        /** The next free sort in the playlist: highest plus one, or 0. */
        fun getMaxSort(playlistID: String, realm: Realm): Int {
            val last = PlaylistDO.loadSeries(playlistID, realm)?.maxByOrNull { it.sort }
            return if (last != null) last.sort + 1 else 0
        }

        /**
         * Updates the stored series with this id, or inserts it. The TO is returned either way.
         */
        fun save(serieTO: SerieTO, m3uFileDO: M3uFileDO?, playlistDO: PlaylistDO?, realm: Realm): SerieTO {
            try {
                val serieDO = SerieDO(serieTO, m3uFileDO, playlistDO, realm)
                serieTO.id = serieDO.id
                val latest = getLatestFromID(serieDO.id, realm)
                realm.writeBlocking(SaveSerieDO(latest, serieDO))
            } catch (e: Exception) {
            }
            return serieTO
        }

        /**
         * Stores the series that the M3U parser grouped under each saved series playlist (matched
         * by name); each playlist's series are sorted from 0.
         */
        fun saveMultiple(
            playlistTOS: List<PlaylistTO>,
            map: HashMap<String, PlaylistAssetListSeries>,
            m3uFileDO: M3uFileDO?,
            realm: Realm
        ) {
            val seriesDO = arrayListOf<SerieDO>()
            for (playlistTO in playlistTOS) {
                if (playlistTO.type != PlaylistTO.Type.SERIES) continue
                val playlistDO = PlaylistDO.getLatestFromID(playlistTO.id, realm) ?: continue
                map[playlistTO.name]?.map?.values?.forEachIndexed { index, value ->
                    val serieDO = SerieDO(value.serie, m3uFileDO, playlistDO, realm)
                    serieDO.sort = index
                    seriesDO.add(serieDO)
                }
            }
            try {
                realm.writeBlocking(SaveSerieDOList(seriesDO))
            } catch (e: Exception) {
            }
        }

        /**
         * Copies the series, with their episodes, into the favourites playlist under new ids and
         * without a provider, sorted after the playlist's series.
         */
        fun addToFavorite(series: List<SerieTO>, playlistID: String, realm: Realm) {
            var sort = getMaxSort(playlistID, realm)
            val playlistDO = PlaylistDO.getLatestFromID(playlistID, realm)

            val originalIDs = arrayListOf<String>()
            val newSeries = arrayListOf<SerieDO>()
            for (serieTO in series) {
                val newSerie = SerieDO(serieTO, null, playlistDO, realm)
                // A new id keeps the source series; a null provider makes the copy a favourite.
                newSerie.id = UUID.randomUUID().toString()
                newSerie.provider = null
                newSerie.currentEpisode = null
                newSerie.sort = sort++
                originalIDs.add(serieTO.id)
                newSeries.add(newSerie)
            }
            try {
                realm.writeBlocking(AddSeriesToFavorite(newSeries))

                val newAssets = arrayListOf<AssetDO>()
                newSeries.forEachIndexed { index, newSerie ->
                    val episodes = loadAssets(originalIDs[index], realm)
                        ?.let { AssetDO.convertToChannelsTO(it) } ?: arrayListOf()
                    newAssets.addAll(
                        AssetDO.addToFavoriteWithoutSave(
                            episodes, 0, playlistDO, getLatestFromID(newSerie.id, realm), realm
                        )
                    )
                }
                realm.writeBlocking {
                    newAssets.forEach { copyToRealm(it, UpdatePolicy.ALL) }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * from and to are sort values, as in PlaylistDO.move: the series in between shift by one
         * and the moved one takes the sort to.
         */
        fun move(series: List<SerieTO>, from: Int, to: Int, realm: Realm) {
            if (series.size < from || series.size < to || from == to)
                return

            val affected = series.filter { it.sort in minOf(from, to)..maxOf(from, to) }
            if (affected.isEmpty()) return
            if (to < from) {
                val moved = affected[affected.size - 1]
                affected.forEach { it.sort += 1 }
                moved.sort = to
            } else {
                val moved = affected[0]
                affected.forEach { it.sort -= 1 }
                moved.sort = to
            }
            writeSorts(affected, realm)
        }

        /** Renumbers the series' sorts to their list positions 0..n-1. */
        fun updateSort(serieTOS: List<SerieTO>, realm: Realm) {
            serieTOS.forEachIndexed { index, serieTO -> serieTO.sort = index }
            writeSorts(serieTOS, realm)
        }

        private fun writeSorts(serieTOS: List<SerieTO>, realm: Realm) {
            val latestSeries = arrayListOf<SerieDO>()
            val stored = arrayListOf<SerieTO>()
            serieTOS.forEach { serieTO ->
                getLatestFromID(serieTO.id, realm)?.let {
                    latestSeries.add(it)
                    stored.add(serieTO)
                }
            }
            val serieTOList = Ref.ObjectRef<List<SerieTO>>()
            serieTOList.element = stored
            realm.writeBlocking(UpdateSortOrder(latestSeries, serieTOList))
        }

        /** Removes the episodes of the series and keeps the series. */
        fun deleteEpisodes(id: String, realm: Realm) {
            RealmStack(realm).deleteObjects(null, loadAssets(id, realm))
        }

        /** Removes the series with its episodes. */
        fun deleteSerie(id: String, realm: Realm) {
            getFromID(id, realm)?.let {
                RealmStack(realm).deleteObjects(it, loadAssets(id, realm))
            }
        }

        /** Series left without a playlist are removed with their episodes. */
        fun fixSeriesWithNoPlaylists(realm: Realm) {
            try {
                val series = realm.query<SerieDO>("playlist == $0", null).find()
                val episodes = realm.query<AssetDO>("serie.playlist == $0 AND serie != $0", null).find()
                RealmStack(realm).deleteObjects(null, episodes, series)
            } catch (e: Exception) {
            }
        }
    }
}
