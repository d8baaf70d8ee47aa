/*
 * Serializable abstract callback that receives a chosen M3U file with its exten string.
 */
package com.quaberio.iptvstreamerpro.mobile.listeners

import com.example.iptvlibrary.TO.M3uFileTO

import java.io.Serializable

abstract class M3uFileOutputsListener : Serializable {
    abstract fun onOutputSelected(file: M3uFileTO, exten: String)
}
