/*
 * Contract the generated component implements to inject the series episodes fragment.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series;

public interface SerieEpisodesInjector {
    void inject(SerieEpisodesFragment serieEpisodesFragment);
}
