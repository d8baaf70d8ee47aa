/*
 * Stores XMLTV channels as Realm objects and gives companion helpers to look channels up, read
 * their programmes, convert them to XMLTVChannelTO lists, and delete or save them. Programmes
 * point to their channel through channel.id, and both channels and programmes point to an
 * XMLTVFileDO through file, so the queries and deletions filter on those links. Saving builds a
 * channel from a transfer object. It then either copies its editable fields onto the stored object
 * inside a write, or inserts it as new. Objects read outside a transaction are passed through
 * findLatest inside writeBlocking before they are changed or deleted.
 */
package com.example.iptvlibrary.DO

import android.util.Pair
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.XMLTVChannelTO
import com.example.iptvlibrary.utils.Utility
import com.example.iptvlibrary.utils.realm.RealmStack
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.Sort
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.UUID

/**
 * Realm model for one channel, keyed by id; id defaults to a fresh random UUID unless the
 * secondary constructor replaces it with the transfer object's id.
 */
open class XMLTVChannelDO() : RealmObject, Updatable {
    @PrimaryKey
    override var id: String = UUID.randomUUID().toString()
    /**
     * clone copies neither this field nor file, so an update through save keeps the stored
     * originalID and file link.
     */
    var originalID : String? = null
    var displayName : String? = null
    var icon : String? = null
    var file : XMLTVFileDO? = null

