/*
 * Injects four download and detail fragments with their dependencies. The two download list
 * fragments each get a downloads fragment manager from the activity component's static factory;
 * the movie detail and episode fragments get the video download manager and button binder from the
 * singleton component's providers. View-model factories come from the activity component.
 */
package com.quaberio.iptvstreamerpro;

import com.quaberio.iptvstreamerpro.mobile.ui.downloads.DownloadedEpisodesFragment;
import com.quaberio.iptvstreamerpro.mobile.ui.downloads.DownloadsFragment;
import com.quaberio.iptvstreamerpro.mobile.ui.movies.MoviesDetailFragment;
import com.quaberio.iptvstreamerpro.mobile.ui.series.SerieEpisodesFragment;
import com.quaberio.iptvstreamerpro.shared.videodownloader.DownloadButtonBinder;
import com.quaberio.iptvstreamerpro.shared.videodownloader.VideoDownloadManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentComponent extends FragmentComponentBase {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedComponent activityRetainedCImpl;
    private final ActivityComponentImpl activityCImpl;

    private final FragmentComponent fragmentCImpl = this;

    /**
     * Holds the parent components only; the fragment itself is never passed in, so each inject
     * method receives its target directly.
     */
    public FragmentComponent(SingletonComponentImpl singletonCImpl,
                              ActivityRetainedComponent activityRetainedCImpl, ActivityComponentImpl activityCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;

    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void inject(DownloadedEpisodesFragment downloadedEpisodesFragment) {
        // Calls the activity component's static factory on every inject; nothing is cached in this
        // component.
        downloadedEpisodesFragment.downloadsFragmentManager = ActivityComponentImpl.createDownloadsFragmentManager(activityCImpl);
    }

    @Override
    public void inject(DownloadsFragment downloadsFragment) {
        downloadsFragment.downloadsFragmentManager = ActivityComponentImpl.createDownloadsFragmentManager(activityCImpl);
    }

    @Override
    public void inject(MoviesDetailFragment moviesDetailFragment) {
        // Casts the provider results; whether the same manager and binder come back each time is
        // decided by the singleton's providers.
        moviesDetailFragment.videoDownloadManager = (VideoDownloadManager) SingletonComponentImpl.Companion.getVideoDownloadManagerProvider(singletonCImpl).get();
        moviesDetailFragment.videoDownloadUtils = (DownloadButtonBinder) SingletonComponentImpl.Companion.getVideoDownloadUtilsProvider(singletonCImpl).get();
    }

    @Override
    public void inject(SerieEpisodesFragment serieEpisodesFragment) {
        // Same two fields and same sources as the movie detail fragment.
        serieEpisodesFragment.videoDownloadManager = (VideoDownloadManager) SingletonComponentImpl.Companion.getVideoDownloadManagerProvider(singletonCImpl).get();
        serieEpisodesFragment.videoDownloadUtils = (DownloadButtonBinder) SingletonComponentImpl.Companion.getVideoDownloadUtilsProvider(singletonCImpl).get();
    }
}
