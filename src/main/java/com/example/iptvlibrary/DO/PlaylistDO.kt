/*
 * Stores IPTV playlists as Realm objects and keeps their queries, saves, reordering, favorites and
 * deletes in the companion object. Writes take a PlaylistTO and turn it into a PlaylistDO through
 * the secondary constructor, which also resolves the provider M3uFileDO. The DO is then copied
 * into Realm, and the DO's id is written back into the TO. A playlist whose provider is null
 * counts as a user favorite: addToFavorite creates such copies and the favorite getters select
 * them by that null. Grid order lives in the sort field, which the save paths assign per type and
 * which move and updateSort shift.
 */
package com.example.iptvlibrary.DO

import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.realm.RealmStack
import com.example.iptvlibrary.xtream.XtreamLogger
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.Sort
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlin.math.min

/**
 * Implements Updatable so that save can overwrite the fields of an already stored row in place
 * through clone.
 */
class PlaylistDO : RealmObject, Updatable {
    /**
     * Primary key: the UpdatePolicy.ALL writes below replace any stored row with the same id, so a
     * TO that reuses an id updates that row and adds no duplicate.
     */
    @PrimaryKey
    public override var id: String

    /**playlist xtream id**/
    public var xtreamId: String? = null

    /** playlist name  **/
    public var name: String? = null

    /** playlist description  **/
    public var desc: String? = null

    /** playlist iconUrl **/
    public var iconUrl: String? = null

    /** playlist isSystemIcon **/
    public var isSystemIcon: Boolean = false

    /** playlist isProtected **/
    public var isProtected: Boolean = false

    /** playlist type (e.g:live, movies, series ) **/
    public var type: Int = 0

    /** playlist sort to determine order in grid **/
    public var sort: Int = 0

    /** playlist provider **/
    public var provider: M3uFileDO? = null

    /**
     * Realm needs this no-argument constructor. A fresh object gets a random UUID and the LIVE
     * type, and the TO constructor then overwrites both.
     */
    public constructor() {
        id = UUID.randomUUID().toString()
        type = PlaylistTO.Type.LIVE.value
    }

    /**
     * Copies every TO value, id included, so a TO that already carries a stored id maps onto that
     * row. The provider is the given m3uFileDO; when none is passed, it is looked up by the TO's
     * providerID.
     */
    constructor(playlistTo: PlaylistTO, m3uFileDO: M3uFileDO? = null, realm: Realm) : this() {
        id = playlistTo.id
        xtreamId = playlistTo.xtreamId
        desc = playlistTo.desc
        name = playlistTo.name
        iconUrl = playlistTo.iconUrl
        isSystemIcon = playlistTo.isSystemIcon
        isProtected = playlistTo.isProtected
        type = playlistTo.type.value
        sort = playlistTo.sort

        if (m3uFileDO != null)
            provider = m3uFileDO
        else
            provider = M3uFileDO.getLatestFromID(playlistTo.providerID ?: "", realm)
    }

    /**
     * Checks the given asset id only against assets linked to this playlist's own id, not all
     * assets. The emptiness check short-circuits, so a playlist without assets runs no second
     * query.
     */
    fun assetExist(id: String, realm: Realm): Boolean {
        val assets = loadAssets(this.id, realm)
        return assets != null && !assets.isEmpty() && assets.query("id == $0", id).first().find() != null
    }

    // copies every value except id and provider
    override fun clone(updatable: Updatable) {
        // Any other Updatable is ignored without error, and this object stays unchanged.
        if (updatable is PlaylistDO) {
            xtreamId = updatable.xtreamId
            desc = updatable.desc
            name = updatable.name
            iconUrl = updatable.iconUrl
            isSystemIcon = updatable.isSystemIcon
            isProtected = updatable.isProtected
            type = updatable.type
            sort = updatable.sort
        }
    }

