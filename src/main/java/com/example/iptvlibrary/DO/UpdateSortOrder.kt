/*
 * Write block that copies each SerieTO sort onto the SerieDO at the same index, reading the list
 * from the ref only when the write runs.
 */
package com.example.iptvlibrary.DO

import com.example.iptvlibrary.TO.SerieTO
import io.realm.kotlin.MutableRealm
import kotlin.jvm.internal.Ref

class UpdateSortOrder(
    private val latestSeries: ArrayList<SerieDO>,
    private val serieTOList: Ref.ObjectRef<List<SerieTO>>
): Function1<MutableRealm,Unit> {


    override fun invoke(p1: MutableRealm) {
        for (element in latestSeries.withIndex()) {

        val serieDO=    element.value
            serieDO?.let{
                try{
                    // With 3 series and 2 TOs, the third lookup throws, is printed, and that
                    // series keeps its sort.
                    it.sort = serieTOList.element.get(element.index).sort
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }


        }
    }
}
