/*
 * Receives the mapped series grouped by key and stores them through the controller on an IO
 * coroutine before reporting success. When no map arrives, it forwards the error instead.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImportFileByTypeCallback(
    private val callback: (Throwable?) -> Unit,
    private val controller: XtreamController,
    private val playlistMap: Map<String, PlaylistTO>,
    private val provider: M3uFileTO
) : Function2<Map<String, ArrayList<SerieTO>>?, Throwable?, Unit> {

    override fun invoke(
        map: Map<String, ArrayList<SerieTO>>?,
        error: Throwable?
    ) {
        when (map != null) {
            false -> {
                // A null map with no error still reports failure, using a generated Throwable.
                callback(error ?: Throwable("series map null !"))
            }
            true -> {
                // The job is launched in a new scope that is not kept, so the callback runs on an
                // IO thread and nothing here waits for it.
                CoroutineScope(Dispatchers.IO).launch {
                    controller.saveSeries(map, playlistMap, provider)
                    callback(null)
                }
            }
        }
    }
}
