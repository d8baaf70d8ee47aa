/*
 * AssetTO is a serializable copy of an AssetDO's fields that can be used without a database.
 * Linked playlist, provider and serie objects are kept only as id strings. The constructors build
 * an instance from a stored AssetDO, from another AssetTO, or from raw values, and create a random
 * UUID id when none is given. Each companion method gets a realm from RealmInit, returns an empty
 * or default value if there is none, calls AssetDO, converts the result and closes the realm
 * before returning. moveTO reorders a list in memory, and moveDO hands copies of a list to
 * AssetDO.move.
 */
package com.example.iptvlibrary.TO

import com.example.iptvlibrary.DO.AssetDO
import com.example.iptvlibrary.utils.StringParser
import com.example.iptvlibrary.utils.realm.RealmInit
import com.google.gson.Gson
import java.io.Serializable
import java.util.UUID

/**
 * All fields are mutable vars so that moveTO can change sort values in place, and the class is
 * Serializable so instances can travel through Java serialization as well as through the Gson
 * methods below.
 */
class AssetTO : Serializable {

    /**
     * id has no default, so every constructor must assign it: copied from a source object, passed
     * in, or a fresh UUID string.
     */
    var id: String
    var xtreamId: String? = null
    var name: String? = null
    var iconUrl: String? = null
    /**
     * moveTO keeps sort equal to the list index of each item it moves, for example an item moved
     * to index 1 gets sort 1.
     */
    var sort = 0
    var url: String? = null
    var year = 0

    var xmltvChannelID: String? = null
    /**
     * Two constructors derive this from xmltvChannelID with StringParser.getShortid; the others
     * copy it or take it as given, so it can disagree with xmltvChannelID.
     */
    var xmltvShortChannelID: String? = null

    var xmltvDisplay: String? = null
    var xmltvIconUrl: String? = null

    var isProtected = false
    var tmdbID = 0
    var tmdbRating = 0f
    var tmdbOverview: String? = null
    var tmdbData: String? = null
    var playerPosition: Long = 0
    var mediaLength: Long = 0

    var season = 0
    var episode = 0

    /**
     * The default is -1 in every constructor that does not copy or receive a value.
     */
    var downloadID = -1

    /**
     * These three ids are plain strings; when built from an AssetDO, a missing linked object gives
     * null instead of throwing.
     */
    var playlistID: String? = null
    var providerID: String? = null
    var serieID: String? = null

    /**
     * Scalar fields are copied directly; the playlist, provider and serie relations use safe calls
     * and are reduced to their id only.
     */
    constructor(assetDo: AssetDO) {
        id = assetDo.id
        xtreamId = assetDo.xtreamId
        name = assetDo.name
        iconUrl = assetDo.iconUrl
        sort = assetDo.sort
        url = assetDo.url
        year = assetDo.year

        xmltvChannelID = assetDo.xmltvChannelID
        xmltvShortChannelID = assetDo.xmltvShortChannelID
        xmltvDisplay = assetDo.xmltvDisplay
        xmltvIconUrl = assetDo.xmltvIconUrl

        isProtected = assetDo.isProtected
        tmdbID = assetDo.tmdbID
        tmdbData = assetDo.tmdbData
        tmdbRating = assetDo.tmdbRating
        tmdbOverview = assetDo.tmdbOverview

        playerPosition = assetDo.playerPosition
        mediaLength = assetDo.mediaLength

        season = assetDo.season
        episode = assetDo.episode

        downloadID = assetDo.downloadID

        playlistID = assetDo.playlist?.id
        providerID = assetDo.provider?.id
        serieID = assetDo.serie?.id
    }