    public companion object {
        const val DEFAULT_NAME = "Default Playlist"

        /**
         * Covers every type, favorites included, ordered by ascending sort.
         */
        fun getAll(realm: Realm): RealmResults<PlaylistDO>? {
            return RealmStack(realm).realm.query(PlaylistDO::class).sort("sort", Sort.ASCENDING)
                .find()
        }

        /**
         * key must name a PlaylistDO field, because Realm's sort resolves it by name.
         */
        fun getAll(key: String, mode: Sort, realm: Realm): RealmResults<PlaylistDO>? {
            return RealmStack(realm).realm.query(PlaylistDO::class).sort(key, mode).find()
        }

        /**
         * Filters on the stored int of the type, then orders by sort. The type-specific getters,
         * counts and favorite helpers below all build on this query.
         */
        fun getAll(type: PlaylistTO.Type, realm: Realm): RealmResults<PlaylistDO>? {
            return RealmStack(realm).realm.query(PlaylistDO::class, "type == $0", type.value)
                .sort("sort", Sort.ASCENDING)
                .find()
        }

        /**
         * Falls back to 0 when the query returns null.
         */
        fun getCount(type: PlaylistTO.Type, realm: Realm): Int {
            return getAll(type, realm)?.size ?: 0
        }

        // number of stored playlists
        fun getCount(realm: Realm): Int {
            return RealmStack(realm).realm.query(PlaylistDO::class).find().size
        }

        /**
         * Narrows the LIVE playlists to those whose provider has isActiv set and applies the sort
         * again on the narrowed results. The series and movie variants work the same way.
         */
        fun showActiveLivePlaylist(realm: Realm): RealmResults<PlaylistDO>? {
            return getAll(PlaylistTO.Type.LIVE, realm)?.query("provider.isActiv == $0", true)
                ?.sort("sort", Sort.ASCENDING)?.find()
        }

        fun showActiveSeriePlaylist(realm: Realm): RealmResults<PlaylistDO>? {
            return getAll(PlaylistTO.Type.SERIES, realm)?.query("provider.isActiv == $0", true)
                ?.sort("sort", Sort.ASCENDING)?.find()
        }

        fun showActiveMoviePlaylist(realm: Realm): RealmResults<PlaylistDO>? {
            return getAll(PlaylistTO.Type.MOVIE, realm)?.query("provider.isActiv == $0", true)
                ?.sort("sort", Sort.ASCENDING)?.find()
        }

        /******************* STATIC SAVE FUNCTIONS *******************/

        fun saveMultiple(
            playlistTOS: ArrayList<PlaylistTO>,
            m3uFileDO: M3uFileDO?,
            realm: Realm
        ): ArrayList<PlaylistTO> {

            // Every DO is built in memory first, so the single write below copies them all in one
            // transaction.
            val generatedPlaylistsDO = arrayListOf<PlaylistDO>()

            //save in memory
            var savedLiveCount: Int = 0
            var savedMovieCount: Int = 0
            var savedSerieCount: Int = 0
            // SERIES and LIVE keep their own counters, and every other type shares the movie
            // counter, so sort restarts at 0 per type: types LIVE, SERIES, LIVE, MOVIE get sorts
            // 0, 0, 1, 0.
            for (playlistTO in playlistTOS) {
                if (playlistTO.type == PlaylistTO.Type.SERIES) {
                    playlistTO.sort = savedSerieCount++
                } else if (playlistTO.type == PlaylistTO.Type.LIVE) {
                    playlistTO.sort = savedLiveCount++
                } else {
                    playlistTO.sort = savedMovieCount++
                }

                // Passing m3uFileDO spares a provider lookup per TO; with null, each DO looks its
                // provider up by the TO's providerID.
                val playlistDO = PlaylistDO(playlistTO, m3uFileDO, realm)
                generatedPlaylistsDO.add(playlistDO)

                // The caller's TOs are changed in place, so the returned list is the same list,
                // now carrying ids and sorts.
                playlistTO.id = playlistDO.id
            }

            //save in realm
            try {
                // One transaction for all DOs: if any copy throws, none of them is kept. The
                // exception is dropped and the TOs are still returned with their new ids.
                realm.writeBlocking {
                    for (m3UFile in generatedPlaylistsDO) copyToRealm(m3UFile, UpdatePolicy.ALL)
                }
            } catch (ex: Exception) {

            }

            return playlistTOS
        }

        fun saveMultipleWithXtreamId(
            playlistTOS: List<PlaylistTO>,
            m3uFileDO: M3uFileDO?,
            playlistType: PlaylistTO.Type,
            logger: XtreamLogger,
            realm: Realm
        ): Map<String, PlaylistTO> {

            // Unlike saveMultiple, this leaves sort as each TO already carries it.
            val generatedPlaylistsDO = arrayListOf<PlaylistDO>()
            // Maps xtreamId to TO. TOs without an xtreamId are still saved but left out of the
            // map, and a repeated xtreamId keeps the last TO seen.
            val xtreamPlaylistsTO = HashMap<String, PlaylistTO>()

            //save in memory
            var savedCount: Int = 0
            for (playlistTO in playlistTOS) {
                // Reports parse progress before each TO, counting from 0 up to size minus one.
                logger.parsingPlaylists(savedCount++, playlistTOS.size, playlistType)

                val playlistDO = PlaylistDO(playlistTO, m3uFileDO, realm)
                generatedPlaylistsDO.add(playlistDO)

                playlistTO.id = playlistDO.id

                try {
                    playlistTO.xtreamId?.let { xtreamPlaylistsTO[it] = playlistTO }
                } catch (ex: Exception) {

                }
            }

            //save in realm
            try {
                // Every chunk runs inside this one write transaction, so the chunks of 100 only
                // pace the progress logging. A failure rolls back all chunks and is printed, while
                // the map is still returned.
                realm.writeBlocking {
                    // Shadows the outer counter and restarts at 0 for the save phase.
                    var savedCount: Int = 0
                    val savedMax = 100
                    logger.savingPlaylists(savedCount, generatedPlaylistsDO.size, playlistType)
                    while (savedCount < generatedPlaylistsDO.size) {
                        val left = generatedPlaylistsDO.size - savedCount
                        val works = min(left, savedMax)
                        if (works == 0) //nothing left
                            break
                        // With 250 DOs, the chunks cover 0-99, 100-199 and 200-249. The logger
                        // gets 0 before the loop, then 0, 100 and 200, each after its chunk is
                        // copied and before the counter advances.
                        val list = generatedPlaylistsDO.subList(savedCount, savedCount + works)
                        for (playlistDO in list) copyToRealm(playlistDO, UpdatePolicy.ALL)
                        logger.savingPlaylists(savedCount, generatedPlaylistsDO.size, playlistType)

                        savedCount += works
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return xtreamPlaylistsTO
        }

        /**
         * Updates the playlist stored with this id, or inserts it when none is. An update keeps
         * provider and id because clone skips them. Errors are swallowed and the TO is returned
         * with its id set.
         */
        fun save(playlistTo: PlaylistTO, m3uFileDO: M3uFileDO?, realm: Realm): PlaylistTO {

            try {
                // Building the DO first gives the TO its final id and resolves the provider before
                // any write starts.
                val playlistDO = PlaylistDO(playlistTo, m3uFileDO, realm)
                playlistTo.id = playlistDO.id

                // resolve the latest stored version of the playlist
                val stack = RealmStack(realm)
                // An object found outside a transaction cannot be changed, so a copy that can be
                // edited must come from findLatest inside a write.
                val storedPlaylist = stack.realm.query(PlaylistDO::class, "id == $0", playlistDO.id).first().find()
                var latestPlaylist: PlaylistDO? = null
                stack.realm.writeBlocking {
                    latestPlaylist = storedPlaylist?.let { findLatest(it) }
                }

                val newChannels = latestPlaylist
                // The copy from the first write belongs to that transaction, so it is resolved
                // again here before clone changes it. When no row exists, the new DO is inserted
                // together with its provider.
                stack.realm.writeBlocking {
                    newChannels?.let { findLatest(it) }?.clone(playlistDO)
                        ?: copyToRealm(playlistDO, UpdatePolicy.ALL)
                }
            } catch (ex: Exception) {

            }

            return playlistTo
        }

        fun get(playlistTo: PlaylistTO, realm: Realm): PlaylistDO? {
            return getFromID(playlistTo.id, realm)
        }

        /**
         * Selects by each TO's sort value in the inclusive range, not by list position, and keeps
         * the list's order; move relies on both.
         */
        private fun get(playlists: List<PlaylistTO>, indexFrom: Int, indexTo: Int): List<PlaylistTO> {
            return playlists.filter { it.sort in indexFrom..indexTo }
        }

        /**
         * Renumbers sort to match list position, then saves each TO through save, each in its own
         * writes.
         */
        fun updateSort(playlistsTO: List<PlaylistTO>, realm: Realm) {

            for ((index, playlistTO) in playlistsTO.withIndex()) {
                playlistTO.sort = index
            }

            // The provider comes from the first TO's providerID and is used for all of them.
            // Because save's update path skips provider, it only matters for TOs not yet stored.
            // An empty list saves nothing.
            val m3uFile = if (playlistsTO.isNotEmpty()) M3uFileDO.getLatestFromID( playlistsTO.get(0).providerID ?: "", realm) else null
            playlistsTO.forEach { playlistTO ->
                PlaylistDO.save(playlistTO, m3uFile, realm)
            }
        }

        fun filterPlaylistsByName(
            searchTerm: String,
            playlistType: PlaylistTO.Type,
            realm: Realm
        ): RealmResults<PlaylistDO> {
            // Keeps playlists with an active provider or with none, so favorites are searched too.
            // The name match is a case-insensitive substring, and the results are not sorted.
            return realm.query(
                PlaylistDO::class,
                "provider.isActiv == true OR provider == null"
            )
                .query("type == $0 AND name CONTAINS[c] $1", playlistType.value, searchTerm)
                .find()
        }

        /**
         * Searches every type and favorites case-insensitively and orders the hits by name.
         */
        fun filterByName(searchTerm: String, realm: Realm): RealmResults<PlaylistDO>? {
            return realm.query(
                PlaylistDO::class, "name CONTAINS[c] $0", searchTerm
            ).sort("name", Sort.ASCENDING).find()
        }

        /**
         * Applies the name filter on top of the type query and reorders by name, which replaces
         * the sort order.
         */
        fun filterByName(searchTerm: String, type: PlaylistTO.Type, realm: Realm): RealmResults<PlaylistDO>? {
            return getAll(type, realm)?.query("name CONTAINS[c] $0", searchTerm)?.sort("name", Sort.ASCENDING)?.find()
        }

        fun filterLivePlaylistsByName(
            searchTerm: String,
            realm: Realm
        ): RealmResults<PlaylistDO>? {
            return filterPlaylistsByName(searchTerm, PlaylistTO.Type.LIVE, realm)
        }

        fun filterSeriesPlaylistsByName(
            searchTerm: String,
            realm: Realm
        ): RealmResults<PlaylistDO>? {
            return filterPlaylistsByName(searchTerm, PlaylistTO.Type.SERIES, realm)
        }

        /**
         * Case-insensitive exact name match across every type, favorites included.
         */
        fun exist(name: String, realm: Realm): Boolean {
            return realm.query(
                PlaylistDO::class, "name ==[c] $0", name
            ).first().find() != null
        }

        /**
         * Returns the first case-insensitive match; the query sets no sort to choose among
         * duplicate names.
         */
        fun getByName(name: String, realm: Realm): PlaylistDO? {
            return realm.query(
                PlaylistDO::class, "name ==[c] $0", name
            ).first().find()
        }

        /**
         * Returns the next free slot among all favorites: the highest sort plus one, or 0 when
         * there are none.
         */
        fun getMaxSortAllFavorite(realm: Realm): Int {
            val lastPlaylist = getAllFavorites(realm)?.maxByOrNull { it.sort }
            return if (lastPlaylist != null) lastPlaylist.sort + 1 else 0
        }

        /**
         * Returns the highest sort itself, not the next slot, and gives 0 both when nothing is
         * stored and when the highest sort is 0. The typed variant below behaves the same within
         * one type.
         */
        fun getMaxSort(realm: Realm): Int {
            val lastPlaylist = getAll(realm)?.maxByOrNull { it.sort }
            return lastPlaylist?.sort ?: 0
        }


        fun getMaxSort(type: PlaylistTO.Type, realm: Realm): Int {
            val lastPlaylist = getAll(type, realm)?.maxByOrNull { it.sort }
            return lastPlaylist?.sort ?: 0
        }

        /**
         * The row is read outside any transaction; getLatestFromID gives a copy that can be
         * changed in a write.
         */
        fun getFromID(id: String, realm: Realm): PlaylistDO? {
            return realm.query(
                PlaylistDO::class, "id == $0", id
            ).first().find()
        }

        /**
         * Looks each id up separately and skips ids with no row, so the result can be shorter than
         * ids and keeps their order.
         */
        fun getFromIDS(ids: List<String>, realm: Realm): List<PlaylistDO> {
            val stack = RealmStack(realm)
            val result = ArrayList<PlaylistDO>()
            var checkedCount = 0
            for (id in ids) {
                val item = stack.realm.query(PlaylistDO::class, "id == $0", id).first().find()
                if (item != null)
                    result.add(item)

                checkedCount++
                if (checkedCount > Int.MAX_VALUE - 1)
                    break
            }
            return result
        }

        /**
         * maxElements limits the ids checked, not the items found: with maxElements 3 and ids a,
         * missing, b, c, it checks a, missing and b and returns two playlists. A value of 0 or
         * less still checks the first id, because the limit is tested after the count rises.
         */
        fun getFromIDS(ids: List<String>, maxElements: Int, realm: Realm): List<PlaylistDO> {
            val stack = RealmStack(realm)
            val result = ArrayList<PlaylistDO>()
            var checkedCount = 0
            for (id in ids) {
                val item = stack.realm.query(PlaylistDO::class, "id == $0", id).first().find()
                if (item != null)
                    result.add(item)

                checkedCount++
                if (checkedCount > maxElements - 1)
                    break
            }
            return result
        }

        /**
         * Follows the playlist link on AssetDO, so only assets tied to this id are loaded, active
         * or not, in ascending sort. loadSeries does the same for SerieDO.
         */
        fun loadAssets(id: String, realm: Realm): RealmResults<AssetDO>? {
            return realm.query(
                AssetDO::class, "playlist.id == $0", id
            ).sort("sort", Sort.ASCENDING).find()
        }

        fun loadSeries(id: String, realm: Realm): RealmResults<SerieDO>? {
            return realm.query(
                SerieDO::class, "playlist.id == $0", id
            ).sort("sort", Sort.ASCENDING).find()
        }


        /**
         * Copies each playlist as a favorite with a new UUID, no provider and sorts counting up
         * from sort, so the original rows stay untouched.
         */
        fun addToFavorite(playlists: List<PlaylistDO>, sort: Int, realm: Realm): List<PlaylistDO> {
            var currentAssetSort = sort

            //favorites
            val newFavoritePlaylists = arrayListOf<PlaylistDO>()
            val newFavoriteAssets = arrayListOf<AssetDO>()
            // Kept parallel to newFavoritePlaylists, so the n-th copy can find the original whose
            // content it takes over.
            var originalPlaylistIDs = arrayListOf<String>()

            for (playlist in playlists) {
                val newPlaylist = PlaylistDO()
                // clone copies everything except id and provider, which the next lines set.
                newPlaylist.clone(playlist)

                val originalId = playlist.id
                originalPlaylistIDs.add(originalId)

                newPlaylist.id = UUID.randomUUID().toString()
                newPlaylist.provider = null
                newPlaylist.sort = currentAssetSort++

                newFavoritePlaylists.add(newPlaylist)
            }
            // The playlist copies are written first, so each one exists in Realm before assets are
            // pointed at it. Any exception from here on is dropped, and the copies are returned
            // anyway.
            try {
                //in realm
                realm.writeBlocking {
                    for (playlist in newFavoritePlaylists) copyToRealm(playlist, UpdatePolicy.ALL)
                }

                var sortCounter = 0

                for (playlist in newFavoritePlaylists) {

                    // getLatestFromID opens its own write, so this loop runs between the writes
                    // above and below and not inside them.
                    val newPlaylistSavedToRealm = PlaylistDO.getLatestFromID(playlist.id, realm)

                    // sortCounter rises in both branches, so it stays equal to the loop index over
                    // newFavoritePlaylists and picks the matching original id.
                    if (playlist.type != PlaylistTO.Type.SERIES.value) {

                        //get all assets to add to user favorites
                        val assetsPlaylistIds = originalPlaylistIDs.get(sortCounter++)

                        // The original's assets pass through TO form into
                        // addToFavoriteWithoutSave, which ties them to the stored copy. They are
                        // collected here and written in one transaction after the loop.
                        val assetsPlaylist = PlaylistDO.loadAssets(assetsPlaylistIds, realm)//active + inactive assets!

                        val _newFavoriteAssets = assetsPlaylist?.let { assets ->
                            AssetDO.convertToChannelsTO(assets)
                        } ?: arrayListOf()

                        //set category
                        newFavoriteAssets.addAll(AssetDO.addToFavoriteWithoutSave(_newFavoriteAssets, 0, newPlaylistSavedToRealm, null, realm))
                    } else {
                        // Series go to SerieDO.addToFavorite with the copy's id and are not part
                        // of the final write.
                        val serieIds = originalPlaylistIDs.get(sortCounter++)

                        val series = PlaylistDO.loadSeries(serieIds, realm)//active + inactive assets!

                        val _newSeries = series?.let { seriesList ->
                            SerieDO.convertToSerieTO(seriesList)
                        } ?: arrayListOf()

                        SerieDO.addToFavorite(_newSeries, playlist.id, realm)
                    }
                }

                //in realm
                realm.writeBlocking {
                    // Only assets are written here; if this write fails, the playlist copies from
                    // the first write stay without their assets.
                    for (asset in newFavoriteAssets) copyToRealm(asset, UpdatePolicy.ALL)
                }

            } catch (ex: Exception) {

            }
            return newFavoritePlaylists
        }


        /******************** FAVORITE HELPERS *******************/

        fun getMaxSortFavoriteLive(realm: Realm): Int {
            // Next free favorite slot within one type: the highest sort plus one, or 0 with none.
            // The series and movie variants work the same.
            val lastPlaylist = getAllFavoriteLives(realm)?.maxByOrNull { it.sort }
            return if (lastPlaylist != null) lastPlaylist.sort + 1 else 0
        }

        fun getMaxSortFavoriteSeries(realm: Realm): Int {
            val lastPlaylist = getAllFavoriteSeries(realm)?.maxByOrNull { it.sort }
            return if (lastPlaylist != null) lastPlaylist.sort + 1 else 0
        }

        fun getMaxSortFavoriteMovies(realm: Realm): Int {
            val lastPlaylist = getAllFavoriteMovies(realm)?.maxByOrNull { it.sort }
            return if (lastPlaylist != null) lastPlaylist.sort + 1 else 0
        }

        fun getAllFavorites(realm: Realm): RealmResults<PlaylistDO>? {
            // A null provider is what marks a favorite; sort with no order given sorts ascending.
            return RealmStack(realm).realm.query(PlaylistDO::class, "provider == $0", null).sort("sort").find()
        }

        fun getAllFavoriteLives(realm: Realm): RealmResults<PlaylistDO>? {
            return getAll(PlaylistTO.Type.LIVE, realm)?.query("provider == $0", null)
                ?.sort("sort")
                ?.find()
        }

        fun getAllFavoriteSeries(realm: Realm): RealmResults<PlaylistDO>? {
            return getAll(PlaylistTO.Type.SERIES, realm)?.query("provider == $0", null)
                ?.sort("sort")
                ?.find()
        }

        fun getAllFavoriteMovies(realm: Realm): RealmResults<PlaylistDO>? {
            return getAll(PlaylistTO.Type.MOVIE, realm)?.query("provider == $0", null)
                ?.sort("sort")
                ?.find()
        }


        /**
         * Passes the favorite assets, series and playlists together to RealmStack.deleteObjects,
         * with null where deletePlaylist passes a single playlist.
         */
        fun deleteAllFavorites(realm: Realm) {
            RealmStack(realm)
                .deleteObjects(
                    null,
                    AssetDO.getAllFavoriteAssets(realm),
                    SerieDO.getAllFavoriteSeries(realm),
                    getAllFavorites(realm)
                )
        }

        fun convertToPlaylistsTO(playlists: List<PlaylistDO>): ArrayList<PlaylistTO> {
            val playlistsTO = arrayListOf<PlaylistTO>()
            for (playlistDO in playlists) {
                // Each TO is built by PlaylistTO's constructor, in the same order as the DOs.
                playlistsTO.add(PlaylistTO(playlistDO))
            }
            return playlistsTO
        }

        /**
         * Every DO resolves its provider as in the constructor, which means one lookup per TO when
         * m3uFileDO is null. The DOs are returned unsaved.
         */
        fun convertToPlaylistsDO(playlistsTO: List<PlaylistTO>, m3uFileDO: M3uFileDO?, realm: Realm): ArrayList<PlaylistDO> {
            val playlistsDO = arrayListOf<PlaylistDO>()
            for (playlistTO in playlistsTO) {
                playlistsDO.add(PlaylistDO(playlistTO, m3uFileDO, realm))
            }
            return playlistsDO
        }


        fun deletePlaylists(playlists: List<PlaylistTO>, realm: Realm) {
            // Each id goes through its own deletePlaylist call.
            for (playlist in playlists)
                deletePlaylist(playlist.id, realm)
        }

        fun deleteSeriesAndAssets(id: String, realm: Realm) {
            //delete assets and series of the playlist, but keep the playlist
            val playlist = PlaylistDO.getFromID(id, realm)
            // An unknown id does nothing. Series are loaded only for SERIES playlists; other types
            // pass null for them.
            if (playlist != null) {
                val assets = loadAssets(playlist.id, realm)
                val series = if (playlist.type == PlaylistTO.Type.SERIES.value) loadSeries(playlist.id, realm) else null
                RealmStack(realm)
                    .deleteObjects(null, assets, series)
            }
        }

        /**
         * Removes the playlist together with its assets and, for SERIES playlists, its series. An
         * unknown id does nothing.
         */
        fun deletePlaylist(id: String, realm: Realm) {

            //delete playlist
            val playlistDO = PlaylistDO.getFromID(id, realm)
            if (playlistDO != null) {

                //delete assets
                val assets = loadAssets(playlistDO.id, realm)
                val series = if (playlistDO.type == PlaylistTO.Type.SERIES.value) loadSeries(playlistDO.id, realm) else null
                RealmStack(realm)
                    .deleteObjects(playlistDO, assets, series)
            }
        }


        // resolves the latest stored version of the playlist inside a write transaction
        fun getLatestFromID(id: String, realm: Realm): PlaylistDO? {
            // Returns null when no row has this id. Because it opens a write transaction, calling
            // it inside another write would open a second one.
            val stack = RealmStack(realm)
            val storedPlaylist = stack.realm.query(PlaylistDO::class, "id == $0", id).first().find()
            var latestPlaylist: PlaylistDO? = null
            stack.realm.writeBlocking {
                latestPlaylist = storedPlaylist?.let { findLatest(it) }
            }
            return latestPlaylist
        }


        /**
         * Moves the playlist at sort from to sort to by shifting the sorts in between by one. It
         * expects playlistsTO in ascending sort order, because the moved item is picked by its
         * position within the selected range.
         */
        fun move(
            playlistsTO: List<PlaylistTO>,
            from: Int,
            to: Int,
            realm: Realm
        ) {
            var affectedPlaylistsTO: List<PlaylistTO> = arrayListOf()
            var topPlaylistToUpdate: PlaylistTO? = null

            // An index equal to the size still passes this check; only larger indexes return
            // early.
            if (playlistsTO.size < from || playlistsTO.size < to)
                return

            // Moving up, from 3 to 1 with sorts 0 to 4: sorts 1, 2 and 3 become 2, 3 and 4, then
            // the last of them, formerly 3, is set to 1.
            if (to < from) {
                affectedPlaylistsTO = get(playlistsTO, to, from)
                topPlaylistToUpdate = affectedPlaylistsTO.get(affectedPlaylistsTO.size - 1)
                affectedPlaylistsTO.forEach { it.sort += 1 }
                topPlaylistToUpdate.sort = to
            }

            else if (to > from) {
                // Moving down, from 1 to 3: sorts 1, 2 and 3 become 0, 1 and 2, then the first,
                // formerly 1, is set to 3. When from equals to, neither branch runs and the write
                // gets empty lists.
                affectedPlaylistsTO = get(playlistsTO, from, to)
                topPlaylistToUpdate = affectedPlaylistsTO.get(0)
                affectedPlaylistsTO.forEach { it.sort -= 1 }
                topPlaylistToUpdate.sort = to
            }

            // Resolved before the write, since each getLatestFromID opens its own write; ids with
            // no stored row give null entries.
            val affectedPlaylistsDO = affectedPlaylistsTO.map { (PlaylistDO.getLatestFromID(it.id, realm)) as PlaylistDO? }

            // Only the sorts are written: building PlaylistDOs inside the write would open a
            // second write for their provider lookup.
            val playlistTOList = Ref.ObjectRef<List<PlaylistTO>>()
            playlistTOList.element = affectedPlaylistsTO
            realm.writeBlocking(MovePlaylistsWrite(ArrayList(affectedPlaylistsDO), playlistTOList))
        }


        fun getAllSeries(realm: Realm): RealmResults<PlaylistDO>? {
            return getAll(PlaylistTO.Type.SERIES, realm)
        }

        fun getAllLives(realm: Realm): RealmResults<PlaylistDO>? {
            return getAll(PlaylistTO.Type.LIVE, realm)
        }

        fun getAllMovies(realm: Realm): RealmResults<PlaylistDO>? {
            return getAll(PlaylistTO.Type.MOVIE, realm)
        }

        /**
         * Removes every asset, series and playlist, favorites included. It clears assets, then
         * series, then playlists, each in its own transaction with its own swallowed exception, so
         * a failed step does not stop the next.
         */
        fun deleteAll(realm: Realm) {
            val assetStack = RealmStack(realm)
            try {
                assetStack.realm.writeBlocking {
                    delete(query(AssetDO::class).find())
                }
            } catch (ex: Exception) {
            }

            val serieStack = RealmStack(realm)
            try {
                serieStack.realm.writeBlocking {
                    delete(query(SerieDO::class).find())
                }
            } catch (ex: Exception) {
            }

            val playlistStack = RealmStack(realm)
            try {
                playlistStack.realm.writeBlocking {
                    delete(query(PlaylistDO::class).find())
                }
            } catch (ex: Exception) {
            }
        }
    }
}
