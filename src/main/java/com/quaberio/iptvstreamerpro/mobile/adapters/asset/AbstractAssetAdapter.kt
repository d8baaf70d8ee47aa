/*
 * Holds a list of assets for a RecyclerView, plus a second list that holds what the rows show, and
 * filters that second list by a case-insensitive name search. Subclasses bind rows from
 * assetsFiltered and keep per-row selection marks in selectedPositions. The filter rebuilds those
 * marks from the selection handler's selected items each time it publishes results. Both lists
 * start as the same object, and updateAssets or an empty query makes them the same object again.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.asset

import android.content.Context
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.utils.recyclerselection.RecyclerSelectionHandler
import listeners.AssetSelectListener
import listeners.OnItemClickListener

abstract class AbstractAssetAdapter(
    assets: ArrayList<AssetTO>,
    val context: Context?,
    val listener: OnItemClickListener,
    selectListener: RecyclerSelectionHandler?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    var assets: MutableList<AssetTO> = assets
    /**
     * Starts as the same list object as assets, so clearAssets and removeAsset act on a single
     * list until a search replaces it.
     */
    var assetsFiltered: MutableList<AssetTO> = assets
    val selectListener: AssetSelectListener? = selectListener

    var isSearching = false
    var isEnable = false
    // 1 marks a selected position, 0 an unselected one
    var selectedPositions: IntArray = IntArray(assets.size)


    fun getAllAssets(): List<AssetTO> = assets

    fun updateAssets(items: ArrayList<AssetTO>) {
        assets = items
        assetsFiltered = items
        notifyDataSetChanged()
    }

    fun clearAssets() {
        assets.clear()
        assetsFiltered.clear()
        notifyDataSetChanged()
    }

    fun removeAsset(asset: AssetTO) {
        assets.remove(asset)
        assetsFiltered.remove(asset)
    }

    override fun getItemCount(): Int = assetsFiltered.size

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
                val query = charSequence.toString()
                val result: MutableList<AssetTO>
                if (query.isEmpty()) {
                    // An empty query returns the full list itself, not a copy.
                    result = assets
                } else {
                    val filteredList = ArrayList<AssetTO>()
                    for (asset in assets) {
                        // Case-insensitive substring match on the name, so the query "news" keeps
                        // "BBC News"; an asset with a null name never matches.
                        if (asset.name?.lowercase()?.contains(query.lowercase()) == true) {
                            filteredList.add(asset)
                        }
                    }
                    result = filteredList
                }

                val filterResults = Filter.FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: Filter.FilterResults) {
                isSearching = charSequence.isNotEmpty()
                assetsFiltered = filterResults.values as MutableList<AssetTO>
                // The marks follow the selected assets to their new positions.
                val selected = (selectListener as? RecyclerSelectionHandler)?.selectedItems.orEmpty()
                // For example, filtered [A, B, C] with B selected gives [0, 1, 0]; membership is
                // decided by AssetTO equality.
                selectedPositions = IntArray(assetsFiltered.size) { if (assetsFiltered[it] in selected) 1 else 0 }
                notifyDataSetChanged()
            }
        }
    }

}
