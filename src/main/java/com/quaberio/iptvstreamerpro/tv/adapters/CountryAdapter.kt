package com.quaberio.iptvstreamerpro.tv.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.adapter_helpers.CountryAdapterHelper
import com.quaberio.iptvstreamerpro.tv.ui.playlists.CountriesFragment
import com.quaberio.iptvstreamerpro.tv.utils.FocusStyles
import listeners.CountrySelectListener
import viewutils.ViewVisibilityUtils

/**
 * RecyclerView Adapter for Android TV that binds country names and flags.
 * Implements [View.OnFocusChangeListener] to show border effects on focus.
 */
class CountryAdapter(
    private val countries: ArrayList<String>,
    private val context: Context?,
    listener: CountriesFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The constructor takes CountriesFragment, so only that fragment can build this adapter, but
     * callbacks go through CountrySelectListener alone.
     */
    private val listener: CountrySelectListener = listener

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val countryHolder = holder as CountryViewHolder
        val country = countries[position]
        CountryAdapterHelper.bindHelper(country, context, countryHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Use the TV-specific layout
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tv_layout_country_flag, parent, false)
        return CountryViewHolder(view)
    }

    override fun getItemCount(): Int = countries.size

    /**
     * ViewHolder that extends the shared [CountryViewHolder] and implements
     * click and focus-change listeners for TV interaction.
     */
    inner class CountryViewHolder(view: View) : com.quaberio.iptvstreamerpro.shared.adapter_helpers.CountryViewHolder(view), View.OnFocusChangeListener {

        private val borders: ConstraintLayout? = view.findViewById(R.id.borders)

        init {
            // The click listener is the shared base holder, whose onClick is overridden below.
            view.setOnClickListener(this)
            view.onFocusChangeListener = this
        }

        override fun onClick(view: View) {
            val position = adapterPosition
            // A click that arrives while the item is detached has NO_POSITION and is ignored.
            if (position != RecyclerView.NO_POSITION) {
                listener.onSelectCountry(countries[position])
            }
        }

        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                borders?.let { ViewVisibilityUtils.show(it) }
            } else {
                borders?.let { ViewVisibilityUtils.hide(it) }
            }
            FocusStyles.applyFocusStyleSimple(context, itemView, hasFocus)
        }
    }
}
