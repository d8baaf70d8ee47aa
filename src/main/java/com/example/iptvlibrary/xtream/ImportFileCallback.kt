/*
 * Finishes one import step. On error it closes the controller's realm and reports. On success it
 * chains the series import for the same provider.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO

class ImportFileCallback(
    private val controller: XtreamController,
    private val callback: (Throwable?) -> Unit,
    private val provider: M3uFileTO
) : Function1<Throwable?, Unit> {

    override fun invoke(error: Throwable?) {
        when (error == null) {
            false -> {
                controller.realm?.close()
                callback(error)
            }
            true -> {
                // The realm is closed only after the series import completes, whatever its result.
                controller.importFileByType(provider, PlaylistTO.Type.SERIES) { e2 ->
                    controller.realm?.close()
                    callback(e2)
                }
            }
        }
    }
}
