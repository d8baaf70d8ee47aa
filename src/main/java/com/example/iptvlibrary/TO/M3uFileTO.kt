/*
 * Carries one M3U or Xtream entry's settings, credentials and content between the Realm-backed
 * M3uFileDO layer and callers, and converts itself to and from JSON with Gson. Each companion
 * method takes a Realm from RealmInit.realm, returns an empty or neutral value when it is null,
 * hands the query to M3uFileDO, converts any DO results into TO objects and closes the Realm
 * before returning. Objects built from a DO get its scalar fields and extensions only, while
 * assets and playlists are loaded separately by id through loadAssets and loadPlaylist.
 */
package com.example.iptvlibrary.TO

import com.example.iptvlibrary.DO.AssetDO
import com.example.iptvlibrary.DO.M3uFileDO
import com.example.iptvlibrary.DO.PlaylistDO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.google.gson.Gson
import java.io.Serializable
import java.util.Date
import java.util.UUID

class M3uFileTO : Serializable {
    var id: String
    var name: String? = null
    var url: String? = null
    var login: String? = null
    var password: String? = null
    var xtreamUrl: String? = null
    var isXtream: Boolean = false
    /**
     * New entries start active unless the caller passes false.
     */
    var isActiv: Boolean = true
    var expirationDate: Date? = null
    var selectedExtension: String? = null
    /**
     * The three list properties are val, but the lists themselves stay mutable, and the DO
     * constructor appends into availableExtensions.
     */
    val availableExtensions: ArrayList<String>
    val assets: ArrayList<AssetTO>
    val playlists: ArrayList<PlaylistTO>

    constructor(
        id: String,
        name: String? = null,
        url: String? = null,
        login: String? = null,
        password: String? = null,
        xtreamUrl: String? = null,
        isXtream: Boolean = false,
        isActiv: Boolean = true,
        expirationDate: Date? = null,
        selectedExtension: String? = null,
        availableExtensions: ArrayList<String> = ArrayList(),
        assets: ArrayList<AssetTO> = ArrayList(),
        playlists: ArrayList<PlaylistTO> = ArrayList()
    ) {
        this.id = id
        this.name = name
        this.url = url
        this.login = login
        this.password = password
        this.xtreamUrl = xtreamUrl
        this.isXtream = isXtream
        this.isActiv = isActiv
        this.expirationDate = expirationDate
        this.selectedExtension = selectedExtension
        this.availableExtensions = availableExtensions
        this.assets = assets
        this.playlists = playlists
    }

    // Creates a new entry with a freshly generated id
    constructor(
        name: String? = null,
        url: String? = null,
        login: String? = null,
        password: String? = null,
        xtreamUrl: String? = null,
        isXtream: Boolean = false,
        isActiv: Boolean = true,
        expirationDate: Date? = null,
        selectedExtension: String? = null,
        availableExtensions: ArrayList<String> = ArrayList(),
        assets: ArrayList<AssetTO> = ArrayList(),
        playlists: ArrayList<PlaylistTO> = ArrayList()
    ) : this(
        UUID.randomUUID().toString(),
        name,
        url,
        login,
        password,
        xtreamUrl,
        isXtream,
        isActiv,
        expirationDate,
        selectedExtension,
        availableExtensions,
        assets,
        playlists
    )

    /**
     * Chains to the no-id constructor, so a random UUID is generated and then replaced by the DO's
     * id. The call resolves there because the primary constructor's id has no default. assets and
     * playlists stay empty.
     */
    constructor(m3uFileDO: M3uFileDO) : this() {
        id = m3uFileDO.id
        name = m3uFileDO.name
        url = m3uFileDO.url
        login = m3uFileDO.login
        password = m3uFileDO.password
        xtreamUrl = m3uFileDO.xtreamUrl
        isActiv = m3uFileDO.isActiv
        isXtream = m3uFileDO.isXtream
        expirationDate = m3uFileDO.expirationDate
        selectedExtension = m3uFileDO.selectedExtension
        // Copies the extensions one by one into the new empty list rather than holding a reference
        // to the DO's collection.
        for (extension in m3uFileDO.availableExtensions) {
            availableExtensions.add(extension)
        }
    }

