/*
 * Carries TV program data as a plain serializable object, copied from stored XMLTVProgramDO
 * records or from fetched EPG entries. The companion functions each open a Realm from RealmInit,
 * run one XMLTVProgramDO query or save, and close the Realm before returning. Any result is
 * converted to this type first. When no Realm is available, they return an empty list, null or
 * nothing.
 */
package com.example.iptvlibrary.TO

import com.example.iptvlibrary.DO.XMLTVProgramDO
import com.example.iptvlibrary.epg.EPG
import com.example.iptvlibrary.utils.StringParser
import com.example.iptvlibrary.utils.realm.RealmInit

import java.io.Serializable
import java.util.Date

class XMLTVProgramTO(
    var id: String? = null,
    var category: String? = null,
    var desc: String? = null,
    var icon: String? = null,
    var start: Date? = null,
    var stop: Date? = null,
    var title: String? = null,
    var fileID: String? = null,
    var channelID: String? = null,
    var shortChannelID: String? = null
) : Serializable {



    /**
     * Copies a stored record. Channel and file IDs stay null when the record has no channel or
     * file. shortChannelID is derived from the full channel ID by StringParser.
     */
    constructor(xmltvProgramDO: XMLTVProgramDO) : this() {
        this.id = xmltvProgramDO.id
        this.category = xmltvProgramDO.category
        this.desc = xmltvProgramDO.desc
        this.icon = xmltvProgramDO.icon
        this.start = xmltvProgramDO.getStart()
        this.stop = xmltvProgramDO.getStop()
        this.title = xmltvProgramDO.title
        this.channelID = xmltvProgramDO.channel?.id
        this.shortChannelID = StringParser.getShortid(xmltvProgramDO.channel?.id)
        this.fileID = xmltvProgramDO.file?.id
    }

    /**
     * Sets only title, description and times, so id, category, icon and the channel and file IDs
     * stay null. startInt and stopInt are read as milliseconds since the epoch. The string
     * timestamps are not used here.
     */
    constructor(epg: EPG) : this() {
        this.title = epg.title
        this.desc = epg.description
        this.start = Date(epg.startInt)
        this.stop = Date(epg.stopInt)
    }

    companion object {
        fun getAll(): ArrayList<XMLTVProgramTO> {
            // Without a Realm, the caller gets an empty list rather than null.
            val realm = RealmInit.getRealm() ?: return ArrayList()
            val programsDO = XMLTVProgramDO.getAll(realm) ?: listOf()
            // Conversion runs before close, so every value is read while the Realm is still open.
            val programs = XMLTVProgramDO.convertToProgramsTO(programsDO)
            realm.close()
            return programs
        }

        fun getNextProgram(programTO: XMLTVProgramTO): XMLTVProgramTO? {
            val realm = RealmInit.getRealm() ?: return null
            // The neighbour lookup works on a record form of the given program, built inside the
            // same Realm.
            val programDO = XMLTVProgramDO(programTO, null, null, realm)

            val nextProgram = XMLTVProgramDO.getNextProgram(programDO, realm)
            var program: XMLTVProgramTO? = null
            if (nextProgram != null) {
                program = XMLTVProgramTO(nextProgram)
            }
            realm.close()
            return program
        }

        fun getPreviousProgram(programTO: XMLTVProgramTO): XMLTVProgramTO? {
            val realm = RealmInit.getRealm() ?: return null
            val programDO = XMLTVProgramDO(programTO, null, null, realm)

            // Follows the same flow as getNextProgram, but asks for the program before the given
            // one. The result is null when there is none or no Realm is available.
            val nextProgram = XMLTVProgramDO.getPreviousProgram(programDO, realm)
            var program: XMLTVProgramTO? = null
            if (nextProgram != null) {
                program = XMLTVProgramTO(nextProgram)
            }
            realm.close()
            return program
        }

        fun save(programTO: XMLTVProgramTO) {
            val realm = RealmInit.getRealm() ?: return
            // Because save returns nothing, callers cannot tell whether a Realm was available.
            XMLTVProgramDO.save(programTO, realm)
            realm.close()
        }
    }
}
