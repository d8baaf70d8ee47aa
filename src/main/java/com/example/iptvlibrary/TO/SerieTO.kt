/*
 * Carries a series between Realm storage and the rest of the app as a plain serializable object,
 * and offers static helpers that run series queries and writes. Instances are built from a stored
 * SerieDO, copied from another instance, or created from explicit fields, and every constructor
 * finally runs the one that takes an id. Each companion method opens a realm from RealmInit, hands
 * it to SerieDO, and closes it afterwards. Methods that return stored data convert it into SerieTO
 * or AssetTO before the realm closes. When no realm is available they return an empty collection,
 * zero or null and never touch storage.
 */
package com.example.iptvlibrary.TO

import com.example.iptvlibrary.DO.AssetDO
import com.example.iptvlibrary.DO.SerieDO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.example.iptvlibrary.utils.realm.RealmStack
import com.google.gson.Gson
import io.realm.kotlin.ext.query
import java.io.Serializable
import java.util.UUID

class SerieTO : Serializable {

    var id: String
    var xtreamId: String?
    var name: String?
    var desc: String?
    var iconUrl: String?
    var isProtected: Boolean? = false
    /**
     * Position value used for ordering; moveTO keeps it in step with list index.
     */
    var sort: Int = 0
    var tmdbID: Int = 0
    var tmdbRating: Float = 0f
    var tmdbOverview: String? = null
    var tmdbData: String? = null
    var currentEpisode: AssetTO? = null
    var providerID: String? = null
    var playlistID: String? = null
    /**
     * Set only by the id-taking constructor; the SerieDO and copy constructors leave it as the
     * fresh empty list made through this().
     */
    val assets: ArrayList<AssetTO>

    /**
     * Delegates to this(), which resolves to the all-defaults constructor, so a random id and an
     * empty assets list are made first and then overwritten from the stored record.
     */
    constructor(serieDO: SerieDO) : this() {
        this.id = serieDO.id
        this.xtreamId = serieDO.xtreamId
        this.name = serieDO.name
        this.desc = serieDO.desc
        this.iconUrl = serieDO.iconUrl
        this.isProtected = serieDO.isProtected
        this.sort = serieDO.sort
        this.tmdbID = serieDO.tmdbID
        this.tmdbRating = serieDO.tmdbRating
        this.tmdbOverview = serieDO.tmdbOverview
        this.tmdbData = serieDO.tmdbData
        // The null check plus !! is needed because a property of another object cannot be
        // smart-cast; the episode is converted into its own AssetTO.
        if(serieDO.currentEpisode != null) {
            this.currentEpisode = AssetTO(serieDO.currentEpisode!!)
        }
        // Only the ids of the linked provider and playlist are kept, each null when the link is
        // absent.
        this.providerID = serieDO.provider?.id
        this.playlistID = serieDO.playlist?.id
    }

    /**
     * Shallow copy: currentEpisode is the same AssetTO instance as in the source, and assets is
     * not copied but starts empty.
     */
    constructor(serieTO: SerieTO) : this() {
        this.id = serieTO.id
        this.xtreamId = serieTO.xtreamId
        this.name = serieTO.name
        this.desc = serieTO.desc
        this.iconUrl = serieTO.iconUrl
        this.isProtected = serieTO.isProtected
        this.sort = serieTO.sort
        this.tmdbID = serieTO.tmdbID
        this.tmdbRating = serieTO.tmdbRating
        this.tmdbOverview = serieTO.tmdbOverview
        this.tmdbData = serieTO.tmdbData
        this.currentEpisode = serieTO.currentEpisode
        this.providerID = serieTO.providerID
        this.playlistID = serieTO.playlistID
    }

    // Creates a new series with a random id
    constructor(xtreamId: String? = null,
                name: String? = null,
                desc: String? = null,
                iconUrl: String? = null,
                isProtected: Boolean? = false,
                sort: Int = 0,
                tmdbID: Int = 0,
                tmdbRating: Float = 0f,
                tmdbOverview: String? = null,
                tmdbData: String? = null,
                currentEpisode: AssetTO? = null,
                providerID: String? = null,
                playlistID: String? = null,
                assets: ArrayList<AssetTO> = ArrayList()) : this(
        UUID.randomUUID().toString(),
        xtreamId,
        name,
        desc,
        iconUrl,
        isProtected,
        sort,
        tmdbID,
        tmdbRating,
        tmdbOverview,
        tmdbData,
        currentEpisode,
        providerID,
        playlistID,
        assets
    )

