/*
 * Bridges a two-state toggle, built with the host activity, to the persistent search view. Each
 * state change applies the matching on or off look to the view through SearchViewToggles.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.search;

import androidx.fragment.app.FragmentActivity;

import com.paulrybitskyi.persistentsearchview.PersistentSearchView;

import toggles.SearchViewToggles;
import toggles.ToggleCallback;

public final class SearchViewStateListener extends ToggleCallback {
    public final PersistentSearchView searchView;

    public SearchViewStateListener(PersistentSearchView persistentSearchView, FragmentActivity activity) {
        super(activity);
        this.searchView = persistentSearchView;
    }

    @Override
    public final void onToggledOn() {
        // Applies the "on" state to the held search view whenever the toggle reports it was
        // switched on.
        SearchViewToggles.applyOn(this.searchView);
    }

    @Override
    public final void onToggledOff() {
        // Applies the "off" state, the mirror of onToggledOn.
        SearchViewToggles.applyOff(this.searchView);
    }
}
