/*
 * Mutable holder for an XMLTV file's settings, with its channels and programs lists nested inside
 * it. It is a plain class, with no generated equals or copy.
 */
package com.example.iptvlibrary.utils.google_drive.old_models

import com.example.iptvlibrary.TO.XMLTVChannelTO
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import java.util.Date

class OldXMLTVFileTO(
    var id: String? = null,
    var autoUpdate: Boolean = false,
    var name: String? = null,
    var fileURL: String? = null,
    var isSystem: Boolean = false,
    var lastSync: Date? = null,
    var state: Int = XMLTVFileTO.State.FAILED.value,
    val channels: ArrayList<XMLTVChannelTO> = arrayListOf(),
    val programs: ArrayList<XMLTVProgramTO> = arrayListOf()
)
