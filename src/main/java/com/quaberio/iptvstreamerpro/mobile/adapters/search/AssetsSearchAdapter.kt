/*
 * Shows AssetTO search results in rows built from layout_asset_search. When showItemsInMaxWidth is
 * set, each row is widened and gets 8dp top and bottom margins. The LinearProgressAssetViewHolder
 * base class binds the icon and playlist. Its playlist callback goes to the optional
 * playlistListener, and a row tap goes to listener with the asset's id and name. Every holder gets
 * one shared AssetsEpgManagerListener for programme lookups.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.viewholder.LinearProgressAssetViewHolder
import com.quaberio.iptvstreamerpro.shared.viewholder.SearchViewHolderInterface
import extensions.setLayoutParams
import extensions.setMargins
import listeners.OnItemClickListener

class AssetsSearchAdapter(
    private val assets: ArrayList<AssetTO>,
    private val context: Context?,
    private val listener: OnItemClickListener,
    private val playlistListener: OnItemClickListener?,
    private val isMovie: Boolean,
    private val showItemsInMaxWidth: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * It holds no state, so one instance serves every holder.
     */
    private val assetsEPGManagerListener = AssetsEpgManagerListener()

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as PlaylistViewHolder
        val asset = assets[position]
        holder.bindAssetIcon(asset, isMovie, context)
        // The callback reports the position captured at bind time, not adapterPosition. When
        // playlistListener is null, playlist taps do nothing.
        holder.bindPlaylist(asset, context) { playlist ->
            playlistListener?.onItemClick(position, playlist.id, playlist.name.orEmpty())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_asset_search, parent, false)
        if (showItemsInMaxWidth) {
            // -1 and -2 equal the ViewGroup.LayoutParams values MATCH_PARENT and WRAP_CONTENT.
            view.setLayoutParams(-1, -2)
            // 8dp vertical margin
            val density = context?.resources?.displayMetrics?.density ?: 0F
            // Converts dp to pixels with rounding. At density 2.75, 8 × 2.75 + 0.5 = 22.5, which
            // gives 22px. With no context the density is 0, so there are no margins.
            view.setMargins(0, (density * 8 + 0.5f).toInt(), 0, (density * 8 + 0.5f).toInt())
        }
        return PlaylistViewHolder(view)
    }

    override fun getItemCount(): Int = assets.size


    /**
     * The SearchViewHolderInterface getters return this layout's title, action and provider views.
     * Each is null if its id is missing from the inflated layout.
     */
    inner class PlaylistViewHolder(view: View) :
        LinearProgressAssetViewHolder(view, assetsEPGManagerListener), View.OnClickListener, SearchViewHolderInterface {
        private val titleView: TextView? = view.findViewById(R.id.playlistName)
        private val actionView: ImageView? = view.findViewById(R.id.playlistImage)
        private val providerIcon: ImageView? = view.findViewById(R.id.fav_icon)

        override fun getTitleView(): TextView? = titleView
        override fun getActionView(): ImageView? = actionView
        override fun getProviderIcon(): ImageView? = providerIcon

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Guards against NO_POSITION so that a tap during removal or layout cannot index
            // assets.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position, assets[position].id, assets[position].name.orEmpty())
            }
        }
    }


}
