/*
 * Realm write block that copies each AssetTO's sort onto the AssetDO at the same position in
 * latestAssets, skipping null entries.
 */
package com.example.iptvlibrary.DO

import com.example.iptvlibrary.TO.AssetTO
import io.realm.kotlin.MutableRealm

import kotlin.jvm.internal.Ref

internal class MoveSortUpdater(
    private val latestAssets: ArrayList<AssetDO?>,
    private val assetTOList: Ref.ObjectRef<List<AssetTO>>
) : (MutableRealm) -> Unit{
    override fun invoke(realm: MutableRealm) {
        latestAssets.forEachIndexed { index, assetDO ->
            assetDO?.apply {
                try {
                    // The TO list is read from the Ref when invoked; a shorter list throws here,
                    // which is printed and leaves that sort unchanged.
                    sort = assetTOList.element[index].sort
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
