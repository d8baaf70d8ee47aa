/*
 * Member-injection entry point called once when MoviesDetailBaseFragment attaches.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.movies;

public interface MoviesDetailInjector {
    void inject(MoviesDetailFragment moviesDetailFragment);
}
