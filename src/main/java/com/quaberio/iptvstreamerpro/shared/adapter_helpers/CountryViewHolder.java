/*
 * Holds one country row view and looks up its name text and flag image once, so an adapter can
 * fill them on each bind without searching the view again.
 */
package com.quaberio.iptvstreamerpro.shared.adapter_helpers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.iptvstreamerpro.R;

/**
 * Abstract because onClick from View.OnClickListener is left for subclasses to implement.
 */
public abstract class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView countryName;
    private ImageView countryImage;

    public CountryViewHolder(View view) {
        super(view);
        // findViewById returns null when the inflated layout lacks the id, and the getters would
        // then return null.
        countryName = view.findViewById(R.id.countryName);
        countryImage = view.findViewById(R.id.countryImg);
    }

    public final ImageView getCountryImage() {
        return countryImage;
    }

    public final TextView getCountryName() {
        return countryName;
    }
}
