/*
 * Filters the TV guide channel adapter whenever the watched text changes, handing the adapter's
 * filter the whole current text; the before and after callbacks do nothing.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.quaberio.iptvstreamerpro.mobile.adapters.player.TvGuideChannelAdapter;

public final class AdapterSearchWatcher implements TextWatcher{
    public final TvGuideChannelAdapter adapter;

    public AdapterSearchWatcher(TvGuideChannelAdapter adapter) {
        this.adapter = adapter;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null adapter turns typing into a no-op instead of a NullPointerException.
        if (adapter != null) {
            // Filtering is requested on every keystroke with the full text, not only the changed
            // range.
            adapter.getFilter().filter(s);
        }
    }

    public final void afterTextChanged(Editable s) {

    }
}
