/*
 * Counts outstanding requests and calls onComplete each time the count drops back to zero.
 */
package com.example.iptvlibrary.utils

abstract class RequestJoiner {
    var mutex = 0

    fun addRequest(){
        mutex++
    }

    fun requestCompleted(){
        mutex--
        if(mutex==0){
            onComplete()
        }
    }

    abstract fun onComplete()
}
