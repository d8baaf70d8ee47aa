/*
 * Reads an XMLTV document in one forward pass and stores its channels and programmes through
 * Realm. readLines drives the pull parser and, at each channel or programme start tag, hands the
 * shared parser to getXMLTVChannelTO or getXMLTVProgramTO. Each of those consumes events up to its
 * closing tag and returns a transfer object. Programmes are grouped per channel key in a map,
 * attached to their channels, and saved under the latest stored file record. Because every method
 * advances the same parser, an instance can be read only once.
 */
package com.example.iptvlibrary.utils.parsers

import com.example.iptvlibrary.DO.XMLTVChannelDO
import com.example.iptvlibrary.DO.XMLTVFileDO
import com.example.iptvlibrary.DO.XMLTVProgramDO
import com.example.iptvlibrary.TO.XMLTVChannelTO
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.example.iptvlibrary.utils.StringParser
import com.example.iptvlibrary.utils.realm.RealmInit

import io.realm.kotlin.Realm

import java.io.InputStreamReader
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

class XMLTVFileParser(private val parser: XmlPullParser) {

    /**
     * Expects fourteen digits from year to second, a space, and a numeric zone offset such as
     * +0200. On a ParseException it prints the trace and returns the current time, so a malformed
     * start or stop becomes "now" rather than null.
     */
    private fun dateParser(date: String): Date {
        val format = SimpleDateFormat("yyyyMMddHHmmss Z")
        return try {
            format.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            return Date()
        }

    }

    /**
     * Wraps the reader in a new pull parser and requires START_DOCUMENT, which throws
     * XmlPullParserException otherwise, so readLines starts at the document's beginning.
     */
    constructor(isr: InputStreamReader) : this(
        XmlPullParserFactory.newInstance().newPullParser().let {
            it.setInput(isr)
            it.require(XmlPullParser.START_DOCUMENT, null, null)
            it
        })


    /**
     * Must be called with the parser on the channel start tag. It returns with the parser on the
     * matching end tag, so the caller's next() moves past the element.
     */
    fun getXMLTVChannelTO(enteredEventType: Int, enteredPName: String): XMLTVChannelTO {
        // Tag name is null for text events
        var pName: String? = enteredPName
        var eventType: Int = enteredEventType

        var id: String? = null
        var displayName: String = ""
        var iconSrc: String = ""

        // Every event up to the closing channel tag is scanned. A repeated id attribute,
        // display-name or icon overwrites the earlier value, so the last one wins.
        loop@ while (!(eventType == XmlPullParser.END_TAG && pName == "channel")) {
            if (eventType == XmlPullParser.START_TAG) {
                // We get the channel ID
                if (pName == "channel") {
                    val count = parser.attributeCount
                    for (n in 0 until count) {
                        if (parser.getAttributeName(n) == "id") {
                            id = parser.getAttributeValue(n)
                        }
                    }

                }
                // We get the display Name
                if (pName == "display-name") {
                    try {
                        // If display-name is empty, this returns its END_TAG, which the loop's own
                        // next() then skips. That is harmless because it is not the channel end
                        // tag.
                        val defType: Int = parser.next()
                        if (defType == XmlPullParser.TEXT) {
                            displayName = parser.text
                        }
                    } catch (e: XmlPullParserException) {
                        e.printStackTrace()
                    }
                }
                // We get the icon url of the channel
                if (pName == "icon") {
                    val count = parser.attributeCount
                    for (n in 0 until count) {
                        if (parser.getAttributeName(n) == "src") {
                            iconSrc = parser.getAttributeValue(n)
                        }
                    }

                }
            }

            eventType = parser.next()
            pName = parser.name
        }

        return XMLTVChannelTO(
            StringParser.getShortid(id),
            id, displayName, iconSrc, "", arrayListOf()
        )

    }

