/*
 * Adds either one asset or one series to a playlist. Which path runs depends on which of asset and
 * serie is non-null. When both or neither are given, nothing runs and callback is not invoked from
 * here.
 */
package com.quaberio.iptvstreamerpro.shared.service;

import com.example.iptvlibrary.TO.AssetTO;
import com.example.iptvlibrary.TO.PlaylistTO;
import com.example.iptvlibrary.TO.SerieTO;
import com.example.iptvlibrary.xtream.XtreamController;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class CopyToPlaylistService {

    /**
     * The branch choice and the stored-episode lookup run on the caller's thread; only the add
     * work is moved into coroutines.
     */
    public static void addToFavorite(AssetTO asset, SerieTO serie, PlaylistTO playlistTO, Function0 callback) {
        if (serie == null && asset != null) {
            // Each call builds a new scope on the IO dispatcher, so the launched job is tied to no
            // lifecycle and is not cancelled from here.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> AddToFavoriteAssetKt.addToFavoriteAsset(asset, playlistTO, callback, continuation));
        } else if (serie != null && asset == null) {
            // Episodes of the series are downloaded first when none are stored yet
            if (SerieTO.Companion.loadAssets(serie.getId()).size() == 0) {
                // No coroutine is launched on this path. The download gets a handler built from
                // the same serie, playlistTO and callback, so the download's outcome is handled
                // there.
                XtreamController.Companion.downloadSeriesEpisodes(serie, AddToFavoriteSerieErrorKt.addToFavoriteSerieError(serie, playlistTO, callback));
            } else {
                // Episodes are already stored, so the download is skipped and the series add runs
                // straight away on IO.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> AddToFavoriteSerieOnlyKt.addToFavoriteSerieOnly(serie, playlistTO, callback, continuation));
            }
        }
    }
}
