/*
 * Serializes EPG lookups: each callback method starts an IO coroutine, takes the mutex inherited
 * from RequestQueue, queries EpgService, and frees the lock when the service answers before
 * passing the result on. A lookup therefore waits until the previous one has replied. Callers
 * receive results on whichever thread the service calls back on.
 */
package com.example.iptvlibrary.epg

import android.util.Log
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.example.iptvlibrary.utils.RequestQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object EpgController : RequestQueue() {

    fun getActiveEPGs(assetTO: AssetTO, callback: (programList: List<XMLTVProgramTO>)->Unit){
        CoroutineScope(Dispatchers.IO).launch {
            // The lock stays held until the service reports back
            mutex.lock()
            Log.d("EpgController", "searching for "+assetTO.name)
            EpgService.getActiveEPGs(assetTO) {
                // Unlocking before calling the caller's callback lets the next queued lookup start
                // without waiting for that callback to finish.
                mutex.unlock()
                Log.d("EpgController", "got results for "+assetTO.name)
                callback(it)
            }
        }
        // Runs as soon as the coroutine is launched, while this lookup may still be waiting for
        // the lock.
        cleanJobs()
    }

    suspend fun getActiveEPGsSync(assetTO: AssetTO) : List<XMLTVProgramTO> {
        // Bypasses the mutex, so it can overlap a lookup queued by the callback methods.
        return EpgService.getActiveEPGsSync(assetTO)
    }

    fun getCurrentEPG(assetTO: AssetTO, callback: (program: XMLTVProgramTO?)->Unit){
        CoroutineScope(Dispatchers.IO).launch {
            // The lock stays held until the service reports back
            mutex.lock()
            Log.d("EpgController", "searching for "+assetTO.name)
            EpgService.getCurrentEPG(assetTO) {
                mutex.unlock()
                Log.d("EpgController", "got results for "+assetTO.name)
                callback(it)
            }
        }
        cleanJobs()
    }

    fun getNextEPG(assetTO: AssetTO, callback: (program: XMLTVProgramTO?)->Unit){
        CoroutineScope(Dispatchers.IO).launch {
            // The lock stays held until the service reports back
            mutex.lock()
            Log.d("EpgController", "searching for "+assetTO.name)
            EpgService.getNextEPG(assetTO) {
                mutex.unlock()
                Log.d("EpgController", "got results for "+assetTO.name)
                callback(it)
            }
        }
        cleanJobs()
    }
}
