/*
 * Gson target for the time endpoint's JSON, holding a single timestamp.
 */
package com.example.iptvlibrary.realtime

data class RealTimeModel(val timestamp : Long) {
}
