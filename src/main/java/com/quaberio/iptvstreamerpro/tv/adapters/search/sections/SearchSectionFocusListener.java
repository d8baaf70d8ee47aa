/*
 * Passes focus changes of a search section header view to the holder's static handler, together
 * with the holder and context stored at construction.
 */
package com.quaberio.iptvstreamerpro.tv.adapters.search.sections;

import android.content.Context;
import android.view.View;

public final class SearchSectionFocusListener implements View.OnFocusChangeListener {
    public final SectionHeaderHolder section;
    public final Context context;

    public SearchSectionFocusListener(SectionHeaderHolder section, Context context) {
        this.section = section;
        this.context = context;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        SectionHeaderHolder.onFocusChanged(this.section, this.context, z);
    }
}
