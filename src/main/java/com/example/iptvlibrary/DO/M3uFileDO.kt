/*
 * Maps a provider to a Realm object and collects the queries and writes that act on providers and
 * on the playlists, series and assets linked to them by their provider field. A DO is built from
 * an M3uFileTO and turned back into TOs by convertToFileTO. The expiration is stored as a
 * RealmInstant and the extension list as a JSON string, each read through a computed property.
 * save updates a known row through clone, which copies everything but the key, or inserts a new
 * one. The delete helpers pass a provider's linked objects to RealmStack together, and deleteAll
 * matches only objects that have a provider.
 */
package com.example.iptvlibrary.DO

import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.utils.Utility
import com.example.iptvlibrary.utils.realm.RealmStack
import com.google.gson.Gson
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.Sort
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PersistedName
import io.realm.kotlin.types.annotations.PrimaryKey
import java.util.Date
import java.util.UUID

/**
 * Stored provider (an M3U url or an Xtream login). Its playlists, series and assets point to it;
 * only one provider is active at a time.
 */
class M3uFileDO : RealmObject, Updatable {
    /**
     * A fresh random UUID by default, so a new object has a key before it is saved; the TO
     * constructor replaces it with the TO's id.
     */
    @PrimaryKey
    override var id: String = UUID.randomUUID().toString()
    var name: String? = null
    var url: String? = null
    var login: String? = null
    var password: String? = null
    var xtreamUrl: String? = null
    var isXtream: Boolean = false
    var isActiv: Boolean = true
    var selectedExtension: String? = null

    /**
     * The column keeps its stored name expirationDate, which frees that Kotlin name for the Date
     * view below.
     */
    @PersistedName("expirationDate")
    var expirationInstant: RealmInstant? = null

    /** The extensions as a Gson JSON list, since schema 10. */
    @PersistedName("availableExtensions")
    var availableExtensionsJson: String? = null

    var expirationDate: Date?
        get() = expirationInstant?.let { Date(it.epochSeconds) }
        set(value) {
            expirationInstant = Utility.dateToRealmInstant(value)
        }

    /**
     * Parses on every read. A null string makes Gson return null and malformed JSON is caught, and
     * both cases give an empty list. Changing the returned list leaves the stored string as it
     * was.
     */
    val availableExtensions: ArrayList<String>
        get() = try {
            Gson().fromJson<ArrayList<String>>(availableExtensionsJson, AvailableExtensionsType().type) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }

    constructor()

    constructor(m3uFileTO: M3uFileTO) : this() {
        id = m3uFileTO.id
        name = m3uFileTO.name
        url = m3uFileTO.url
        login = m3uFileTO.login
        password = m3uFileTO.password
        xtreamUrl = m3uFileTO.xtreamUrl
        isXtream = m3uFileTO.isXtream
        isActiv = m3uFileTO.isActiv
        expirationDate = m3uFileTO.expirationDate
        selectedExtension = m3uFileTO.selectedExtension
        availableExtensionsJson = Gson().toJson(m3uFileTO.availableExtensions)
    }

    // copies every value except id
    override fun clone(updatable: Updatable) {
        // Any other Updatable leaves this object unchanged.
        if (updatable is M3uFileDO) {
            name = updatable.name
            url = updatable.url
            login = updatable.login
            password = updatable.password
            xtreamUrl = updatable.xtreamUrl
            isXtream = updatable.isXtream
            isActiv = updatable.isActiv
            expirationInstant = updatable.expirationInstant
            selectedExtension = updatable.selectedExtension
            availableExtensionsJson = updatable.availableExtensionsJson
        }
    }

