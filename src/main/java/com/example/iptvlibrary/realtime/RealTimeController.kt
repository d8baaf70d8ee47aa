/*
 * Fetches the current timestamp on the IO dispatcher and passes it to the caller's callback, which
 * runs on that background thread rather than the main one.
 */
package com.example.iptvlibrary.realtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object RealTimeController {

    fun getCurrentTimestamp(callback: (Long?)-> Unit ){
        val realTimeAPI = RealTimeAPI.create()
        CoroutineScope(Dispatchers.IO).launch {
            // Any request failure is reported to the callback as null
            val timestamp = try {
                // body() is null for a non-2xx status, so HTTP errors also end as null.
                realTimeAPI.getRealTime().body()?.timestamp
            } catch (e: Exception){
                null
            }
            callback(timestamp)
        }

    }
}
