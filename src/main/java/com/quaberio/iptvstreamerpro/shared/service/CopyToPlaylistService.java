package com.quaberio.iptvstreamerpro.shared.service;

import com.example.iptvlibrary.TO.AssetTO;
import com.example.iptvlibrary.TO.PlaylistTO;
import com.example.iptvlibrary.TO.SerieTO;
import com.example.iptvlibrary.xtream.XtreamController;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.c0_2;
import kotlinx.coroutines.o0_2;

public final class CopyToPlaylistService {

    /**
     * Exactly one of asset or serie must be non-null. If both are null or both are set, nothing
     * runs and the callback is never invoked.
     */
    public static void addToFavorite(AssetTO asset, SerieTO serie, PlaylistTO playlistTO, Function0 callback) {
        if (serie == null && asset != null) {
            a0.a_2.M(c0_2.a(o0_2.b()), null, null, new CopyToPlaylistService$addToFavorite$1(asset, playlistTO, callback, null), 3);
        } else if (serie != null && asset == null) {
            // Episodes of the series are downloaded first when none are stored yet
            if (SerieTO.Companion.loadAssets(serie.getId()).size() == 0) {
                // The series path continues from the download callback once its episodes are
                // stored.
                XtreamController.Companion.downloadSeriesEpisodes(serie, new CopyToPlaylistService$addToFavorite$2(serie, playlistTO, callback));
            } else {
                a0.a_2.M(c0_2.a(o0_2.b()), null, null, new CopyToPlaylistService$addToFavorite$3(serie, playlistTO, callback, null), 3);
            }
        }
    }
}