    companion object {
        fun getAll(realm: Realm): RealmResults<M3uFileDO>? {
            return RealmStack(realm).realm.query<M3uFileDO>().sort("name", Sort.ASCENDING).find()
        }

        fun getCount(realm: Realm): Int {
            return RealmStack(realm).realm.query<M3uFileDO>().find().size
        }

        fun getFromID(id: String, realm: Realm): M3uFileDO? {
            // first().find() gives null when no provider has this id.
            return realm.query<M3uFileDO>("id == $0", id).first().find()
        }

        fun getLatestFromID(id: String, realm: Realm): M3uFileDO? {
            return RealmStack(realm).getLatestFromId<M3uFileDO>(id)
        }

        fun convertToFileTO(files: List<M3uFileDO>): ArrayList<M3uFileTO> {
            val filesTO = arrayListOf<M3uFileTO>()
            files.forEach { filesTO.add(M3uFileTO(it)) }
            return filesTO
        }

        /** Every playlist of the provider, active or not. */
        fun loadPlaylist(id: String, realm: Realm): RealmResults<PlaylistDO>? {
            return realm.query<PlaylistDO>("provider.id == $0", id).sort("sort", Sort.ASCENDING).find()
        }

        fun loadAssets(id: String, realm: Realm): RealmResults<AssetDO>? {
            return realm.query<AssetDO>("provider.id == $0", id).sort("sort", Sort.ASCENDING).find()
        }

        /**
         * Unlike loadPlaylist and loadAssets, it applies no sort; in this file only the delete
         * helpers call it.
         */
        private fun loadSeries(id: String, realm: Realm): RealmResults<SerieDO> {
            return realm.query<SerieDO>("provider.id == $0", id).find()
        }

        fun activeProviderExist(realm: Realm): Boolean {
            return realm.query<M3uFileDO>("isActiv == $0", true).first().find() != null
        }

        fun changeActivState(id: String, state: Boolean, realm: Realm) {
            val m3uFileDO = getLatestFromID(id, realm)
            // A failing write is caught and dropped, so the caller gets no signal.
            try {
                realm.writeBlocking(ChangeActivStateBlock(m3uFileDO, state))
            } catch (e: Exception) {
            }
        }

        fun deactivateAllProviders(realm: Realm) {
            val m3uFiles = realm.query<M3uFileDO>().find()
            try {
                realm.writeBlocking(DeactivateAllProvidersBlock(m3uFiles))
            } catch (e: Exception) {
            }
        }

        fun nameExist(name: String, realm: Realm): Boolean {
            // Case-insensitive exact match on the whole name.
            return RealmStack(realm).exist<M3uFileDO>("name", name, false)
        }

        fun urlExist(url: String, realm: Realm): Boolean {
            return RealmStack(realm).exist<M3uFileDO>("url", url, false)
        }

        /**
         * Updates the stored provider with this id, or inserts it. The TO is returned with its
         * id either way.
         */
        fun save(m3uFileTO: M3uFileTO, realm: Realm): M3uFileTO {
            try {
                val m3uFileDO = M3uFileDO(m3uFileTO)
                // The DO copied its id from the TO, so this writes back the same value.
                m3uFileTO.id = m3uFileDO.id
                // Looked up before the write; inside the transaction, findLatest gets the live
                // copy to change.
                val latest = getLatestFromID(m3uFileDO.id, realm)
                realm.writeBlocking {
                    if (latest != null) {
                        // An existing row keeps its key and receives every other field through
                        // clone. For example, saving a TO with a known id and a new name renames
                        // that row.
                        findLatest(latest)?.clone(m3uFileDO)
                    } else {
                        // No row with this id was found, so it is inserted; UpdatePolicy.ALL would
                        // overwrite a row with the same key.
                        copyToRealm(m3uFileDO, UpdatePolicy.ALL)
                    }
                }
            } catch (e: Exception) {
            }
            // Returned even when the write threw, so a returned TO does not prove it was stored.
            return m3uFileTO
        }

        /** Removes the provider's assets, series and playlists but keeps the provider. */
        fun cleanFile(id: String, realm: Realm) {
            // The first argument is null here, where deleteById passes the provider itself.
            RealmStack(realm).deleteObjects(
                null,
                loadAssets(id, realm),
                loadSeries(id, realm),
                loadPlaylist(id, realm)
            )
        }

        /** Removes the provider with its assets, series and playlists. */
        fun deleteById(id: String, realm: Realm) {
            // An unknown id matches nothing, and then nothing is deleted.
            getFromID(id, realm)?.let {
                RealmStack(realm).deleteObjects(
                    it,
                    loadAssets(id, realm),
                    loadSeries(id, realm),
                    loadPlaylist(id, realm)
                )
            }
        }

        /** Removes every provider with their assets, series and playlists; favourites stay. */
        fun deleteAll(realm: Realm) {
            // The != null filters match only objects linked to some provider, so objects with no
            // provider are left.
            RealmStack(realm).deleteObjects(
                null,
                realm.query<AssetDO>("provider != $0", null).find(),
                realm.query<SerieDO>("provider != $0", null).find(),
                realm.query<PlaylistDO>("provider != $0", null).find(),
                realm.query<M3uFileDO>().find()
            )
        }
    }
}
