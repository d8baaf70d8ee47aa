/*
 * Lists search results, one row per asset, and turns clicks, long clicks and focus gains into
 * calls on one AssetActionListener with the asset and its position. Rows are built on
 * StepProgressAssetViewHolder, and every row in one adapter shares a single EPG listener that
 * forwards programme requests to EpgController. Binding hands the asset, the isMovie flag and the
 * context to the base holder's icon and search-data helpers.
 */
package com.quaberio.iptvstreamerpro.tv.adapters.search

import android.view.LayoutInflater
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.example.iptvlibrary.epg.EpgController
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.viewholder.SearchViewHolderInterface
import com.quaberio.iptvstreamerpro.shared.viewholder.StepProgressAssetViewHolder
import viewutils.ViewVisibilityUtils
import sd.EpgDataListener
import listeners.AssetActionListener

class SearchAssetsAdapter(assets: ArrayList<AssetTO>, isMovie: Boolean, listener: AssetActionListener, context: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public and replaceable; assigning a new list does not refresh rows by itself, so the adapter
     * has to be notified afterwards.
     */
    var assets: ArrayList<AssetTO> = assets
    private val isMovie: Boolean = isMovie

    val listener: AssetActionListener = listener
    private val context: Context? = context
    /**
     * Created once per adapter and passed to every view holder.
     */
    private val assetsEPGManagerListener = SearchAssetsEpgListener()

    class SearchAssetsEpgListener : EpgDataListener
    {
        // Passes the caller's callback straight through, so the result, possibly null, reaches it
        // unchanged.
        override fun fetchPrograms(asset: AssetTO, onResult: (XMLTVProgramTO?) -> Unit) {
            EpgController.getCurrentEPG(asset, onResult)
        }

    }
    inner class SearchAssetViewHolder(itemView: View) : StepProgressAssetViewHolder(itemView,assetsEPGManagerListener),
        View.OnClickListener,
        View.OnFocusChangeListener, View.OnLongClickListener, SearchViewHolderInterface {
        val playlistName: TextView? = itemView.findViewById(R.id.playlistName)
        val playlistImage: ImageView? = itemView.findViewById(R.id.playlistImage)
        val favIcon: ImageView? = itemView.findViewById(R.id.fav_icon)

        /**
         * These overrides expose this layout's views to SearchViewHolderInterface; any of them may
         * be null when the layout lacks the id.
         */
        override fun getTitleView(): TextView? = playlistName
        override fun getActionView(): ImageView? = playlistImage
        override fun getProviderIcon(): ImageView? = favIcon

        init {
            itemView.setOnClickListener(this)
            itemView.onFocusChangeListener = this
            itemView.setOnLongClickListener(this)
        }

        override fun onClick(view: View) {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onAssetClick(assets[position], position)
            }
        }

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            // The border view comes from the base holder and may be null, in which case focus
            // changes only affect the preview.
            val borders: ConstraintLayout? = this.borders
            if(hasFocus){
                if (borders != null) ViewVisibilityUtils.show(borders)
            }else{
                if (borders != null) ViewVisibilityUtils.hide(borders)
            }
            // Only gaining focus asks for a preview; losing it just hides the border.
            if (hasFocus) {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.showPreview(assets[position], position)
                }
            }
        }

        override fun onLongClick(v: View): Boolean {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onAssetLongClick(assets[position], position)
            }
            // Always true, so the long press is consumed and no click follows it.
            return true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tv_layout_search_asset, parent, false)
        return SearchAssetViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder:SearchAssetViewHolder = viewHolder as SearchAssetViewHolder
        val asset = assets[position]
        holder.bindAssetIcon(asset, isMovie, context, holder.stepProgressView)
        holder.bindSearchUIData(asset, context)
    }

    override fun getItemCount(): Int = assets.size
}
