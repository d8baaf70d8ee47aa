/*
 * Second step of a typed import. It takes the playlist map from a playlist download and starts the
 * content download that matches the type: SERIES goes through downloadSeries with
 * ImportFileByTypeCallback, and every other type goes through downloadAssets with
 * ImportAssetsCallback. The original callback, controller and provider are passed along so the
 * final result reaches the first caller.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO

class ImportFileByTypeHandler(
    private val callback: (error: Throwable?) -> Unit,
    private val controller: XtreamController,
    private val type : PlaylistTO.Type,
    private val provider: M3uFileTO
) : (Map<String, PlaylistTO>?, Throwable?) -> Unit {
    override fun invoke(playlistMap: Map<String, PlaylistTO>?, error: Throwable?) {
        // An error takes priority even if a map also arrived, and in that case no download starts.
        if (error != null) callback(error)
        else {
            if (playlistMap != null) {
                if (type == PlaylistTO.Type.SERIES) {
                    controller.downloadSeries(
                        provider,
                        callback = ImportFileByTypeCallback(
                            callback,
                            controller,
                            playlistMap,
                            provider
                        )
                    )
                } else {
                    controller.downloadAssets(
                        provider,
                        type,
                        callback = ImportAssetsCallback(
                            callback,
                            controller,
                            playlistMap,
                            provider,
                            type,
                        )
                    )
                }
            } else callback(Throwable("playlist map null!"))
        }
    }
}
