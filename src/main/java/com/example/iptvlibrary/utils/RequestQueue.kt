/*
 * Keeps running coroutine jobs beside the IDs they requested and a cache of results keyed by ID,
 * for subclasses to share under mutex. cleanJobs trims the oldest entries and close drops
 * everything, and neither locks mutex itself.
 */
package com.example.iptvlibrary.utils

import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

open class RequestQueue {

    val mutex = Mutex()

    val currentJobs = arrayListOf<Job>()
    val requestedIDS = arrayListOf<String>()
    val cashData = hashMapOf<String, Any>()

    fun cleanJobs(){
        // Trims only past 20 jobs: the oldest 10 are cancelled and removed, along with the cache
        // entries of the oldest 10 IDs, so 21 jobs leave 11. Both lists are taken to be appended
        // in step.
        if(currentJobs.size>20){
            currentJobs.take(10).forEach {
                it.cancel()
            }
            for (i in 0..9){
                try {
                    // removeFirst throws on an empty list, and that exception is swallowed.
                    currentJobs.removeFirst()
                    cashData.remove(requestedIDS.removeFirst())
                }catch (e : Exception){}
            }
        }
    }

    fun close(){
        currentJobs.forEach {
            it.cancel()
        }
        currentJobs.clear()
        requestedIDS.clear()
        cashData.clear()
    }
}