    /**
     * Follows the same contract as the channel reader. Unlike display-name, an
     * XmlPullParserException from the title, category or desc reads is not caught here and
     * propagates out of readLines.
     */
    fun getXMLTVProgramTO(enteredEventType: Int, enteredPName: String): XMLTVProgramTO {
        // Tag name is null for text events
        var pName: String? = enteredPName
        var eventType: Int = enteredEventType

        var category: String? = null
        var desc: String? = null
        var iconSrc: String? = null
        var channel: String? = null
        var startdate: Date? = null
        var stopDate: Date? = null
        var tittle: String? = null


        loop@ while (!(eventType == XmlPullParser.END_TAG && pName == "programme")) {
            if (eventType == XmlPullParser.START_TAG) {
                if (pName == "programme") {
                    val count = parser.attributeCount
                    for (n in 0 until count) {
                        if (parser.getAttributeName(n) == "channel") {
                            channel = parser.getAttributeValue(n)
                        }
                        if (parser.getAttributeName(n) == "start") {
                            startdate = dateParser(parser.getAttributeValue(n))
                        }
                        if (parser.getAttributeName(n) == "stop") {
                            stopDate = dateParser(parser.getAttributeValue(n))
                        }
                    }

                }
                if (pName == "title") {
                    val defType: Int = parser.next()
                    if (defType == XmlPullParser.TEXT) {
                        tittle = parser.text
                    }
                }
                if (pName == "category") {
                    val defType: Int = parser.next()
                    if (defType == XmlPullParser.TEXT) {
                        category = parser.text
                    }
                }
                if (pName == "desc") {
                    val defType: Int = parser.next()
                    if (defType == XmlPullParser.TEXT) {
                        desc = parser.text
                    }
                }
                if (pName == "icon") {
                    val count = parser.attributeCount
                    for (n in 0 until count) {
                        if (parser.getAttributeName(n) == "src") {
                            iconSrc = parser.getAttributeValue(n)
                        }
                    }

                }
            }

            eventType = parser.next()
            pName = parser.name
        }

        return XMLTVProgramTO(
            title = tittle,
            desc = desc,
            category = category,
            icon = iconSrc,
            start = startdate,
            stop = stopDate,
            channelID = channel
        )

    }

    /**
     * Nothing is read unless RealmInit supplies a realm and a stored parent file exists for the
     * id. Once obtained, the realm is closed in finally on every path, including when parsing
     * throws.
     */
    fun readLines(fileTO: XMLTVFileTO) {
        val realm: Realm = RealmInit.realm ?: return
        try {
        val id = fileTO.id ?: ""
        val parentFile = XMLTVFileDO.getLatestFromID(id, realm)
        if (parentFile != null) {
            val listOfChannelTOs: MutableList<XMLTVChannelTO> = mutableListOf()
            // Tag name is null for text events
            var pName: String?
            var eventType: Int = parser.eventType
            // Entries are keyed by channel objects, so whether a programme's list meets a parsed
            // channel's entry depends on XMLTVChannelTO's equals and hashCode.
            val hasList: HashMap<XMLTVChannelTO, MutableList<XMLTVProgramTO>> = hashMapOf()
            loop@ while (eventType != XmlPullParser.END_DOCUMENT) {
                pName = parser.name
                if (eventType == XmlPullParser.START_TAG) {
                    if (pName == "channel") {
                        val channelToContainer: XMLTVChannelTO = getXMLTVChannelTO(
                            eventType, pName!!
                        )

                        // A channel whose id is null or empty is not put into the map.
                        if (channelToContainer.id?.isNotEmpty() == true) {
                            val list: MutableList<XMLTVProgramTO> =
                                hasList[channelToContainer] ?: mutableListOf()
                            // HashMap.put with an equal key keeps the old key object, so removing
                            // first makes this fully read channel the stored key. Any programmes
                            // already collected under an equal key are kept.
                            hasList.remove(channelToContainer)
                            hasList[channelToContainer] = list
                        }

                    }
                    if (pName == "programme") {
                        val programToContainer: XMLTVProgramTO = getXMLTVProgramTO(
                            eventType, pName!!
                        )
                        // This lookup key carries the programme's channel attribute in both
                        // leading fields and nothing else. If no equal key exists, this stub
                        // becomes a new entry.
                        val keyChannel =
                            XMLTVChannelTO(
                                programToContainer.channelID,
                                programToContainer.channelID,
                                null,
                                null,
                                null,
                                arrayListOf()
                            )
                        val list: MutableList<XMLTVProgramTO> = hasList[keyChannel] ?: mutableListOf()
                        list.add(programToContainer)
                        hasList[keyChannel] = list
                    }
                }
                eventType = parser.next()
            }

            // Every key, including stubs added for programmes, receives its list in its own
            // programs and becomes a channel to save.
            for ((k, v) in hasList) {
                k.programs.addAll(v)
                listOfChannelTOs.add(k)
            }

            // Channels are saved before programmes, and both calls use the same list and parent
            // file.
            XMLTVChannelDO.saveMultiple(listOfChannelTOs, parentFile, realm)
            XMLTVProgramDO.saveMultiple(listOfChannelTOs, parentFile, realm)
        }

        } finally {
            realm.close()
        }
    }
}
