/*
 * A serializable transfer object for an XMLTV channel, built by copying fields from an
 * XMLTVChannelDO and optionally filling its program list. Each companion function gets a Realm
 * from RealmInit, hands it to the matching XMLTVChannelDO function, converts the result into
 * transfer objects and then closes the Realm. When RealmInit has no Realm, they return an empty
 * list, null, Pair(0, 0) or do nothing. Two channels count as equal when StringParser.getShortid
 * gives the same value for their ids.
 */
package com.example.iptvlibrary.TO

import android.util.Pair

import com.example.iptvlibrary.DO.XMLTVChannelDO
import com.example.iptvlibrary.DO.XMLTVProgramDO
import com.example.iptvlibrary.utils.StringParser
import com.example.iptvlibrary.utils.realm.RealmInit

import java.io.Serializable
import java.util.Objects

class XMLTVChannelTO(
    var id: String? = null,
    var originalID: String? = null,
    var displayName: String? = null,
    var icon: String? = null,
    var fileID: String? = null,
    val programs: ArrayList<XMLTVProgramTO> = arrayListOf()
) : Serializable {

    /**
     * The copied fields come from the DO. When loadPrograms is true, a separate Realm query fills
     * the program list, using an empty string as the id if the DO's id is null.
     */
    constructor(channelDO: XMLTVChannelDO, loadPrograms: Boolean) : this() {

        id = channelDO.id
        originalID = channelDO.originalID
        displayName = channelDO.displayName
        icon = channelDO.icon

        if (loadPrograms) {
            // The Companion qualifier marks this as a call to the companion function, not to the
            // Boolean parameter that has the same name.
            this.programs.addAll(Companion.loadPrograms(id ?: ""))
        }


        // Stays null when the DO has no file attached.
        fileID = channelDO.file?.id
    }

    companion object {
        fun getAll(): ArrayList<XMLTVChannelTO> {
            // Because the close is inside also, it runs only after the conversion to transfer
            // objects has finished. The same pattern is used in every query function below.
            val realm = RealmInit.realm ?: return ArrayList()
            return XMLTVChannelDO.convertToChannelsTO(XMLTVChannelDO.getAll(realm) ?: listOf()).also {
                realm.close()
            }
        }

        fun loadPrograms(id: String): ArrayList<XMLTVProgramTO> {
            val realm = RealmInit.realm ?: return ArrayList()
            return XMLTVProgramDO.convertToProgramsTO(XMLTVChannelDO.loadPrograms(id, realm) ?: listOf()).also {
                realm.close()
            }
        }

        internal fun getActivePrograms(channelID: String): ArrayList<XMLTVProgramTO> {
            val realm = RealmInit.realm ?: return ArrayList()
            return XMLTVProgramDO.convertToProgramsTO(XMLTVChannelDO.getActivePrograms(channelID, realm) ?: listOf()).also {
                realm.close()
            }
        }

        internal fun getCurrentProgram(channelID: String): XMLTVProgramTO? {
            val realm = RealmInit.realm ?: return null
            // Returns null when there is no current program, and the Realm is closed in that case
            // as well.
            return XMLTVChannelDO.getCurrentProgram(channelID, realm)?.let { XMLTVProgramTO(it) }.also {
                realm.close()
            }
        }

        internal fun getStartAndEndProgramsTime(assets: List<AssetTO>): Pair<Long, Long> {
            val realm = RealmInit.realm ?: return Pair(0L, 0L)
            return XMLTVChannelDO.getStartAndEndProgramsTime(assets, realm).also {
                realm.close()
            }
        }

        fun getFromID(id: String): XMLTVChannelTO? {
            val realm = RealmInit.realm ?: return null
            return XMLTVChannelDO.getFromID(id, realm)?.let { XMLTVChannelTO(it,false) }.also {
                realm.close()
            }
        }

        fun save(channelTO: XMLTVChannelTO) {
            val realm = RealmInit.realm ?: return
            XMLTVChannelDO.save(channelTO, null, realm)
            realm.close()
        }

        fun deleteChannels(channelTOS: List<XMLTVChannelTO>) {
            val realm = RealmInit.realm ?: return
            channelTOS.forEach {
                // Channels whose id is null are skipped without being deleted.
                it.id?.let { it1 -> XMLTVChannelDO.deleteByID(it1, realm) }
            }
            realm.close()
        }

        fun deleteUnused() {
            val realm = RealmInit.realm ?: return
            XMLTVChannelDO.deleteUnused(realm)
            realm.close()
        }
    }

    /**
     * Only the short ids are compared, so two channels with different full ids but the same short
     * id are equal; hashCode hashes the same short id so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || XMLTVChannelTO::class.java != other.javaClass) return false
        val xmltvChannelTO = other as XMLTVChannelTO
        return StringParser.getShortid(this.id) == StringParser.getShortid(xmltvChannelTO.id)
    }

    override fun hashCode(): Int {
        return Objects.hash(StringParser.getShortid(this.id))
    }
}
