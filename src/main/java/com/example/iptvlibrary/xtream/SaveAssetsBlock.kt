/*
 * Write body that inserts prepared asset objects into the given MutableRealm one at a time,
 * reporting progress to the controller's logger before each insert.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.DO.AssetDO
import com.example.iptvlibrary.TO.PlaylistTO
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy
import kotlin.jvm.internal.Ref

class SaveAssetsBlock(
        private val assetsDO: ArrayList<AssetDO>,
        private val controller: XtreamController,
        private val totalAssetsSize: Ref.IntRef,
        private val type : PlaylistTO.Type
) : (MutableRealm) -> Unit {
        override fun invoke(it: MutableRealm) {
                var count = 0
                assetsDO.forEach { asset ->
                        controller.logger.savingAssets(count, totalAssetsSize.element, type)
                        // With UpdatePolicy.ERROR, copyToRealm throws on an existing primary key,
                        // which ends the loop.
                        it.copyToRealm(asset, UpdatePolicy.ERROR)
                        count++
                }
        }
}
