/*
 * Represents a playlist as a plain, serializable object and offers static helpers that read and
 * write playlists stored in Realm. The companion functions share one pattern: open a Realm through
 * RealmInit.getRealm(), call the matching PlaylistDO function, convert any Realm objects to
 * PlaylistTO, AssetTO or SerieTO, then close the Realm before returning. When no Realm is
 * available, they return an empty list, 0, false or null, or do nothing. moveTO reorders a list in
 * memory and rewrites the sort values, and updateSort or moveDO hand such a list to PlaylistDO to
 * be stored. toJson and decodeFromJson convert single playlists to and from JSON with Gson.
 */
package com.example.iptvlibrary.TO

import com.example.iptvlibrary.DO.AssetDO
import com.example.iptvlibrary.DO.PlaylistDO
import com.example.iptvlibrary.DO.SerieDO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.google.gson.Gson
import java.io.Serializable
import java.util.UUID

/**
 * The primary constructor is the only one that takes an explicit id. Each argument is copied into
 * a property of the same name, so every scalar field can be reassigned after construction.
 */
class PlaylistTO(
    id: String,
    xtreamId: String? = null,
    name: String? = null,
    desc: String? = null,
    iconUrl: String? = null,
    isSystemIcon: Boolean = false,
    isProtected: Boolean = false,
    type: Type = Type.LIVE,
    sort: Int = 0,
    providerID: String? = null,
    series: ArrayList<SerieTO> = arrayListOf(),
    assets: ArrayList<AssetTO> = arrayListOf()
) :
    Serializable {
    var id = id
    var xtreamId = xtreamId
    var name = name
    var desc = desc
    var iconUrl = iconUrl
    var isSystemIcon = isSystemIcon
    var isProtected = isProtected
    var type = type
    var sort = sort
    var providerID = providerID
    /**
     * series and assets are read-only references, but the lists themselves can be modified. Both
     * the PlaylistDO constructor and the copy constructor leave them as fresh empty lists. Their
     * contents are read separately through loadSeries and loadAssets.
     */
    val series = series
    val assets = assets

    enum class Type(val value: Int) {
        LIVE(1), MOVIE(2), SERIES(3);

        companion object {
            /**
             * Turns the stored integer back into a Type. Any value other than 1, 2 or 3 (for
             * example 0 or 7) becomes LIVE instead of failing.
             */
            internal fun getType(value: Int): Type {
                return when (value) {
                    1 -> LIVE
                    2 -> MOVIE
                    3 -> SERIES
                    else -> LIVE
                }
            }
        }
    }

    /**
     * Builds a playlist with a new random UUID string as its id. A playlist therefore has an id
     * before it is ever saved, and save later replaces it with the id of the stored record.
     */
    constructor(
        xtreamId: String? = null,
        name: String? = null,
        desc: String? = null,
        iconUrl: String? = null,
        isSystemIcon: Boolean = false,
        isProtected: Boolean = false,
        type: Type = Type.LIVE,
        sort: Int = 0,
        providerID: String? = null,
        series: ArrayList<SerieTO> = arrayListOf(),
        assets: ArrayList<AssetTO> = arrayListOf()
    ) : this(
        id = UUID.randomUUID().toString(),
        xtreamId = xtreamId,
        name = name,
        desc = desc,
        iconUrl = iconUrl,
        isSystemIcon = isSystemIcon,
        isProtected = isProtected,
        type = type,
        sort = sort,
        providerID = providerID,
        series = series,
        assets = assets
    )

    /**
     * this() resolves to the all-defaults secondary constructor, so a random UUID is generated
     * first and then overwritten with the stored id. The stored integer type goes through getType,
     * and providerID stays null when the record has no provider.
     */
    constructor(playlistDo: PlaylistDO) : this() {
        id = playlistDo.id
        xtreamId = playlistDo.xtreamId
        name = playlistDo.name
        desc = playlistDo.desc
        iconUrl = playlistDo.iconUrl
        isSystemIcon = playlistDo.isSystemIcon
        isProtected = playlistDo.isProtected
        type = Type.getType(playlistDo.type)
        sort = playlistDo.sort
        providerID = playlistDo.provider?.id
    }

    /**
     * Copies only the scalar fields, so the copy has its own empty series and assets lists.
     * Reassigning a field on the copy does not affect the source object.
     */
    constructor(playlistTO: PlaylistTO) : this() {
        id = playlistTO.id
        xtreamId = playlistTO.xtreamId
        name = playlistTO.name
        desc = playlistTO.desc
        iconUrl = playlistTO.iconUrl
        isSystemIcon = playlistTO.isSystemIcon
        isProtected = playlistTO.isProtected
        type = playlistTO.type
        sort = playlistTO.sort
        providerID = playlistTO.providerID
    }

    companion object {
        fun showActiveLivePlaylist(): ArrayList<PlaylistTO> {
            var result: ArrayList<PlaylistTO> = arrayListOf()
            // If no Realm can be obtained, the empty list is returned and no query runs. A null
            // result from PlaylistDO also leaves the list empty.
            val realm = RealmInit.getRealm() ?: return result
            PlaylistDO.showActiveLivePlaylist(realm)?.let {
                result = PlaylistDO.convertToPlaylistsTO(it)
            }
            realm.close()
            return result
        }

        fun showActiveMoviePlaylist(): ArrayList<PlaylistTO> {
            var result: ArrayList<PlaylistTO> = arrayListOf()
            val realm = RealmInit.getRealm() ?: return result
            PlaylistDO.showActiveMoviePlaylist(realm)?.let {
                result = PlaylistDO.convertToPlaylistsTO(it)
            }
            realm.close()
            return result
        }

        fun showActiveSeriePlaylist(): ArrayList<PlaylistTO> {
            var result: ArrayList<PlaylistTO> = arrayListOf()
            val realm = RealmInit.getRealm() ?: return result
            PlaylistDO.showActiveSeriePlaylist(realm)?.let {
                result = PlaylistDO.convertToPlaylistsTO(it)
            }
            realm.close()
            return result
        }

        /**
         * A null result from PlaylistDO.filterByName is turned into an empty list before
         * conversion, so the caller always gets a list.
         */
        fun filterByName(searchTerm: String): ArrayList<PlaylistTO> {
            val realm = RealmInit.getRealm() ?: return arrayListOf()
            val res = PlaylistDO.convertToPlaylistsTO(
                PlaylistDO.filterByName(
                    searchTerm,
                    realm
                ) ?: emptyList()
            )
            realm.close()
            return res
        }

        fun filterLivePlaylistsByName(searchTerm: String): ArrayList<PlaylistTO> {
            val realm = RealmInit.getRealm() ?: return arrayListOf()
            val res = PlaylistDO.convertToPlaylistsTO(
                PlaylistDO.filterLivePlaylistsByName(
                    searchTerm,
                    realm
                ) ?: emptyList()
            )
            realm.close()
            return res
        }

        fun filterSeriesPlaylistsByName(searchTerm: String): ArrayList<PlaylistTO> {
            val realm = RealmInit.getRealm() ?: return arrayListOf()
            val res = PlaylistDO.convertToPlaylistsTO(
                PlaylistDO.filterSeriesPlaylistsByName(
                    searchTerm,
                    realm
                ) ?: emptyList()
            )
            realm.close()
            return res
        }

        /**
         * This overload narrows the name search to one Type and passes it through to PlaylistDO.
         */
        fun filterByName(searchTerm: String, type: Type): ArrayList<PlaylistTO> {
            val realm = RealmInit.getRealm() ?: return arrayListOf()
            val res =
                PlaylistDO.convertToPlaylistsTO(
                    PlaylistDO.filterByName(
                        searchTerm,
                        type,
                        realm
                    ) ?: emptyList()
                )
            realm.close()
            return res
        }

        /**
         * Unlike the public filters, this passes the PlaylistDO result to convertToPlaylistsTO
         * with no null fallback.
         */
        private fun filterPlaylistsByName(
            searchTerm: String,
            type: Type
        ): ArrayList<PlaylistTO> {
            val realm = RealmInit.getRealm() ?: return arrayListOf()
            val res = PlaylistDO.convertToPlaylistsTO(
                PlaylistDO.filterPlaylistsByName(
                    searchTerm,
                    type,
                    realm
                )
            )
            realm.close()
            return res
        }

        /**
         * The given TOs are converted to Realm objects inside the same Realm, with null as the
         * second argument. They are passed to PlaylistDO.addToFavorite together with the starting
         * sort value, and the returned records are converted back to TOs.
         */
        fun addToFavorite(playlists: List<PlaylistTO>, sort: Int): ArrayList<PlaylistTO> {
            val realm = RealmInit.getRealm() ?: return arrayListOf()
            val res = PlaylistDO.convertToPlaylistsTO(
                PlaylistDO.addToFavorite(
                    PlaylistDO.convertToPlaylistsDO(playlists, null, realm),
                    sort,
                    realm
                )
            )
            realm.close()
            return res
        }

        /**
         * Returns false in two cases: when no Realm is available, and when no stored playlist has
         * playlist.id. Only the id of the given object is used for the lookup.
         */
        fun assetExist(playlist: PlaylistTO, assetId: String): Boolean {
            val realm = RealmInit.getRealm() ?: return false
            var res =
                PlaylistDO.getFromID(playlist.id, realm)?.assetExist(assetId, realm) ?: false
            realm.close()
            return res
        }

        /**
         * Any exception Gson throws while parsing is swallowed, and the result stays null. Callers
         * cannot tell malformed JSON apart from a null input.
         */
        fun decodeFromJson(json: String?): PlaylistTO? {
            var res: PlaylistTO? = null
            try {
                res = Gson().fromJson(
                    json, PlaylistTO::class.java
                )
            } catch (e: Exception) {
            }
            return res
        }

        fun deleteAllFavorites() {
            val realm = RealmInit.getRealm() ?: return
            PlaylistDO.deleteAllFavorites(realm)
            realm.close()
        }

        fun deletePlaylist(id: String) {
            val realm = RealmInit.getRealm() ?: return
            PlaylistDO.deletePlaylist(id, realm)
            realm.close()
        }

        fun deletePlaylists(playlistTOS: List<PlaylistTO>) {
            val realm = RealmInit.getRealm() ?: return
            PlaylistDO.deletePlaylists(playlistTOS, realm)
            realm.close()
        }

        /**
         * A null result from PlaylistDO.getAll becomes an empty list. The same handling is
         * repeated in the favorite, live, movie and series getters below.
         */
        fun getAll(): ArrayList<PlaylistTO> {
            val realm = RealmInit.getRealm() ?: return arrayListOf()
            val res = PlaylistDO.getAll(realm)?.let {
                PlaylistDO.convertToPlaylistsTO(it)
            } ?: arrayListOf()
            realm.close()
            return res
        }

        fun getAllFavoriteLives(): ArrayList<PlaylistTO> {
            val realm = RealmInit.getRealm() ?: return arrayListOf()
            val res = PlaylistDO.getAllFavoriteLives(realm)?.let {
                PlaylistDO.convertToPlaylistsTO(it)
            } ?: arrayListOf()
            realm.close()
            return res
        }

        fun getAllFavoriteMovies(): ArrayList<PlaylistTO> {
            val realm = RealmInit.getRealm() ?: return arrayListOf()
            val res = PlaylistDO.getAllFavoriteMovies(realm)?.let {
                PlaylistDO.convertToPlaylistsTO(it)
            } ?: arrayListOf()
            realm.close()
            return res
        }

        fun getAllFavoriteSeries(): ArrayList<PlaylistTO> {
            val realm = RealmInit.getRealm() ?: return arrayListOf()
            val res = PlaylistDO.getAllFavoriteSeries(realm)?.let {
                PlaylistDO.convertToPlaylistsTO(it)
            } ?: arrayListOf()
            realm.close()
            return res
        }

        fun getAllFavorites(): ArrayList<PlaylistTO> {
            val realm = RealmInit.getRealm() ?: return arrayListOf()
            val res = PlaylistDO.getAllFavorites(realm)?.let {
                PlaylistDO.convertToPlaylistsTO(it)
            } ?: arrayListOf()
            realm.close()
            return res
        }

        fun getAllLives(): ArrayList<PlaylistTO> {
            val realm = RealmInit.getRealm() ?: return arrayListOf()
            val res = PlaylistDO.getAllLives(realm)?.let {
                PlaylistDO.convertToPlaylistsTO(it)
            } ?: arrayListOf()
            realm.close()
            return res
        }

        fun getAllMovies(): ArrayList<PlaylistTO> {
            val realm = RealmInit.getRealm() ?: return arrayListOf()
            val res = PlaylistDO.getAllMovies(realm)?.let {
                PlaylistDO.convertToPlaylistsTO(it)
            } ?: arrayListOf()
            realm.close()
            return res
        }

        fun getAllSeries(): ArrayList<PlaylistTO> {
            val realm = RealmInit.getRealm() ?: return arrayListOf()
            val res = PlaylistDO.getAllSeries(realm)?.let {
                PlaylistDO.convertToPlaylistsTO(it)
            } ?: arrayListOf()
            realm.close()
            return res
        }

        /**
         * The count comes from loading and converting every asset of the playlist. loadAssets
         * opens and closes its own Realm, and an unknown id or a missing Realm gives 0.
         */
        fun getAssetsCount(id: String): Int {
            return loadAssets(id).count()
        }

        /**
         * Returns 0 when no Realm is available, without calling PlaylistDO.getCount.
         */
        fun getCount(): Int {
            var result = 0
            val realm = RealmInit.getRealm() ?: return 0
            result = PlaylistDO.getCount(realm)
            realm.close()
            return result
        }

        /**
         * The returned object comes from the PlaylistDO constructor, so its series and assets
         * lists are empty.
         */
        fun getFromID(id: String): PlaylistTO? {
            val realm = RealmInit.getRealm() ?: return null
            val res =
                PlaylistDO.getFromID(id, realm)?.let { PlaylistTO(it) }
            realm.close()
            return res
        }

        fun getFromIDS(ids: List<String>): ArrayList<PlaylistTO> {
            val realm = RealmInit.getRealm() ?: return arrayListOf()
            val res = PlaylistDO.convertToPlaylistsTO(PlaylistDO.getFromIDS(ids, realm))
            realm.close()
            return res
        }

        /**
         * Same as the single-argument overload, but maxElements is passed to PlaylistDO.getFromIDS
         * to limit the lookup.
         */
        fun getFromIDS(ids: List<String>, maxElements: Int): ArrayList<PlaylistTO> {
            val realm = RealmInit.getRealm() ?: return arrayListOf()
            val res = PlaylistDO.convertToPlaylistsTO(
                PlaylistDO.getFromIDS(
                    ids,
                    maxElements,
                    realm
                )
            )
            realm.close()
            return res
        }

        /**
         * Returns 0 when no Realm is available. That value cannot be told apart from a real
         * maximum sort of 0.
         */
        fun getMaxSortAllFavorite(): Int {
            val realm = RealmInit.getRealm() ?: return 0
            var result = PlaylistDO.getMaxSortAllFavorite(realm)
            realm.close()
            return result
        }

        fun getMaxSortFavoriteLive(): Int {
            val realm = RealmInit.getRealm() ?: return 0
            var result = PlaylistDO.getMaxSortFavoriteLive(realm)
            realm.close()
            return result
        }

        fun getMaxSortFavoriteMovies(): Int {
            val realm = RealmInit.getRealm() ?: return 0
            var result = PlaylistDO.getMaxSortFavoriteMovies(realm)
            realm.close()
            return result
        }

        fun getMaxSortFavoriteSeries(): Int {
            val realm = RealmInit.getRealm() ?: return 0
            var result = PlaylistDO.getMaxSortFavoriteSeries(realm)
            realm.close()
            return result
        }

        fun getSeriesCount(id: String): Int {
            return loadSeries(id).count()
        }

        /**
         * The Realm results are converted with AssetDO.convertToChannelsTO before the Realm is
         * closed. A null result becomes an empty list.
         */
        fun loadAssets(id: String): ArrayList<AssetTO> {
            val realm = RealmInit.getRealm() ?: return arrayListOf()
            val res = PlaylistDO.loadAssets(
                id,
                realm
            )?.let { AssetDO.convertToChannelsTO(it) } ?: arrayListOf()
            realm.close()
            return res
        }

        /**
         * Mirrors loadAssets, using SerieDO.convertToSerieTO. A null result becomes an empty list.
         */
        fun loadSeries(id: String): ArrayList<SerieTO> {
            val realm = RealmInit.getRealm() ?: return arrayListOf()
            val res = PlaylistDO.loadSeries(
                id,
                realm
            )?.let { SerieDO.convertToSerieTO(it) } ?: arrayListOf()
            realm.close()
            return res
        }

        /**
         * Each playlist is copied with the copy constructor before PlaylistDO.move receives the
         * list. Changes made to those elements therefore never reach the caller's objects.
         */
        fun moveDO(playlists: List<PlaylistTO>, from: Int, to: Int) {
            val realm = RealmInit.getRealm() ?: return
            var newItems: ArrayList<PlaylistTO> = arrayListOf()
            playlists.forEach {
                newItems.add(PlaylistTO(it))
            }
            PlaylistDO.move(newItems, from, to, realm)
            realm.close()
        }

        // Moves the item at "from" to "to", shifting the items in between and adjusting their sort values
        fun moveTO(playlists: MutableList<PlaylistTO>, from: Int, to: Int) {
            // Moving up: each item between to and from-1 shifts one slot down and its sort rises
            // by one. For example, with A,B,C,D at sorts 0 to 3, from=3 and to=1 give A,D,B,C at
            // sorts 0 to 3. The result matches positions only if each sort equalled its index
            // beforehand, because fromChannel.sort is set to the index itself.
            if (to < from) {
                val fromChannel = playlists[from]
                for (j in from downTo to + 1) {
                    playlists[j - 1].sort += 1
                    playlists[j] = playlists[j - 1]
                }
                fromChannel.sort = to
                playlists[to] = fromChannel
            } else if (to > from) {
                // Moving down: each item between from+1 and to shifts one slot up and its sort
                // drops by one. For example, A,B,C at sorts 0,1,2 with from=0 and to=2 give B,C,A
                // at sorts 0,1,2. When from equals to, neither branch runs and the list is
                // untouched.
                val fromChannel = playlists[from]
                for (j in from until to) {
                    playlists[j + 1].sort -= 1
                    playlists[j] = playlists[j + 1]
                }
                fromChannel.sort = to
                playlists[to] = fromChannel
            }
        }

        /**
         * PlaylistDO.save is called with null as its second argument. The id of the saved result
         * is written back onto the caller's object, so later calls use the stored id. Without a
         * Realm, nothing is saved and the argument is left unchanged.
         */
        fun save(playlist: PlaylistTO): PlaylistTO? {
            val realm = RealmInit.getRealm()
            realm?.let {
                val saved = PlaylistDO.save(playlist, null, it)
                playlist.id = saved.id
                it.close()
                return saved
            }
            return null
        }

        /**
         * Passes the list as given to PlaylistDO.updateSort, typically after moveTO has rewritten
         * the sort values.
         */
        fun updateSort(playlists: List<PlaylistTO>) {
            val realm = RealmInit.getRealm() ?: return
            PlaylistDO.updateSort(
                playlists,
                realm
            )
            realm.close()
        }
    }

    /**
     * Gson serializes the current series and assets lists along with the scalar fields.
     * decodeFromJson is the matching reader.
     */
    fun toJson(): String {
        return Gson().toJson(this)
    }
}
