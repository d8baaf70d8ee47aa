/*
 * Maps XMLTV programme data to a Realm object and stores, reads and deletes those objects. The
 * secondary constructor turns transfer objects into XMLTVProgramDO instances and resolves the
 * owning channel and file through lookups on the given Realm. The save methods then copy the
 * results into the database inside writeBlocking transactions. Start and stop are held as
 * RealmInstant and are written only by the constructor, clone or the Date-based setters.
 * Navigation helpers find the neighbouring programme on the same channel by comparing start times,
 * and most methods swallow exceptions, falling back to null or doing nothing.
 */
package com.example.iptvlibrary.DO

import com.example.iptvlibrary.TO.XMLTVChannelTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.example.iptvlibrary.utils.Utility
import com.example.iptvlibrary.utils.realm.RealmStack
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.Sort
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import java.util.ArrayList
import java.util.Date
import java.util.UUID

/**
 * Realm entity for one programme; the empty primary constructor gives each instance a random UUID
 * id unless the transfer-object constructor replaces it.
 */
class XMLTVProgramDO() : RealmObject, Updatable {
    /**
     * Every insert in this class uses UpdatePolicy.ERROR, so inserting an object whose id is
     * already stored fails.
     */
    @PrimaryKey
    override var id: String = UUID.randomUUID().toString()
    /**
     * Copied from the transfer object and kept even when the channel link itself could not be
     * resolved.
     */
    var shortChannelID: String? = null
    var category: String? = null
    var desc: String? = null
    var icon: String? = null
    /**
     * The setter is private, so code outside the class changes the time only through setStart,
     * which converts from Date.
     */
    var start: RealmInstant? = null
        private set
    var stop: RealmInstant? = null
        private set
    var title: String? = null
    var file: XMLTVFileDO? = null
    var channel: XMLTVChannelDO? = null

    /**
     * Copies only the content fields and the two times; id, shortChannelID, file and channel of
     * this object stay as they are, and any other Updatable is ignored.
     */
    override fun clone(updatable: Updatable) {
        if (updatable is XMLTVProgramDO) {
            this.category = updatable.category
            this.desc = updatable.desc
            this.icon = updatable.icon
            this.start = updatable.start
            this.stop = updatable.stop
            this.title = updatable.title
        }
    }

    /**
     * Builds an unmanaged object. The passed channel and file take precedence; when either is
     * null, it is looked up in realm by the transfer object's shortChannelID or fileID instead.
     */
    constructor(
        programTO: XMLTVProgramTO,
        channel: XMLTVChannelDO?,
        file: XMLTVFileDO?,
        realm: Realm
    ) : this() {
        // Without an id in the transfer object the random UUID is kept, so the same programme
        // saved twice gets two rows.
        programTO.id?.let {
            this.id = it
        }
        this.category = programTO.category
        this.desc = programTO.desc
        this.icon = programTO.icon
        // A null start or stop in the transfer object leaves the field null.
        programTO.start?.let {
            this.start = Utility.dateToRealmInstant(Date(it.time))
        }
        programTO.stop?.let {
            this.stop = Utility.dateToRealmInstant(Date(it.time))
        }
        this.title = programTO.title
        this.shortChannelID = programTO.shortChannelID
        var chan: XMLTVChannelDO? = channel
        if (chan == null) {
            // A missing shortChannelID is passed to the lookup as an empty string.
            chan = XMLTVChannelDO.getFromID(programTO.shortChannelID ?: "", realm)
        }
        this.channel = chan
        // When file is null and fileID is null too, file stays null.
        if (file != null) {
            this.file = file
        } else if (programTO.fileID != null) {
            this.file = XMLTVFileDO.getFromID(programTO.fileID ?: "", realm)
        }
    }

    /**
     * Returns null when start is unset, because the !! throws and the catch turns that into null.
     */
    fun getStart(): Date? {
        try {
            val date = Date()
            date.time = this.start!!.epochSeconds
            return date
        } catch (e: Exception) {
            return null
        }
    }

    fun getStop(): Date? {
        try {
            val date = Date()
            date.time = this.stop!!.epochSeconds
            return date
        } catch (e: Exception) {
            return null
        }
    }

    fun setStart(date: Date?) {
        this.start = Utility.dateToRealmInstant(date)
    }

    fun setStop(date: Date?) {
        this.stop = Utility.dateToRealmInstant(date)
    }

