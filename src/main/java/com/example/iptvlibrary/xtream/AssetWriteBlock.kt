/*
 * Realm write-transaction body that copies every given asset into the realm with
 * UpdatePolicy.ERROR, so an existing object with the same primary key makes the write fail.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.DO.AssetDO
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

class AssetWriteBlock(
    private val assetsDO: ArrayList<AssetDO>
) : (MutableRealm) -> Unit {
    override fun invoke(transaction: MutableRealm) {
        assetsDO.forEach {
            transaction.copyToRealm(it, UpdatePolicy.ERROR)
        }
    }

}
