/*
 * Realm write block that sets one file record's isActiv flag to the given state; a null record
 * changes nothing.
 */
package com.example.iptvlibrary.DO

import io.realm.kotlin.MutableRealm

internal class ChangeActivStateBlock(private val m3uFileDO: M3uFileDO?, private val state:Boolean): (MutableRealm) -> Unit {
    override fun invoke(mutableRealm: MutableRealm) {
        m3uFileDO?.isActiv = state
    }
}
