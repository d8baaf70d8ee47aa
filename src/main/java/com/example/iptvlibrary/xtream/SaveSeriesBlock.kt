/*
 * Write body that inserts prepared series objects into the given MutableRealm one at a time,
 * logging progress before each insert.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.DO.SerieDO
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy
import kotlin.jvm.internal.Ref

class SaveSeriesBlock(
        private val seriesDO: ArrayList<SerieDO>,
        private val controller: XtreamController,
        private val totalSeriesCount: Ref.IntRef
) : (MutableRealm) -> Unit {
        override fun invoke(it: MutableRealm) {
                var count = 0
                seriesDO.forEach { series ->
                        controller.logger.savingSeries(count, totalSeriesCount.element)
                        // UpdatePolicy.ERROR makes copyToRealm throw on a duplicate primary key,
                        // stopping the loop.
                        it.copyToRealm(series, UpdatePolicy.ERROR)
                        count++
                }
        }
}