    companion object {
        fun getCount(realm: Realm): Int {
            val results = RealmStack(realm).realm.query<XMLTVProgramDO>().find()
            return results.size
        }

        fun getAll(realm: Realm): RealmResults<XMLTVProgramDO> {
            return RealmStack(realm).realm.query<XMLTVProgramDO>().find()
        }

        /**
         * Deletes every programme; an error during the transaction is ignored and the rows stay as
         * they were.
         */
        fun deleteAll(realm: Realm) {
            val realmStack = RealmStack(realm)
            val results =
                realmStack.realm.query<XMLTVProgramDO>().find()
            try {
                // Results are resolved with findLatest inside the write so the delete acts on live
                // copies; objects already gone resolve to null and are skipped.
                realmStack.realm.writeBlocking {
                    results.forEach { channel ->
                        findLatest(channel)?.also { delete(it) }
                    }
                }
            } catch (e: Exception) {
                // Ignorer
            }
        }

        /**
         * Every element shares the same channel and file arguments, and each constructor call may
         * query realm.
         */
        fun convertToProgramsDO(
            programTOS: List<XMLTVProgramTO>,
            channel: XMLTVChannelDO?,
            file: XMLTVFileDO?,
            realm: Realm
        ): ArrayList<XMLTVProgramDO> {
            val list = ArrayList<XMLTVProgramDO>()
            for (programTO in programTOS) {
                list.add(XMLTVProgramDO(programTO, channel, file, realm))
            }
            return list
        }

        internal fun convertToProgramsTO(programsDO: List<XMLTVProgramDO>): ArrayList<XMLTVProgramTO> {
            val list = ArrayList<XMLTVProgramTO>()
            for (programDO in programsDO) {
                list.add(XMLTVProgramTO(programDO))
            }
            return list
        }

        /**
         * Returns the programme on the same channel with the smallest later start. For starts
         * 08:00, 09:00 and 10:00 on one channel, 09:00 yields 10:00 and 10:00 yields null; query
         * errors also give null.
         */
        fun getNextProgram(programDO: XMLTVProgramDO, realm: Realm): XMLTVProgramDO? {
            try {
                return realm
                    .query<XMLTVProgramDO>("start > $0 AND channel.id == $1", programDO.start, programDO.channel?.id)
                    .sort("start", Sort.ASCENDING)
                    .first()
                    .find()
            } catch (e: Exception) {
            }
            return null
        }

        /**
         * For the same three starts, 09:00 yields 08:00, since the descending sort puts the latest
         * earlier start first.
         */
        fun getPreviousProgram(programDO: XMLTVProgramDO, realm: Realm): XMLTVProgramDO? {
            try {
                return realm
                    .query<XMLTVProgramDO>("start < $0 AND channel.id == $1", programDO.start, programDO.channel?.id)
                    .sort("start", Sort.DESCENDING)
                    .first()
                    .find()
            } catch (e: Exception) {
            }
            return null
        }

        /**
         * Inserts a programme or updates the stored one with the same id; only transfer objects
         * carrying an id can match a stored row, and all errors are swallowed.
         */
        fun save(programTO: XMLTVProgramTO, realm: Realm) {
            try {
                val programDO = XMLTVProgramDO(programTO, null, null, realm)
                val realmStack = RealmStack(realm)
                val existing =
                    realmStack.realm.query<XMLTVProgramDO>("id == $0", programDO.id)
                        .first()
                        .find()
                // Latest version of the stored object, looked up in its own transaction
                var latest: Updatable? = null
                realmStack.realm.writeBlocking {
                    latest = existing?.let { findLatest(it) }
                }
                val latestItem = latest
                val item: Updatable = programDO
                realmStack.realm.writeBlocking {
                    try {
                        // An existing row is updated in place through clone, which leaves its
                        // channel and file links untouched.
                        if (latestItem != null) {
                            latestItem.clone(item)
                            if (item is SerieDO) {
                                try {
                                    item.currentEpisode?.also { episodeDO ->
                                        if (latestItem is SerieDO) {
                                            latestItem.currentEpisode = findLatest(episodeDO)
                                        }
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        } else {
                            // With the ERROR policy, an insert of an id stored in the meantime
                            // throws, and the inner catch ignores it.
                            copyToRealm(programDO, updatePolicy = UpdatePolicy.ERROR)
                        }
                    } catch (e: Exception) {
                    }
                }

            } catch (e: Exception) {
                // Ignorer
            }
        }

        /**
         * The objects are built before the transaction because their constructors run queries on
         * realm.
         */
        fun saveMultiple(
            programs: List<XMLTVProgramTO>,
            channel: XMLTVChannelDO?,
            file: XMLTVFileDO?,
            realm: Realm
        ) {
            val list = convertToProgramsDO(programs, channel, file, realm)
            try {
                realm.writeBlocking {
                    for (programDO in list) {
                        // One duplicate id throws and cancels the whole transaction, so none of
                        // the batch is stored, and the catch hides that.
                        copyToRealm(programDO, updatePolicy = UpdatePolicy.ERROR)
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Inserts the programmes of several channels in one transaction; unlike the other
         * overload, a write error is not caught and reaches the caller.
         */
        fun saveMultiple(channels: List<XMLTVChannelTO>, file: XMLTVFileDO?, realm: Realm) {
            val programList = ArrayList<XMLTVProgramDO>()
            for (channelTO in channels) {
                var channel: XMLTVChannelDO? = null
                try {
                    // A failed lookup leaves channel null, so the constructor falls back to
                    // XMLTVChannelDO.getFromID.
                    channel = XMLTVChannelDO.getLatestFromID(channelTO.id ?: "", realm)
                } catch (ex: Exception) {
                }
                val programsTO = channelTO.programs
                for (programTO in programsTO) {
                    // Changes the caller's transfer object itself, so both the stored
                    // shortChannelID and the constructor's fallback lookup use the channel id.
                    programTO.shortChannelID = channelTO.id
                    val programDO = XMLTVProgramDO(programTO, channel, file, realm)
                    programList.add(programDO)
                }
            }
            realm.writeBlocking {
                for (programDO in programList) {
                    copyToRealm(programDO, updatePolicy = UpdatePolicy.ERROR)
                }
            }
        }
    }
}