    /**
     * This is a field-by-field copy; every field is a primitive or an immutable String, so
     * changing the copy's fields never affects the source, which moveDO relies on.
     */
    constructor(assetTO: AssetTO) {
        id = assetTO.id
        xtreamId = assetTO.xtreamId
        name = assetTO.name
        iconUrl = assetTO.iconUrl
        sort = assetTO.sort
        url = assetTO.url
        year = assetTO.year

        xmltvChannelID = assetTO.xmltvChannelID
        xmltvShortChannelID = assetTO.xmltvShortChannelID
        xmltvDisplay = assetTO.xmltvDisplay
        xmltvIconUrl = assetTO.xmltvIconUrl

        isProtected = assetTO.isProtected
        tmdbID = assetTO.tmdbID
        tmdbData = assetTO.tmdbData
        tmdbRating = assetTO.tmdbRating
        tmdbOverview = assetTO.tmdbOverview

        playerPosition = assetTO.playerPosition
        mediaLength = assetTO.mediaLength

        season = assetTO.season
        episode = assetTO.episode

        downloadID = assetTO.downloadID

        playlistID = assetTO.playlistID
        providerID = assetTO.providerID
        serieID = assetTO.serieID
    }

    // Generates a new random id
    constructor(
        xtreamId: String? = null,
        name: String? = null,
        iconUrl: String? = null,
        sort: Int = 0,
        url: String? = null,
        year: Int = 0,
        xmltvChannelID: String? = null,
        xmltvDisplay: String? = null,
        xmltvIconUrl: String? = null,
        isProtected: Boolean = false,
        tmdbID: Int = 0,
        tmdbRating: Float = 0f,
        tmdbOverview: String? = null,
        tmdbData: String? = null,
        playerPosition: Long = 0,
        mediaLength: Long = 0,
        season: Int = 0,
        episode: Int = 0,
        downloadID: Int = -1,
        providerID: String? = null,
        playlistID: String? = null,
        serieID: String? = null
    ) : this(
        UUID.randomUUID().toString(),
        xtreamId,
        name,
        iconUrl,
        sort,
        url,
        year,
        xmltvChannelID,
        xmltvDisplay,
        xmltvIconUrl,
        isProtected,
        tmdbID,
        tmdbRating,
        tmdbOverview,
        tmdbData,
        playerPosition,
        mediaLength,
        season,
        episode,
        downloadID,
        providerID,
        playlistID,
        serieID
    )

    /**
     * This builds from a few parsed values and takes a new random id; every field not listed keeps
     * its declared default, and empty strings are not turned into null here.
     */
    constructor(
        name: String?,
        iconUrl: String?,
        url: String?,
        year: Int,
        xmltvChannelID: String?,
        xmltvDisplay: String?,
        season: Int
    ) {
        id = UUID.randomUUID().toString()
        this.name = name
        this.iconUrl = iconUrl
        this.url = url
        this.year = year
        this.xmltvChannelID = xmltvChannelID
        // The short id is derived at construction, so setting xmltvChannelID later does not update
        // it.
        xmltvShortChannelID = StringParser.getShortid(xmltvChannelID)
        this.xmltvDisplay = xmltvDisplay
        this.season = season
    }

    /**
     * All arguments are stored exactly as given, including xmltvShortChannelID, with no derivation
     * and no empty-string cleanup.
     */
    constructor(
        id: String,
        xtreamId: String? = null,
        name: String? = null,
        iconUrl: String? = null,
        sort: Int = 0,
        url: String? = null,
        year: Int = 0,
        xmltvChannelID: String? = null,
        xmltvShortChannelID: String? = null,
        xmltvDisplay: String? = null,
        xmltvIconUrl: String? = null,
        isProtected: Boolean = false,
        tmdbID: Int = 0,
        tmdbRating: Float = 0f,
        tmdbOverview: String? = null,
        tmdbData: String? = null,
        playerPosition: Long = 0,
        mediaLength: Long = 0,
        season: Int = 0,
        episode: Int = 0,
        downloadID: Int = -1,
        providerID: String? = null,
        playlistID: String? = null,
        serieID: String? = null
    ) {
        this.id = id
        this.xtreamId = xtreamId
        this.name = name
        this.iconUrl = iconUrl
        this.sort = sort
        this.url = url
        this.year = year
        this.xmltvChannelID = xmltvChannelID
        this.xmltvShortChannelID = xmltvShortChannelID
        this.xmltvDisplay = xmltvDisplay
        this.xmltvIconUrl = xmltvIconUrl
        this.isProtected = isProtected
        this.tmdbID = tmdbID
        this.tmdbRating = tmdbRating
        this.tmdbOverview = tmdbOverview
        this.tmdbData = tmdbData
        this.playerPosition = playerPosition
        this.mediaLength = mediaLength
        this.season = season
        this.episode = episode
        this.downloadID = downloadID
        this.providerID = providerID
        this.playlistID = playlistID
        this.serieID = serieID
    }