    companion object {
        fun exist(id : String, realm: Realm) : Boolean {
            // The [c] modifier makes this match case-insensitive, while getFromID uses plain ==,
            // so the two can disagree on ids that differ only in letter case.
            return realm.query<XMLTVChannelDO>("id ==[c] $0", id).first().find() != null
        }

        fun getActivePrograms(
            channelID: String,
            realm: Realm
        ): RealmResults<XMLTVProgramDO> {
            // A programme is kept if it overlaps the window from two hours ago to sixteen hours
            // ahead. For example, at 12:00 a programme running 09:00–10:30 passes, because stop
            // 10:30 >= 10:00, and one starting at 04:30 tomorrow passes, because start <= 04:00
            // tomorrow is false only after 04:00.
            var date = Date()
            date.time -= (2 * 3600 * 1000) //2 hours  earlier
            var date2 = Date()
            date2.time += (16 * 3600 * 1000) //16 hours  later

            val startDate = Utility.dateToRealmInstant(date)
            val startDate2 = Utility.dateToRealmInstant(date2)
            return realm.query<XMLTVProgramDO>(
                "channel.id == $0 AND stop >= $1 AND start <= $2",
                channelID, startDate, startDate2
            ).sort("start", Sort.ASCENDING).find()
        }

        fun getCount(realm: Realm): Int {
            return (RealmStack(realm).realm.query<XMLTVChannelDO>().find())?.count() ?: 0
        }

        fun getFromID(channelID: String, realm: Realm): XMLTVChannelDO? {
            return realm.query<XMLTVChannelDO>("id == $0", channelID).first().find()
        }

        /**
         * Returns every programme of the channel with no time filter; getCurrentProgram narrows
         * this set further.
         */
        fun loadPrograms(id: String, realm: Realm): RealmResults<XMLTVProgramDO>? {
            var programs = realm.query<XMLTVProgramDO>(
                "channel.id == $0", id
            ).find()
            return programs
        }

        /**
         * Wraps each channel in an XMLTVChannelTO with the flag false, the same conversion
         * convertToXMLTVChannelTO performs.
         */
        internal fun convertToChannelsTO(channelsDO: List<XMLTVChannelDO>): ArrayList<XMLTVChannelTO> {
            var channelsTO = ArrayList<XMLTVChannelTO>()
            for (channel in channelsDO) {
                var channelTO = XMLTVChannelTO(channel, false)
                channelsTO.add(channelTO)
            }
            return channelsTO
        }

        fun convertToXMLTVChannelTO(channelDOS: List<XMLTVChannelDO>): ArrayList<XMLTVChannelTO> {
            var channelsTO = ArrayList<XMLTVChannelTO>()
            for (channelDO in channelDOS) {
                var channelTO = XMLTVChannelTO(channelDO, false)
                channelsTO.add(channelTO)
            }
            return channelsTO
        }

        fun deleteAll(realm: Realm) {
            val stackRealm = RealmStack(realm)

            // Programmes are removed before channels, each in its own write. Results are queried
            // outside the transaction, so findLatest maps each one to its live copy before delete.
            // Any exception from a write is caught and ignored.
            var results = stackRealm.realm?.query<XMLTVProgramDO>()?.find()
            try {
                stackRealm.realm?.writeBlocking {
                        results?.let {
                            for (item in it) {
                                findLatest(item)?.let { latest -> delete(latest) }
                            }
                        }
                    }
            } catch (e : Exception) {

            }
            val stackRealmChannels = RealmStack(realm)
            var channels = stackRealmChannels.realm?.query<XMLTVChannelDO>()?.find()
            try {
                stackRealmChannels.realm?.writeBlocking {
                        channels?.let {
                            for (item in it) {
                                findLatest(item)?.let { latest -> delete(latest) }
                            }
                        }
                    }
            } catch (e : Exception) {

            }
        }

        fun deleteByID(id: String, realm: Realm) {
            // If no channel has this id, nothing is deleted; otherwise the channel and all its
            // programmes go to RealmStack.deleteObjects together.
            getFromID(id, realm)?.let { RealmStack(realm).deleteObjects(it, loadPrograms(id, realm)) }
        }

        fun deleteUnused(realm: Realm) {
            // A null file link selects channels and programmes that no longer belong to any XMLTV
            // file.
            val channels = RealmStack(realm).realm.query<XMLTVChannelDO>("file == $0", null).find()
            val programs = RealmStack(realm).realm.query<XMLTVProgramDO>("file == $0", null).find()
            RealmStack(realm).deleteObjects(null, channels, programs)
        }

        fun getAll(realm: Realm): RealmResults<XMLTVChannelDO>? {
            val stackRealm = RealmStack(realm)
             stackRealm.realm.query<XMLTVChannelDO>().run {
                return find()
            }
        }

        fun getCurrentProgram(
            channelID: String,
            realm: Realm
        ): XMLTVProgramDO? {
            // Both bounds use the current instant, so the query keeps a programme whose start–stop
            // interval contains now; if several overlap, the first match is returned.
            var programs = loadPrograms(channelID, realm)
            var toReturn =
                programs?.query(
                    "stop >= $0 AND start <= $1",
                    Utility.dateToRealmInstant(Date()), Utility.dateToRealmInstant(Date())
                )?.first()?.find()
            return toReturn
        }

        fun getLatestFromID(channelID : String, realm: Realm) : XMLTVChannelDO? {
            val stackRealm = RealmStack(realm)
            val channel = stackRealm.realm.query<XMLTVChannelDO>("id == $0", channelID).first().find()
            var hChannel : XMLTVChannelDO? = null
            // The write block is used only to reach findLatest, so the caller gets the live object
            // instead of the query result.
            stackRealm.realm.writeBlocking{
                    channel?.let { hChannel = findLatest(it) }
            }
            return hChannel
        }
        /**
         * Each asset's active programmes come sorted by start, so index 0 gives its earliest start
         * and the last entry's stop gives its end. The minimum start and maximum end across all
         * assets are returned in milliseconds. For example, channel A with 10:00–11:00 and
         * 11:00–12:00 and channel B with 09:30–13:00 give (09:30, 13:00).
         */
        fun getStartAndEndProgramsTime(assets : List<AssetTO>, realm: Realm) : Pair<Long, Long> {
            var date = Date()
            date.time -= (2 * 3600 * 1000) //2 hours  earlier
            var date2 = Date()
            date2.time += (16 * 3600 * 1000) //16 hours  later

            var listStarts = mutableListOf<Long>()
            var listEnds = mutableListOf<Long>()
            for (channel in assets) {
                val shortChannelID = channel.xmltvShortChannelID ?: ""
                val programs = getActivePrograms(shortChannelID, realm)

                if (programs.isNotEmpty()) {
                    try {
                        programs[0].getStart()?.let { listStarts.add(it.time)}
                        programs[programs.size - 1].getStop()?.let { listEnds.add(it.time)}
                    } catch (e: Exception) {}
                }
            }
            val end = Collections.max(listEnds)
            val start = Collections.min(listStarts)
            return Pair(start, end)

        }
        fun save(xmltvChannelTO : XMLTVChannelTO, xmltvFileDO: XMLTVFileDO?, realm: Realm) {
            try {
                // The constructor resolves the file link, querying by the transfer object's fileID
                // when xmltvFileDO is null.
                var channel: Updatable = XMLTVChannelDO(xmltvChannelTO, xmltvFileDO, realm)
                var stackRealm = RealmStack(realm)
                val storedChannel =
                    stackRealm.realm.query<XMLTVChannelDO>("id == $0", channel.id).first().find()
                var latestChannel: Updatable? = null
                // The first write only resolves the stored channel to its live version; the second
                // write performs the change.
                stackRealm.realm.writeBlocking {
                    storedChannel?.let { latestChannel = findLatest(it) }
                }

                stackRealm.realm.writeBlocking {
                        try {
                            if (latestChannel != null) {
                                // An existing channel is updated in place through clone, so only
                                // displayName and icon change.
                                latestChannel?.clone(channel)
                                if (channel is SerieDO) {
                                    try {
                                        (channel as SerieDO).currentEpisode?.let {
                                            if (latestChannel is SerieDO) {
                                                (latestChannel as SerieDO).currentEpisode =
                                                    findLatest(
                                                        it
                                                    )
                                            }
                                        }
                                    } catch (e: Exception) {

                                    }
                                }
                            } else {
                                // UpdatePolicy.ERROR makes the insert throw if the id already
                                // exists; the surrounding catch swallows it.
                                copyToRealm(channel as XMLTVChannelDO, UpdatePolicy.ERROR)
                            }
                        } catch (e: Exception) {
                        }
                    }

            } catch (e: Exception) {
            }

        }
        /**
         * All channels are built before the transaction and inserted in one write. A duplicate id
         * throws for that channel only, and the catch lets the loop continue with the rest.
         */
        fun saveMultiple(channels : MutableList<XMLTVChannelTO>, file: XMLTVFileDO, realm: Realm) {
            var channelsDO = mutableListOf<XMLTVChannelDO>()
            for (channelTO in channels) {
                var channel = XMLTVChannelDO(channelTO, file, realm)
                channelsDO.add(channel)
            }
                realm.writeBlocking {
                    for (channel in channelsDO) {
                        try {
                            copyToRealm(channel as XMLTVChannelDO, UpdatePolicy.ERROR)
                        } catch (e: Exception) {

                        }
                    }
                }

        }

    }

    /**
     * Only displayName and icon are copied, and only from another XMLTVChannelDO; any other
     * Updatable leaves this object unchanged.
     */
    override fun clone(updatable : Updatable) {
        if (updatable is XMLTVChannelDO) {
            this.displayName = updatable.displayName
            this.icon = updatable.icon
        }
    }

    /**
     * Keeps the generated UUID when the transfer object's id is null. The file comes from the
     * given XMLTVFileDO, otherwise from XMLTVFileDO.getFromID with the transfer object's fileID.
     */
    constructor(xmltvChannelTO: XMLTVChannelTO, xmltvFileDO: XMLTVFileDO?, realm: Realm) : this() {
        xmltvChannelTO.id?.let { this.id = it }
        this.originalID = xmltvChannelTO.originalID
        this.displayName = xmltvChannelTO.displayName
        this.icon = xmltvChannelTO.icon
        if (xmltvFileDO != null) {
            this.file = xmltvFileDO
        } else {
            this.file = XMLTVFileDO.getFromID(
                xmltvChannelTO.fileID
                    ?: "", realm
            )
        }
    }

}