    /**
     * Gson serializes the fields by reflection, so the output also includes the nested asset and
     * playlist lists.
     */
    fun toJson(): String {
        return Gson().toJson(this)
    }

    companion object {
        fun getAll(): ArrayList<M3uFileTO> {
            // A null Realm yields the method's default, here an empty list. Elsewhere the default
            // is false, zero, null or no action. Conversion happens before close, so callers
            // receive TO objects rather than the raw query result.
            val realm = RealmInit.realm?: return ArrayList()
            val result = M3uFileDO.getAll(realm)
            // A null query result is treated as an empty list, so callers get an empty ArrayList
            // and never null.
            val to = M3uFileDO.convertToFileTO(result ?: emptyList())
            realm.close()
            return to
        }

        fun loadAssets(id: String): ArrayList<AssetTO> {
            val realm = RealmInit.realm?: return ArrayList()
            val result = M3uFileDO.loadAssets(id, realm)
            val to = AssetDO.convertToChannelsTO(result ?: emptyList())
            realm.close()
            return to
        }

        fun loadPlaylist(id: String): ArrayList<PlaylistTO> {
            val realm = RealmInit.realm?: return ArrayList()
            val result = M3uFileDO.loadPlaylist(id, realm)
            val to = PlaylistDO.convertToPlaylistsTO(result ?: emptyList())
            realm.close()
            return to
        }

        fun activeProviderExist(): Boolean {
            val realm = RealmInit.realm?: return false
            val result = M3uFileDO.activeProviderExist(realm)
            realm.close()
            return result
        }

        fun changeActivState(id: String, state: Boolean) {
            val realm = RealmInit.realm?: return
            M3uFileDO.changeActivState(id, state, realm)
            realm.close()
        }

        fun cleanFile(id: String) {
            val realm = RealmInit.realm?: return
            M3uFileDO.cleanFile(id, realm)
            realm.close()
        }

        fun deactivateAllProviders() {
            val realm = RealmInit.realm?: return
            M3uFileDO.deactivateAllProviders(realm)
            realm.close()
        }

        fun decodeFromJson(json: String?): M3uFileTO? {
            return try {
                Gson().fromJson(json, M3uFileTO::class.java)
            } catch (e: Exception) {
                // Any parse exception, such as malformed JSON, is swallowed and reported as null.
                null
            }
        }

        fun deleteById(id: String) {
            val realm = RealmInit.realm?: return
            M3uFileDO.deleteById(id, realm)
            realm.close()
        }

        fun getCount(): Int {
            val realm = RealmInit.realm?: return 0
            val result = M3uFileDO.getCount(realm)
            realm.close()
            return result
        }

        fun getFromID(id: String): M3uFileTO? {
            val realm = RealmInit.realm?: return null
            val fileDO = M3uFileDO.getFromID(id, realm)
            val result = if (fileDO != null)
                // Built through the DO constructor, so the returned object has no assets or
                // playlists loaded.
                M3uFileTO(fileDO)
            else null
            realm.close()
            return result
        }

        fun nameExist(name: String): Boolean {
            val realm = RealmInit.realm?: return false
            val result = M3uFileDO.nameExist(name, realm)
            realm.close()
            return result
        }

        fun save(fileTO: M3uFileTO): M3uFileTO? {
            val realm = RealmInit.realm?: return null
            val result = M3uFileDO.save(fileTO, realm)
            // Writes the saved result's id back into the caller's object so both refer to the same
            // stored entry. The saved result is returned, not fileTO.
            fileTO.id = result.id
            realm.close()
            return result
        }

        fun urlExist(url: String): Boolean {
            val realm = RealmInit.realm?: return false
            val result = M3uFileDO.urlExist(url, realm)
            realm.close()
            return result
        }
    }
}
