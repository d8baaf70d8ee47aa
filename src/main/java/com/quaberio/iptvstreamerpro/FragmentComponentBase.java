/*
 * Bundles the interfaces a fragment component must serve: one injector per fragment type, Hilt's
 * fragment component marker and the fragment entry point used for view-model factories, all of
 * which FragmentComponent implements.
 */
package com.quaberio.iptvstreamerpro;

import com.quaberio.iptvstreamerpro.mobile.ui.downloads.DownloadedEpisodesInjector;
import com.quaberio.iptvstreamerpro.mobile.ui.downloads.DownloadsInjector;
import com.quaberio.iptvstreamerpro.mobile.ui.movies.MoviesDetailInjector;
import com.quaberio.iptvstreamerpro.mobile.ui.series.SerieEpisodesInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentComponentBase implements DownloadedEpisodesInjector, DownloadsInjector,
    MoviesDetailInjector, SerieEpisodesInjector, dagger.hilt.android.components.FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
