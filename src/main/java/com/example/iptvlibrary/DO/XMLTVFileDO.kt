/*
 * Stores XMLTV guide file records in a Realm database and converts them to and from XMLTVFileTO
 * transfer objects. Each instance holds the persisted fields and implements Updatable, so a stored
 * record can take values from a fresh unmanaged one. The companion object holds the queries and
 * writes. save builds an unmanaged copy from a transfer object, looks up the stored version by id,
 * and then either clones into it or inserts the copy. prepareForUpdate and deleteById use
 * RealmStack to remove a file's channels and programs, matched on file.id, before the file's state
 * changes or the file is removed.
 */
package com.example.iptvlibrary.DO

import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.utils.Utility
import com.example.iptvlibrary.utils.realm.RealmStack

import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.Sort
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject

import java.util.Date
import java.util.UUID

/**
 * This is the Database Object from the realm library as internal db.
 *
 */
open class XMLTVFileDO : RealmObject, Updatable {
    var autoUpdate: Boolean = false
    var name : String? = null
    var fileURL : String? = null
    var isSystem: Boolean = false
    /**
     * Stored as a RealmInstant with a private setter, so outside code must write it through
     * setLastSync, which converts a Date with Utility.
     */
    var lastSync: RealmInstant? = null
        private set
    /**
     * Defaults to the FAILED value until a transfer object or prepareForUpdate sets it.
     */
    var state: Int = XMLTVFileTO.State.FAILED.value

    /**
     * Returns the last sync as a [Date], or null when it is not set.
     */
    fun getLastSync(): Date?{
        // When lastSync is null, the !! throws and the catch turns that into a null result.
        return try{
            val date = Date()
            date.time = lastSync?.epochSeconds!!
            date
        } catch (e: Exception){
            null
        }
    }

    fun setLastSync(date: Date?){
        lastSync = Utility.dateToRealmInstant(date)
    }

    constructor()

    /**
     * The transfer object's id is copied only when it is non-null; otherwise the random UUID from
     * the id initializer stays.
     */
    constructor(xmltvFileTO: XMLTVFileTO) : this(){
        xmltvFileTO.id?.let { id = it }
        autoUpdate = xmltvFileTO.autoUpdate
        name = xmltvFileTO.name
        fileURL = xmltvFileTO.fileURL
        isSystem = xmltvFileTO.isSystem
        setLastSync(xmltvFileTO.lastSync)
        state = xmltvFileTO.state.value
    }

    /**
     * Copies every field except id, so the receiver keeps its identity. An argument of any other
     * type is ignored. save calls this inside writeBlocking on the stored copy.
     */
    override fun clone(updatable: Updatable) {
        if (updatable is XMLTVFileDO){
            this.autoUpdate = updatable.autoUpdate
            this.name = updatable.name
            this.fileURL = updatable.fileURL
            this.isSystem = updatable.isSystem
            this.lastSync = updatable.lastSync
            this.state = updatable.state
        }
    }

    override var id = UUID.randomUUID().toString()