    /**
     * The random-id constructor above delegates here, because its argument list fits only this
     * signature. The short id is derived, and four string fields have empty values replaced by
     * null.
     */
    constructor(
        id: String,
        xtreamId: String?,
        name: String?,
        iconUrl: String?,
        sort: Int,
        url: String?,
        year: Int,
        xmltvChannelID: String?,
        xmltvDisplay: String?,
        xmltvIconUrl: String?,
        isProtected: Boolean,
        tmdbID: Int,
        tmdbRating: Float,
        tmdbOverview: String?,
        tmdbData: String?,
        playerPosition: Long,
        mediaLength: Long,
        season: Int,
        episode: Int,
        downloadID: Int,
        providerID: String?,
        playlistID: String?,
        serieID: String?
    ) {
        this.id = id
        this.xtreamId = xtreamId
        this.name = name
        this.iconUrl = iconUrl
        this.sort = sort
        this.url = url
        this.year = year
        this.xmltvChannelID = xmltvChannelID
        // The short id is computed from the raw argument, before the empty-to-null checks below
        // run.
        xmltvShortChannelID = StringParser.getShortid(xmltvChannelID)
        this.xmltvDisplay = xmltvDisplay
        this.xmltvIconUrl = xmltvIconUrl
        this.isProtected = isProtected
        this.tmdbID = tmdbID
        this.tmdbRating = tmdbRating
        this.tmdbOverview = tmdbOverview
        this.tmdbData = tmdbData
        this.playerPosition = playerPosition
        this.mediaLength = mediaLength
        this.season = season
        this.episode = episode
        this.downloadID = downloadID
        this.providerID = providerID
        this.playlistID = playlistID
        this.serieID = serieID

        // Empty strings are stored as null
        if (iconUrl?.isEmpty() == true) {
            this.iconUrl = null
        }

        // `?.isEmpty() == true` is false for null, so null stays null, and strings with only
        // spaces are kept unchanged.
        if (xmltvChannelID?.isEmpty() == true) {
            this.xmltvChannelID = null
        }

        if (xmltvDisplay?.isEmpty() == true) {
            this.xmltvDisplay = null
        }

        if (xmltvIconUrl?.isEmpty() == true) {
            this.xmltvIconUrl = null
        }
    }

    /**
     * Gson writes the backing fields only, so the computed tmdbRatingRoundedValue does not appear
     * in the output; decodeFromJson reads this format back.
     */
    @Suppress("unused")
    fun toJson(): String {
        val gson = Gson()
        return gson.toJson(this)
    }

    /**
     * This truncates toward zero to one decimal rather than rounding: 7.86 becomes 78.6, then 78,
     * then 7.8, and -1.25 becomes -1.2.
     */
    val tmdbRatingRoundedValue: Float
        get() = (tmdbRating * 10).toInt() / 10f

