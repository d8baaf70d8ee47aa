/*
 * Looks up program-guide entries for a channel, caches them per channel ID and turns them into
 * XMLTVProgramTO results for the active window, the current program or the next program. When the
 * asset's xmltvChannelID is a valid URL, the public methods go through getShortEPG, which serves
 * the cache or calls EpgAPI, and fall back to getAllEPG when the short list is not enough;
 * otherwise they ask XMLTVChannelTO using xmltvShortChannelID. On the URL path the callbacks run
 * on an IO coroutine, not on the caller's thread. Every fetched list passes through mapEpgs before
 * it is cached or handed on.
 */
package com.example.iptvlibrary.epg

import android.os.Build
import android.util.Log
import android.webkit.URLUtil

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.XMLTVChannelTO
import com.example.iptvlibrary.TO.XMLTVProgramTO

import java.util.Base64
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object EpgService {

    /**
     * Keyed by xmltvChannelID and shared by both fetch paths, so a full listing stored by
     * getAllEPG can later be served by getShortEPG.
     */
    private val cashedData = ConcurrentHashMap<String, ArrayList<EPG>>()

    /**
     * Fetches the full listing and replaces any cached list for the same ID; a null response gives
     * the callback an empty list and leaves the cache unchanged.
     */
    private fun getAllEPG(assetTO: AssetTO, callback: (epg: ArrayList<EPG>) -> Unit) {

        CoroutineScope(Dispatchers.IO).launch {
            val id = assetTO.xmltvChannelID ?: return@launch
            val epg = EpgAPI.getAllEPG(id)
            val list = epg?.epg_listings
            if (list != null) {
                Log.d("EpgController", assetTO.name + " got all")
                mapEpgs(list)
                try {
                    cashedData[id] = list
                } catch (e: Exception) {
                }
                callback(list)
            } else {
                Log.d("EpgController", assetTO.name + " error in all")
                callback(arrayListOf())
            }
        }
    }

    private fun getShortEPG(assetTO: AssetTO, callback: (epg: ArrayList<EPG>) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val id = assetTO.xmltvChannelID ?: return@launch
            var cashList: ArrayList<EPG>? = null
            try {
                cashList = cashedData[id]
            } catch (e: Exception) {
            }
            // The cache is reused when it is empty or when at least one program starts after now;
            // if every cached program has already started, the short listing is fetched again.
            if (cashList != null && (cashList.isEmpty() || cashList.any { it.startInt > Date().time })) {
                Log.d("EpgController", assetTO.name + " got from cache")
                callback(cashList)
                return@launch
            }
            val epg = EpgAPI.getShortEPG(id)
            val list = epg?.epg_listings
            if (list != null) {
                Log.d("EpgController", assetTO.name + " got from net")

                mapEpgs(list)

                try {
                    cashedData[id] = list
                } catch (e: Exception) {

                }
                callback(list)
            } else {
                Log.d("EpgController", assetTO.name + " error")
                callback(arrayListOf())
            }
        }
    }

    private fun mapEpgs(list: ArrayList<EPG>) {

        for (epg in list) {
            try {
                // Timestamps arrive as seconds and are turned into milliseconds to compare with
                // Date().time, so "60" becomes 60000; null or unparseable values become 0.
                epg.startInt = (epg.start_timestamp?.toLong() ?: 0) * 1000
            } catch (e: Exception) {
                epg.startInt = 0
            }
            try {
                epg.stopInt = (epg.stop_timestamp?.toLong() ?: 0) * 1000
            } catch (e: Exception) {
                epg.stopInt = 0
            }
        }


        // java.util.Base64 needs API 26, so on older devices title and description stay as
        // received. If the description fails to decode, the title may already have been replaced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (epg in list) {
                try {
                    val decoder = Base64.getDecoder()
                    epg.title = String(decoder.decode(epg.title), Charsets.UTF_8)
                    epg.description = String(decoder.decode(epg.description), Charsets.UTF_8)
                } catch (e: Exception) {

                }
            }
        }
    }


    fun getActiveEPGs(assetTO: AssetTO, callback: (epgs: List<XMLTVProgramTO>) -> Unit) {
        if (URLUtil.isValidUrl(assetTO.xmltvChannelID)) {
            // Active window: from two hours ago to sixteen hours ahead
            val dateFrom = Date()
            // 1000 * 3600 * 2 = 7,200,000 ms, two hours.
            dateFrom.time = dateFrom.time - (1000 * 3600 * 2)

            val dateTo = Date()
            dateTo.time = dateTo.time + (1000 * 3600 * 16)

            fun toPrograms(list: List<EPG>): List<XMLTVProgramTO> {
                // Keeps every program that overlaps the window, meaning it ends at or after
                // dateFrom and starts at or before dateTo.
                return list.filter { it.stopInt >= dateFrom.time && it.startInt <= dateTo.time }
                    .map { XMLTVProgramTO(it) }
            }

            getShortEPG(assetTO) { shortEpgs ->

                val shortArr = ArrayList(shortEpgs)
                if (shortArr.size > 1) {
                    shortArr.sortBy { it.startInt }
                }

                // The short listing is enough only when its last program, by start time, ends at
                // or after the window's end. Otherwise the full listing is fetched. The sort
                // reorders a copy, not the cached list.
                if (shortArr.isNotEmpty() && shortArr[shortArr.size - 1].stopInt >= dateTo.time) {
                    callback(toPrograms(shortArr))
                } else {
                    getAllEPG(assetTO) { epgs ->
                        callback(toPrograms(epgs))
                    }
                }
            }
        } else {
            // Non-URL channel IDs use the XMLTVChannelTO data, and the callback runs synchronously
            // on the caller's thread.
            val res = XMLTVChannelTO.getActivePrograms(assetTO.xmltvShortChannelID ?: "")
            callback.invoke(res)
        }
    }

    /**
     * Suspends until getActiveEPGs delivers its list; each branch there calls the callback once.
     */
    suspend fun getActiveEPGsSync(assetTO: AssetTO) =
        suspendCoroutine<List<XMLTVProgramTO>> { cont ->
            getActiveEPGs(assetTO) {
                cont.resume(it)
            }
        }

    fun getCurrentEPG(assetTO: AssetTO, callback: (epg: XMLTVProgramTO?) -> Unit) {
        if (URLUtil.isValidUrl(assetTO.xmltvChannelID)) {
            getShortEPG(assetTO) { epgs ->
                val current = epgs.firstOrNull {
                    Date().time in it.startInt..it.stopInt
                }
                if (current != null) {
                    callback.invoke(XMLTVProgramTO(current))
                } else if (epgs.isNotEmpty()) {
                    getAllEPG(assetTO) { allEpgs ->
                        val res = allEpgs.firstOrNull {
                            Date().time in it.startInt..it.stopInt
                        }
                        if (res != null) {
                            callback.invoke(XMLTVProgramTO(res))
                        } else {
                            callback.invoke(null)
                        }
                    }
                } else {
                    callback.invoke(null)
                }
            }
        } else {
            Log.d("EpgController", assetTO.name + " is not url")
            callback.invoke(XMLTVChannelTO.getCurrentProgram(assetTO.xmltvShortChannelID ?: ""))
        }
    }

    fun getNextEPG(assetTO: AssetTO, callback: (epg: XMLTVProgramTO?) -> Unit) {
        if (URLUtil.isValidUrl(assetTO.xmltvChannelID)) {
            getShortEPG(assetTO) { epgs ->
                for (i in epgs.indices) {
                    val current = epgs[i]
                    // Programs that do not cover now are skipped. For a covering one, the entry
                    // after it in list order is returned. If that program is last, the index error
                    // is swallowed and the loop goes on, ending with null when nothing later
                    // matches.
                    if (Date().time > current.stopInt || current.startInt > Date().time) {

                    } else {
                        try {
                            val next = epgs[i + 1]
                            callback(XMLTVProgramTO(next))
                            return@getShortEPG
                        } catch (e: Exception) {

                        }
                    }
                }
                callback(null)
            }
        } else {
            val current = XMLTVChannelTO.getCurrentProgram(assetTO.xmltvShortChannelID ?: "")
            // The next program is derived from the current one, so the result is null when there
            // is no current program.
            callback(current?.let { XMLTVProgramTO.getNextProgram(it) })
        }
    }
}
