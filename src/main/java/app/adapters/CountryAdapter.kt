/*
 * Lists country names in a RecyclerView and narrows them with a case-insensitive substring search
 * through Filterable. Rows are drawn from countriesFiltered, which starts as the same list object
 * as countries. Filtering builds a new list, or hands back countries itself for an empty query.
 * Publishing the result swaps it in and redraws everything. Row binding is done by
 * CountryAdapterHelper, and a click reports the position and name from the filtered list.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.adapter_helpers.CountryAdapterHelper
import listeners.OnItemClickListener
import java.util.Locale

class CountryAdapter(
    private val countries: ArrayList<String>,
    private val context: Context,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * This is the same list object as countries, so in-place changes to countries show here until
     * a filter result replaces it.
     */
    private var countriesFiltered: ArrayList<String> = countries

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutInflater.from(parent.context).inflate(R.layout.layout_country_flag, parent, false)
        return CountryItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val countryViewHolder = (holder as CountryItemViewHolder)
        val country = countriesFiltered[position]
        CountryAdapterHelper.bindHelper(country, context, countryViewHolder)
    }

    override fun getItemCount(): Int {
        return countriesFiltered.size
    }

    /**
     * This changes the caller's original list in place. The new entries show at once only while
     * countriesFiltered still points to that list; after a non-empty filter, they show only once
     * the filter runs again.
     */
    fun replaceCountries(countries: ArrayList<String>) {
        this.countries.clear()
        this.countries.addAll(countries)
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * The query and each name are lowercased with Locale.ROOT: "ger" keeps "Germany" and
             * "Niger". An empty query returns the unfiltered list itself, not a copy.
             */
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
                val charString = charSequence.toString()
                val isNullOrEmpty = charString.isEmpty()
                val result = if (isNullOrEmpty) countries else {
                    val filteredList = ArrayList<String>()
                    for (country in countries) {
                        if (country.lowercase(Locale.ROOT)
                                .contains(charString.lowercase(Locale.ROOT))
                        ) {
                            filteredList.add(country)
                        }
                    }

                    filteredList
                }
                val filterResults = Filter.FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, results: Filter.FilterResults) {
                val c = results.values as ArrayList<String>
                countriesFiltered = c
                notifyDataSetChanged()
            }
        }
    }

    inner class CountryItemViewHolder(view: View) : com.quaberio.iptvstreamerpro.shared.adapter_helpers.CountryViewHolder(view) {

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * The position is counted in the filtered list, so the name comes from countriesFiltered;
         * the middle argument is always an empty string.
         */
        override fun onClick(v: View?) {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                listener.onItemClick(
                    bindingAdapterPosition,
                    "", countriesFiltered[bindingAdapterPosition]
                )
            }
        }
    }
}
