/*
 * Runs after a group of joined requests finishes. It adds the series selected in the fragment's
 * navigation args to favorites for the chosen playlist. If the activity is still alive, it then
 * resets the requested orientation and hides the progress HUD. Finally it runs the caller's
 * callback and shows a confirmation message.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.favorites;

import android.app.Activity;
import android.content.Context;

import com.example.iptvlibrary.TO.PlaylistTO;
import com.example.iptvlibrary.TO.SerieTO;
import com.example.iptvlibrary.utils.RequestJoiner;
import com.quaberio.iptvstreamerpro.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SeriesFavoriteJoiner extends RequestJoiner {
    public final SelectSeriesPlaylist fragment;
    public final PlaylistTO playlist;
    public final KProgressHUD hud;
    public final Function0<Unit> callback;

    public SeriesFavoriteJoiner(SelectSeriesPlaylist selectSeriesPlaylist, PlaylistTO playlistTO, KProgressHUD kProgressHUD, Function0<Unit> function0) {
        this.fragment = selectSeriesPlaylist;
        this.playlist = playlistTO;
        this.hud = kProgressHUD;
        this.callback = function0;
    }

    @Override
    public final void onComplete() {
        SerieTO.Companion companion = SerieTO.Companion;
        // The series are read from the fragment's navigation args, so those args must still be
        // readable when the requests complete.
        companion.addToFavorite(this.fragment.getArgs().getSelectedSeries(), this.playlist);
        Activity activity = this.fragment.getActivity();
        // A finishing or detached activity skips the orientation change and HUD dismissal, but the
        // callback and message below still run.
        if (activity != null && !activity.isFinishing()) {
            activity.setRequestedOrientation(10);
            KProgressHUD kProgressHUD = this.hud;
            if (kProgressHUD != null) {
                // A dismiss failure is caught and ignored, so completion still reaches the
                // callback.
                try {
                    kProgressHUD.dismiss();
                } catch (Exception unused) {
                }
            }
        }
        this.callback.invoke();
        SelectSeriesPlaylist selectSeriesPlaylist = this.fragment;
        Context context2 = selectSeriesPlaylist.getContext();
        // With no context, the message passed is null instead of the localized text.
        selectSeriesPlaylist.showMessage(context2 != null ? context2.getString(R.string.series_added_favorite) : null);
    }
}
