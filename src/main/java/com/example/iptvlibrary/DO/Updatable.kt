/*
 * Declares a settable string id and a clone taking another Updatable.
 */
package com.example.iptvlibrary.DO

interface Updatable {
    var id: String

    fun clone(updatable : Updatable)
}