    /**
     * Each helper opens a realm and closes it after the AssetDO call, so returned AssetTO objects
     * hold no live database objects.
     */
    companion object {

        fun getAll(): ArrayList<AssetTO> {
            var assetsTo: ArrayList<AssetTO>
            // With no realm available the caller gets an empty list, the same result as a query
            // with no matches.
            val realm = RealmInit.realm ?: return ArrayList()
            val assetsDo = AssetDO.getAll(realm)
            // A null query result is treated as an empty list before conversion.
            assetsTo = AssetDO.convertToChannelsTO(assetsDo ?: emptyList())
            realm.close()
            return assetsTo
        }

        fun deleteAll() {
            val realm = RealmInit.realm ?: return
            AssetDO.deleteAll(realm)
            realm.close()
        }

        fun deleteById(id: String) {
            val realm = RealmInit.realm ?: return
            AssetDO.deleteById(id, realm)
            realm.close()
        }

        fun filterByName(searchTerm: String): ArrayList<AssetTO> {
            var assetsTo: ArrayList<AssetTO>?
            val realm = RealmInit.realm ?: return ArrayList()
            // let runs the conversion only when the filter returns a non-null result; the next
            // line turns null into an empty list.
            assetsTo = AssetDO.filterByName(searchTerm, realm)?.let { AssetDO.convertToChannelsTO(it) }
            assetsTo = assetsTo ?: ArrayList()
            realm.close()
            return assetsTo
        }

        fun filterChannelsByName(searchTerm: String): ArrayList<AssetTO> {
            var assetsTo: ArrayList<AssetTO>?
            val realm = RealmInit.realm ?: return ArrayList()
            assetsTo = AssetDO.filterChannelsByName(searchTerm, realm)?.let { AssetDO.convertToChannelsTO(it) }
            assetsTo = assetsTo ?: ArrayList()
            realm.close()
            return assetsTo
        }

        fun filterMoviesByName(searchTerm: String): ArrayList<AssetTO> {
            var assetsTo: ArrayList<AssetTO>?
            val realm = RealmInit.realm ?: return ArrayList()
            assetsTo = AssetDO.filterMoviesByName(searchTerm, realm)?.let { AssetDO.convertToChannelsTO(it) }
            assetsTo = assetsTo ?: ArrayList()
            realm.close()
            return assetsTo
        }

        fun fixCorruptedAssets() {
            val realm = RealmInit.realm ?: return
            AssetDO.fixCorruptedAssets(realm)
            realm.close()
        }

        fun getAllFavoriteAssets(): ArrayList<AssetTO> {
            var assetsTo: ArrayList<AssetTO>
            val realm = RealmInit.realm ?: return ArrayList()
            val assetsDo = AssetDO.getAllFavoriteAssets(realm)
            assetsTo = AssetDO.convertToChannelsTO(assetsDo ?: emptyList())
            realm.close()
            return assetsTo
        }

        fun getCount(): Int {
            val realm = RealmInit.realm ?: return 0
            val count = AssetDO.getCount(realm)
            realm.close()
            return count
        }

        /**
         * This returns the converted result for the given ids, and an empty list when no realm is
         * available.
         */
        fun getFromIDS(ids: List<String>): List<AssetTO> {
            val realm = RealmInit.realm ?: return emptyList()
            val assetsTo = AssetDO.convertToChannelsTO(AssetDO.getFromIDS(ids, realm))
            realm.close()
            return assetsTo
        }

        /**
         * This is the same as the overload above, but maxElements is passed to AssetDO.getFromIDS
         * to limit the result.
         */
        fun getFromIDS(ids: List<String>, maxElements: Int): List<AssetTO> {
            val realm = RealmInit.realm ?: return emptyList()
            val assetsTo = AssetDO.convertToChannelsTO(AssetDO.getFromIDS(ids, maxElements, realm))
            realm.close()
            return assetsTo
        }

        /**
         * Null means either that no realm was available or that no asset has this id; the caller
         * cannot tell which.
         */
        fun getFromID(id: String): AssetTO? {
            val realm = RealmInit.realm ?: return null
            val assetTO = AssetDO.getFromID(id, realm)?.let { AssetTO(it) }
            realm.close()
            return assetTO
        }

        /**
         * Null or empty input makes Gson return null, and any parse exception is caught and also
         * returns null.
         */
        fun decodeFromJson(json: String?): AssetTO? {
            return try {
                val gson = Gson()
                gson.fromJson(
                    json,
                    AssetTO::class.java
                ) as AssetTO?
            } catch (e: Exception) {
                null
            }
        }

        /**
         * The given list is passed to AssetDO.updateSort as it is; nothing is changed in memory
         * here.
         */
        fun updateSort(assetTOS: List<AssetTO>) {
            val realm = RealmInit.realm ?: return
            AssetDO.updateSort(assetTOS, realm)
            realm.close()
        }

        /**
         * This shifts items in place so that the element at from ends up at to, and adjusts the
         * sort of every item it shifts. Equal indices do nothing, and an index out of range throws
         * IndexOutOfBoundsException.
         */
        fun moveTO(assets: ArrayList<AssetTO>, from: Int, to: Int) {
            var from = from
            val assetTO: AssetTO
            // Moving up, for example from 3 to 1: items at 2 and 1 each move one place right and
            // gain 1 in sort, then the moved item goes to index 1 with sort 1.
            if (to < from) {
                assetTO = assets[from]
                for (i in from downTo to + 1) {
                    assets[i - 1].sort++
                    assets[i] = assets[i - 1]
                }
                assetTO.sort = to
                assets[to] = assetTO
            } else if (to > from) {
                assetTO = assets[from]
                // Moving down, for example from 1 to 3: the loop moves items at 2 and 3 one place
                // left, lowers each sort by 1, and stops with from equal to 3, where the moved
                // item is placed with sort 3.
                while (from < to) {
                    assets[from + 1].sort--
                    assets[from] = assets[from + 1]
                    from++
                }
                assetTO.sort = to
                assets[from] = assetTO
            }
        }

        /**
         * The list is copied element by element, so AssetDO.move receives objects separate from
         * the caller's; from and to are passed through unchanged.
         */
        fun moveDO(assets: ArrayList<AssetTO>, from: Int, to: Int) {
            val realm = RealmInit.realm ?: return
            val assetsOld = ArrayList<AssetTO>()
            for (asset in assets) {
                assetsOld.add(AssetTO(asset))
            }
            AssetDO.move(assetsOld, from, to, realm)
            realm.close()
        }

        /**
         * serie may be null, and the call is skipped without error when no realm is available.
         */
        fun addToFavorite(assets: List<AssetTO>, playlist: PlaylistTO, serie: SerieTO?) {
            val realm = RealmInit.realm ?: return
            AssetDO.addToFavorite(assets, playlist, serie, realm)
            realm.close()
        }

        /**
         * A result of 0 is returned both when no realm exists and when AssetDO reports 0.
         */
        fun getMaxSort(playlistID: String): Int {
            val realm = RealmInit.realm ?: return 0
            val maxSort = AssetDO.getMaxSort(playlistID, realm)
            realm.close()
            return maxSort
        }

        /**
         * False also means that no realm was available, not only that no asset has this name.
         */
        fun nameExist(name: String): Boolean {
            val realm = RealmInit.realm ?: return false
            val exist = AssetDO.nameExist(name, realm)
            realm.close()
            return exist
        }

        /**
         * Like nameExist, false also covers the case where no realm was available.
         */
        fun urlExist(url: String): Boolean {
            val realm = RealmInit.realm ?: return false
            val exist = AssetDO.urlExist(url, realm)
            realm.close()
            return exist
        }

        /**
         * The three null arguments are passed as given, and the caller gets the AssetTO that
         * AssetDO.save returns, or null when no realm was available.
         */
        fun save(assetTO: AssetTO): AssetTO? {
            val realm = RealmInit.realm ?: return null
            val asset = AssetDO.save(assetTO, null, null, null, realm)
            realm.close()
            return asset
        }
    }
}
