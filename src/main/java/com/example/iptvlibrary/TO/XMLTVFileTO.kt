/*
 * A serializable transfer object for an XMLTV source file that holds its name, URL, flags, last
 * sync time and State, and can optionally hold its channels and programs. The object can be turned
 * into JSON and read back with Gson. Companion functions each get a Realm from RealmInit, delegate
 * to XMLTVFileDO and close the Realm, or return an empty or fallback value when no Realm is
 * available. The nested State enum maps the integer stored in the DO to a named state, and any
 * unknown value becomes FAILED.
 */
package com.example.iptvlibrary.TO

import com.example.iptvlibrary.DO.XMLTVChannelDO
import com.example.iptvlibrary.DO.XMLTVFileDO
import com.example.iptvlibrary.DO.XMLTVProgramDO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.google.gson.Gson

import java.io.Serializable
import java.util.Date

class XMLTVFileTO(
    var id: String? = null,
    var autoUpdate: Boolean = false,
    var name: String? = null,
    var fileURL: String? = null,
    var isSystem: Boolean = false,
    var lastSync: Date? = null,
    var state: State = State.FAILED,
    val channels: ArrayList<XMLTVChannelTO> = arrayListOf(),
    val programs: ArrayList<XMLTVProgramTO> = arrayListOf()
) : Serializable {

    /**
     * The state integer goes through State.getState, so a stored value outside 0 to 2 becomes
     * FAILED. Channels and programs are loaded only on request, each through its own Realm query.
     */
    constructor(fileDO: XMLTVFileDO, loadChannels: Boolean, loadPrograms: Boolean) : this() {

        id = fileDO.id
        autoUpdate = fileDO.autoUpdate
        name = fileDO.name
        fileURL = fileDO.fileURL
        isSystem = fileDO.isSystem
        lastSync = fileDO.getLastSync()
        state = State.getState(fileDO.state)

        if (loadChannels) {
            // A null id is replaced by an empty string, so the query runs with an empty id instead
            // of failing.
            this.channels.addAll(Companion.loadChannels(id ?: ""))
        }
        if (loadPrograms) {
            this.programs.addAll(Companion.loadPrograms(id ?: ""))
        }
    }

    /**
     * The whole object is serialized, so any channels and programs that were loaded go into the
     * JSON too.
     */
    fun toJson(): String = Gson().toJson(this)

    companion object {
        fun getCount(): Int {
            val realm = RealmInit.realm ?: return 0
            return XMLTVFileDO.getCount(realm).also {
                realm.close()
            }
        }

        fun getAll(): ArrayList<XMLTVFileTO> {
            val realm = RealmInit.realm ?: return ArrayList()
            return XMLTVFileDO.convertToFilesTO(XMLTVFileDO.getAll(realm) ?: listOf()).also {
                realm.close()
            }
        }

        fun loadChannels(fileID: String): ArrayList<XMLTVChannelTO> {

            val list = arrayListOf<XMLTVChannelTO>()

            // Without a Realm, the empty list created above is returned.
            val realm = RealmInit.realm ?: return list
            return XMLTVChannelDO.convertToChannelsTO(
                XMLTVFileDO.loadChannels(fileID, realm) ?: listOf()
            ).also {
                realm.close()
            }
        }

        fun loadPrograms(fileID: String): ArrayList<XMLTVProgramTO> {

            val list = arrayListOf<XMLTVProgramTO>()

            val realm = RealmInit.realm ?: return list
            return XMLTVProgramDO.convertToProgramsTO(
                XMLTVFileDO.loadPrograms(fileID, realm) ?: listOf()
            ).also {
                realm.close()
            }
        }

        fun getFilesByState(state: State): ArrayList<XMLTVFileTO> {
            val realm = RealmInit.realm ?: return ArrayList()
            return XMLTVFileDO.convertToFilesTO(XMLTVFileDO.getFilesByState(state, realm) ?: listOf()).also {
                realm.close()
            }
        }

        fun getFilesByStates(states: ArrayList<State>): ArrayList<XMLTVFileTO> {
            val realm = RealmInit.realm ?: return ArrayList()
            return XMLTVFileDO.convertToFilesTO(XMLTVFileDO.getFilesByStates(states, realm) ?: listOf()).also {
                realm.close()
            }
        }

        fun nameExist(name: String): Boolean {
            // A missing Realm gives false, which looks the same to the caller as a name that does
            // not exist; urlExist below behaves the same way.
            val realm = RealmInit.realm ?: return false
            return XMLTVFileDO.nameExist(name, realm).also {
                realm.close()
            }
        }

        fun urlExist(url: String): Boolean {
            val realm = RealmInit.realm ?: return false
            return XMLTVFileDO.urlExist(url, realm).also {
                realm.close()
            }
        }

        fun getFromID(fileID: String): XMLTVFileTO? {
            val realm = RealmInit.realm ?: return null
            return XMLTVFileDO.getFromID(fileID, realm)?.let {
                XMLTVFileTO(it, false, false)
            }.also {
                realm.close()
            }
        }

        // Any exception during parsing, or a null result that fails the cast, is caught and turned
        // into null, so null or malformed JSON gives null instead of throwing.
        fun decodeFromJson(json: String?): XMLTVFileTO? {
            return try {
                Gson().fromJson(json, XMLTVFileTO::class.java) as XMLTVFileTO
            } catch (e: Exception) {
                null
            }
        }

        fun prepareForUpdate(file: XMLTVFileTO) {
            val realm = RealmInit.realm ?: return
            XMLTVFileDO.prepareForUpdate(file, realm)
            realm.close()
        }

        fun save(fileTO: XMLTVFileTO): XMLTVFileTO? {
            val realm = RealmInit.realm ?: return null
            // The passed object is changed in place: its id is overwritten with the id of the
            // saved DO, and the same instance is returned. The return value is null only when no
            // Realm is available.
            fileTO.id = XMLTVFileDO.save(fileTO, realm).id
            realm.close()
            return fileTO
        }

        fun deleteById(id: String) {
            val realm = RealmInit.realm ?: return
            XMLTVFileDO.deleteById(id, realm)
            realm.close()
        }
    }

    /**
     * The value field is the integer form that XMLTVFileDO stores and that getState reads back.
     */
    enum class State(val value: Int) {
        UPDATED(0),
        LOADING(1),
        PARSING(2),
        FAILED(3);

        companion object {
            /**
             * For example, 2 gives PARSING and 7 gives FAILED; only 0, 1 and 2 map to states other
             * than FAILED.
             */
            fun getState(value: Int): State {
                return when (value) {
                    UPDATED.value -> UPDATED
                    LOADING.value -> LOADING
                    PARSING.value -> PARSING
                    else -> FAILED
                }
            }
        }
    }
}