    companion object {
        /**
         * This method is to convert this list to a list of file transfer objects
         * @param fileDOS The list that will be converted
         *
         * @return a list of [XMLTVFileTO]
         */
         internal fun convertToFilesTO(fileDOS: List<XMLTVFileDO>): ArrayList<XMLTVFileTO> {
            val list = arrayListOf<XMLTVFileTO>()
            for (file: XMLTVFileDO in fileDOS){
                // Each record becomes one transfer object, in the same order as the input list.
                list.add(XMLTVFileTO(file, false, false))
            }
            return list
        }

        // Passes null as the first argument, so only the file's programs and channels are removed
        // and the file record stays. Nothing happens when the id matches no record.
        private fun cleanFile(fromId: String, realm: Realm){
            getFromID(fromId, realm)?.let {
                RealmStack(realm).deleteObjects(
                    null,
                    loadPrograms(it.id, realm),
                    loadChannels(it.id, realm)
                )
            }
        }

        // Programs, then channels, then files are removed, each in its own blocking write.
        // findLatest gives the live object inside the transaction, and a null result is skipped. A
        // failed write is swallowed, so the later tables are still tried.
        fun deleteAll(realm: Realm){
            val programStack = RealmStack(realm)
            val programs = programStack.realm.query(XMLTVProgramDO::class).find()
            try {
                programStack.realm.writeBlocking {
                    for (item in programs){
                        val program = findLatest(item)
                        if (program != null)
                            delete(program)
                    }
                }
            } catch (e: Exception) { }
            val channelStack = RealmStack(realm)
            val channels = channelStack.realm.query(XMLTVChannelDO::class).find()
            try {
                channelStack.realm.writeBlocking {
                    for (item in channels){
                        val program = findLatest(item)
                        if (program != null)
                            delete(program)
                    }
                }
            } catch (e: Exception) { }
            val fileStack = RealmStack(realm)
            val files = fileStack.realm.query(XMLTVFileDO::class).find()
            try {
                fileStack.realm.writeBlocking {
                    for (item in files){
                        val program = findLatest(item)
                        if (program != null)
                            delete(program)
                    }
                }
            } catch (e: Exception) { }
        }

        fun getFromID(fileID: String, realm: Realm): XMLTVFileDO?{
            return realm.query(XMLTVFileDO::class, "id == $0", fileID).first().find()
        }

        // A write transaction is opened only to resolve the object through findLatest. The result
        // is null when no record has the id.
        fun getLatestFromID(fileID: String, realm: Realm): XMLTVFileDO?{
            val stack = RealmStack(realm)
            val item = stack.realm.query(XMLTVFileDO::class, "id == $0", fileID).first().find()
            var file: XMLTVFileDO? = null
            stack.realm.writeBlocking {
                file = item?.let { findLatest(it) }
            }
            return file
        }

        // A null id becomes "", which is looked up like any other id. When a record is found, its
        // channels and programs are cleared first, and then it is marked LOADING with lastSync set
        // to now. Any exception is swallowed.
        fun prepareForUpdate(fileTO: XMLTVFileTO, realm: Realm){
            getLatestFromID(fileID = fileTO.id ?: "", realm)?.let { file ->
                try {
                    cleanFile(fileTO.id ?: "", realm)
                    realm.writeBlocking {
                        file.state = XMLTVFileTO.State.LOADING.value
                        file.setLastSync(Date())
                    }
                } catch (e: Exception){ }
            }
        }

        // The id written back into xmltvFileTO is the new object's id: the transfer object's own
        // id, or a new UUID when it had none. Callers therefore get the stored id in the returned
        // object.
        fun save(xmltvFileTO: XMLTVFileTO, realm: Realm): XMLTVFileTO{
            try {
                val xmltvFileDO: Updatable = XMLTVFileDO(xmltvFileTO)
                xmltvFileTO.id = xmltvFileDO.id
                val latest: Updatable? = getLatestFromID(xmltvFileDO.id, realm)
                RealmStack(realm).realm.writeBlocking {
                    try {
                        if (latest != null) {
                            latest.clone(xmltvFileDO)
                            if (xmltvFileDO is SerieDO){
                                try{ xmltvFileDO.currentEpisode?.let {
                                    if (latest is SerieDO) latest.currentEpisode = findLatest(it)
                                }} catch (e: Exception){ }
                            }
                        } else {
                            // UpdatePolicy.ERROR makes the insert throw on an existing primary
                            // key. That error, like the others here, is swallowed, and the
                            // transfer object is still returned.
                            copyToRealm(xmltvFileDO as XMLTVFileDO, UpdatePolicy.ERROR)
                        }
                    } catch (e: Exception) { }
                }
            } catch (e: Exception){ }
            return xmltvFileTO
        }

        // Sorted by the numeric state value, lowest first.
        fun getAll(realm: Realm): RealmResults<XMLTVFileDO>{
            return RealmStack(realm).realm.query(
                clazz = XMLTVFileDO::class)
                .sort("state", Sort.ASCENDING).find()
        }

        fun getCount(realm: Realm): Int{
            return RealmStack(realm).realm.query(XMLTVFileDO::class).find().size
        }

        fun getFilesByState(state: XMLTVFileTO.State, realm: Realm): RealmResults<XMLTVFileDO>?{
            // Matches the state's integer value exactly.
            return RealmStack(realm).realm.query(XMLTVFileDO::class, "state == $0", state.value)?.find()
        }

        // Joins one clause per state with OR. For example, two states whose values are 0 and 2
        // give " state = 0  OR  state = 2 ". An empty list leaves the query string empty.
        fun getFilesByStates(states: ArrayList<XMLTVFileTO.State>, realm: Realm): RealmResults<XMLTVFileDO>{
            var search = ""
            for ((index, state) in states.withIndex()){
                if (index != 0){ search += " OR " }
                search += " state = ${state.value} "
            }
            return realm.query(XMLTVFileDO::class,  search).find()
        }

        // ==[c] compares case-insensitively. The result is true when at least one record matches.
        fun exist(id: String, realm: Realm): Boolean{
            var found = false
            realm.query(XMLTVFileDO::class, "id ==[c] $0", id).first().find()?.let {
                found = true
            }
            return found
        }
        // Same case-insensitive check as exist, applied to fileURL.
        fun urlExist(url: String, realm: Realm): Boolean{
            var found = false
            realm.query(XMLTVFileDO::class, "fileURL ==[c] $0",
                url
            ).first().find()?.let {
                found = true
            }
            return found
        }
        // Same case-insensitive check, applied to name.
        fun nameExist(name: String, realm: Realm): Boolean{
            var found = false
            realm.query(XMLTVFileDO::class, "name ==[c] $0",
                name
            ).first().find()?.let {
                found = true
                return@let
            }
            return found
        }

        // Channels are matched through the id of their linked file record.
        fun loadChannels(id: String, realm: Realm): RealmResults<XMLTVChannelDO>{
            return realm.query(XMLTVChannelDO::class, "file.id == $0", id).find()
        }
        // Programs are matched the same way, through the linked file's id.
        fun loadPrograms(id: String, realm: Realm): RealmResults<XMLTVProgramDO>{
            return realm.query(XMLTVProgramDO::class, "file.id == $0", id).find()
        }

        // Unlike cleanFile, this passes the file object itself, so the record is deleted together
        // with its programs and channels. An unknown id does nothing.
        fun deleteById(id: String, realm: Realm){
            getFromID(id, realm)?.let { RealmStack(realm).deleteObjects(
                it,
                loadPrograms(id, realm),
                loadChannels(id, realm)
            ) }
        }
    }
}