    /**
     * Every other constructor ends here; the given assets list is stored by reference, not copied.
     */
    constructor(id: String,
                xtreamId: String? = null,
                name: String? = null,
                desc: String? = null,
                iconUrl: String? = null,
                isProtected: Boolean? = false,
                sort: Int = 0,
                tmdbID: Int = 0,
                tmdbRating: Float = 0f,
                tmdbOverview: String? = null,
                tmdbData: String? = null,
                currentEpisode: AssetTO? = null,
                providerID: String? = null,
                playlistID: String? = null,
                assets: ArrayList<AssetTO> = ArrayList()) {
        this.id = id
        this.xtreamId = xtreamId
        this.name = name
        this.desc = desc
        this.iconUrl = iconUrl
        this.isProtected = isProtected
        this.sort = sort
        this.tmdbID = tmdbID
        this.tmdbRating = tmdbRating
        this.tmdbOverview = tmdbOverview
        this.tmdbData = tmdbData
        this.currentEpisode = currentEpisode
        this.providerID = providerID
        this.playlistID = playlistID
        this.assets = assets
    }


    // Truncates the rating to one decimal place
    fun getTmdbRatingRoundedValue(): Float {
        // Multiplying by 10 and casting to Int drops everything after the first decimal, e.g. 7.86
        // becomes 78.6, then 78, then 7.8; toInt truncates toward zero, so -7.86 gives -7.8.
        return (this.tmdbRating * 10f).toInt() / 10f
    }

