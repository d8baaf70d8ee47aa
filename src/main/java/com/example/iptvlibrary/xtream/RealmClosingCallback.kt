/*
 * Wraps a count-or-error callback so the Realm is closed first and the result is then forwarded
 * unchanged.
 */
package com.example.iptvlibrary.xtream

import io.realm.kotlin.Realm

class RealmClosingCallback(
    private val realm: Realm,
    private val callback: (Int?, Throwable?) -> Unit
)  : (Int?, Throwable?) -> Unit {
    override fun invoke(assetsCount: Int?, exception: Throwable?) {
        realm.close()
        callback.invoke(assetsCount, exception)
    }


}
