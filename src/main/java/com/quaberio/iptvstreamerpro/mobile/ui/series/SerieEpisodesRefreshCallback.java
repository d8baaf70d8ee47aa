/*
 * Confirm callback that refreshes a series' episodes. On confirm it shows a blocking spinner,
 * reads the series from the fragment's navigation args and starts an episode download, handing the
 * spinner and series to the fragment's refresh callback for the result.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series;

import static com.quaberio.iptvstreamerpro.utils.HudUtilsKt.createHud;
import androidx.fragment.app.FragmentActivity;

import com.example.iptvlibrary.TO.SerieTO;
import com.example.iptvlibrary.xtream.XtreamController;
import com.kaopiz.kprogresshud.KProgressHUD;

import callbacks.ConfirmCallback;

public final class SerieEpisodesRefreshCallback implements ConfirmCallback {
    public final SerieEpisodesFragment fragment;

    public SerieEpisodesRefreshCallback(SerieEpisodesFragment serieEpisodesFragment) {
        this.fragment = serieEpisodesFragment;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        int defaultIndex = SerieEpisodesFragment.DEFAULT_INDEX;
        SerieEpisodesFragment serieEpisodesFragment = this.fragment;
        FragmentActivity activity = serieEpisodesFragment.requireActivity();
        // The activity must still be attached, since requireActivity throws otherwise.
        KProgressHUD createProgressHud = createHud(activity, 14, activity);
        createProgressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        createProgressHud.setLabel(null);
        // The spinner cannot be dismissed by the user, so it stays up while the download runs.
        createProgressHud.setCancellable(false);
        createProgressHud.setAnimationSpeed(2);
        // Dims the screen behind the spinner by half.
        createProgressHud.setDimAmount(0.5f);
        createProgressHud.show();
        // The series comes from the navigation arguments, so the refresh always targets the series
        // this screen was opened for.
        SerieTO serie = serieEpisodesFragment.getArgs().getSerie();
        // The download result goes to RefreshSeriesCallback, which receives the spinner and the
        // series.
        XtreamController.Companion.downloadSeriesEpisodes(serie, new SerieEpisodesFragment.RefreshSeriesCallback(serieEpisodesFragment, createProgressHud, serie));
    }
}