    companion object {

        fun filterByName(searchTerm: String): ArrayList<SerieTO> {
            val realm = RealmInit.getRealm() ?: return ArrayList()

            val series = SerieDO.filterByName(searchTerm, realm)

            // apply runs after the conversion, so the realm is closed only once the series are
            // SerieTO objects; a null result becomes an empty list.
            return SerieDO.convertToSerieTO(series?: emptyList()).apply {
                realm.close()
            }
        }

        fun getCount(): Int {
            val realm = RealmInit.getRealm() ?: return 0

            val series = RealmStack(realm).realm.query<SerieDO>().find()

            // The size is read before apply closes the realm.
            return series.size.apply {
                realm.close()
            }
        }

        fun getFromIDS(ids: List<String>, maxElements: Int): List<SerieTO> {
            val realm = RealmInit.getRealm() ?: return emptyList()

            return SerieDO.convertToSerieTO(SerieDO.getFromIDS(ids, maxElements, realm)).apply {
                realm.close()
            }
        }

        fun getFromIDS(ids: List<String>): List<SerieTO> {
            val realm = RealmInit.getRealm() ?: return emptyList()

            return SerieDO.convertToSerieTO(SerieDO.getFromIDS(ids, realm)).apply {
                realm.close()
            }
        }

        /**
         * Only the playlist id is passed on to SerieDO.
         */
        fun addToFavorite(series: List<SerieTO>, playlist: PlaylistTO) {
            val realm = RealmInit.getRealm() ?: return

            SerieDO.addToFavorite(series, playlist.id, realm)
            realm.close()
        }

        fun decodeFromJson(json: String?): SerieTO? {
            return try {
                // Gson returns null for a null input, and any parse failure is also turned into
                // null.
                Gson().fromJson(json, SerieTO::class.java)
            } catch (_: Exception) {
                null
            }
        }

        fun deleteAll() {
            val realm = RealmInit.getRealm() ?: return
            val stack = RealmStack(realm)
            // The results are read outside the write block, so each one is resolved again with
            // findLatest inside the transaction; objects already gone yield null and are skipped.
            val series = stack.realm.query<SerieDO>().find()
            // Failures while deleting are ignored
            try {
                stack.realm.writeBlocking {
                    series.forEach { serie ->
                        findLatest(serie)?.let {
                            delete(it)
                        }
                    }
                }
            } catch (_: Exception) {
            }
            // Reached whether or not the write succeeded, since the catch swallows the exception.
            realm.close()
        }

        fun deleteEpisodes(id: String) {
            val realm = RealmInit.getRealm() ?: return
            SerieDO.deleteEpisodes(id, realm)
            realm.close()
        }

        fun deleteSerie(id: String) {
            val realm = RealmInit.getRealm() ?: return
            SerieDO.deleteSerie(id, realm)
            realm.close()
        }

        fun fixSeriesWithNoPlaylists() {
            val realm = RealmInit.getRealm() ?: return
            SerieDO.fixSeriesWithNoPlaylists(realm)
            realm.close()
        }

        fun getAll(): ArrayList<SerieTO> {
            val realm = RealmInit.getRealm() ?: return ArrayList()


            return (SerieDO.getAll(realm)?.let {
                SerieDO.convertToSerieTO(it)
            } ?: ArrayList<SerieTO>()).apply {
                realm.close()
            }
        }

        fun getAllFavoriteSeries(): ArrayList<SerieTO> {
            val realm = RealmInit.getRealm() ?: return ArrayList()


            return SerieDO.convertToSerieTO(SerieDO.getAllFavoriteSeries(realm) ?: ArrayList()).apply {
                realm.close()
            }
        }

        /**
         * A null result from SerieDO becomes an empty list instead of being converted.
         */
        fun getEpisodesOfASeason(id: String, season: Int): ArrayList<AssetTO> {
            val realm = RealmInit.getRealm() ?: return ArrayList()

            return (SerieDO.getEpisodesOfASeason(id, season, realm)?.let {
                AssetDO.convertToChannelsTO(it)
            } ?: ArrayList<AssetTO>()).apply {
                realm.close()
            }
        }

        fun getFromID(id: String): SerieTO? {
            val realm = RealmInit.getRealm() ?: return null

            // apply is called on the nullable result, so the realm is closed whether or not a
            // series was found.
            return SerieDO.getFromID(id, realm)?.let {
                SerieTO(it)
            }.apply {
                realm.close()
            }
        }

        fun getMaxSort(): Int {
            val realm = RealmInit.getRealm() ?: return 0

            return SerieDO.getMaxSort(realm).apply {
                realm.close()
            }
        }

        /**
         * Returns 0 when no realm is available, which callers cannot tell apart from a real
         * maximum of 0.
         */
        fun getMaxSort(playlistID: String): Int {
            val realm = RealmInit.getRealm() ?: return 0

            return SerieDO.getMaxSort(playlistID, realm).apply {
                realm.close()
            }
        }

        fun getMaxSortEpisodeBySeason(id: String, season: Int): Int {
            val realm = RealmInit.getRealm() ?: return 0

            return SerieDO.getMaxSortEpisodeBySeason(id, season, realm).apply {
                realm.close()
            }
        }

        fun loadAssets(id: String): ArrayList<AssetTO> {
            val realm = RealmInit.getRealm() ?: return ArrayList()

            return (SerieDO.loadAssets(id, realm)?.let {
                AssetDO.convertToChannelsTO(it)
            } ?: ArrayList()).apply {
                realm.close()
            }
        }

        fun loadEpisodesBySeason(id: String): HashMap<Int, ArrayList<AssetTO>> {
            val realm = RealmInit.getRealm() ?: return HashMap()

            // mapValues converts every season's episodes eagerly before the realm closes, and
            // toMap then copies the result into a HashMap keyed by season number.
            return SerieDO.loadEpisodesBySeason(id, realm).mapValues {
                AssetDO.convertToChannelsTO(it.value)
            }.apply {
                realm.close()
            }.toMap(HashMap())
        }

        fun loadEpisodesSortedBySeason(id: String): ArrayList<AssetTO> {
            val realm = RealmInit.getRealm() ?: return ArrayList()

            return AssetDO.convertToChannelsTO(SerieDO.loadEpisodesSortedBySeason(id, realm)).apply {
                realm.close()
            }
        }

        fun moveDO(series: List<SerieTO>, from: Int, to: Int) {
            val realm = RealmInit.getRealm() ?: return

            // Each series is copied with the copy constructor first, so SerieDO receives new
            // objects rather than the caller's.
            SerieDO.move(series.map {
                SerieTO(it)
            }, from, to, realm)
            realm.close()
        }

        // Moves an item within the list and shifts the sort values of the items in between
        fun moveTO(series: MutableList<SerieTO>, from: Int, to: Int) {
            // Keeps sort equal to list position only if it was so before: shifted items move one
            // slot with sort changed by one, and the moved item gets sort equal to its new index.
            // Example from=3, to=1: items at 2 and 1 move to 3 and 2 with sort +1, and the old
            // item 3 lands at 1 with sort 1. Equal indices leave the list unchanged; out-of-range
            // indices throw.
            if (to < from) {
                val temp = series[from]
                for (k in from downTo to + 1) {
                    series[k] = series[k - 1]

                    series[k].sort += 1
                }
                series[to] = temp
                series[to].sort = to
            } else if (to > from) {
                val temp: SerieTO = series[from]
                for (k in from until to) {
                    series[k] = series[k + 1]
                    series[k].sort -= 1
                }
                series[to] = temp
                series[to].sort = to
            }
        }

        fun save(serieTO: SerieTO): SerieTO? {
            val realm = RealmInit.getRealm() ?: return null

            // The two null arguments are passed unchanged to SerieDO.save, whose possibly null
            // result is returned after the realm closes.
            return SerieDO.save(serieTO, null,null, realm).apply {
                realm.close()
            }
        }

        fun updateSort(serieTOS: List<SerieTO>) {
            val realm = RealmInit.getRealm() ?: return
            SerieDO.updateSort(serieTOS, realm)
            realm.close()
        }
    }

    /**
     * Gson serializes every field, including the nested currentEpisode and the assets list.
     */
    fun toJson(): String {
        return Gson().toJson(this)
    }
}
