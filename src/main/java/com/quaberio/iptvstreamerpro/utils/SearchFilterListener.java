/*
 * Filters a Filterable's contents as the search text changes, passing each new query to its
 * Filter. Submitting adds nothing beyond that.
 */
package com.quaberio.iptvstreamerpro.utils;

import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.SearchView;

public final class SearchFilterListener implements SearchView.OnQueryTextListener {
    public final Filterable filterable;

    public SearchFilterListener(Filterable filterable) {
        this.filterable = filterable;
    }

    @Override
    public final boolean onQueryTextChange(String str) {
        Filter filter;
        Filterable filterable = this.filterable;
        if (filterable != null && (filter = filterable.getFilter()) != null) {
            filter.filter(str);
        }
        // Returning false from both callbacks leaves the SearchView's default behavior in place,
        // such as its own handling of a submit.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String str) {
        return false;
    }
}
