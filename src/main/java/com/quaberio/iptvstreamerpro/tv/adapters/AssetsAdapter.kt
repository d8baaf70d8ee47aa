/*
 * A TV list adapter that shows assets as cards and passes clicks, long presses, focus changes and
 * reorder keys to AssetActionListener and EpgDataListener. Each holder looks up its asset in the
 * adapter's assets list by binding position, so that list must match what RecyclerView was last
 * told. The base class owns itemMoving and handleKeyEvent, which together drive the highlight and
 * the moves.
 */
package com.quaberio.iptvstreamerpro.tv.adapters

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.viewholder.StepProgressAssetViewHolder
import com.quaberio.iptvstreamerpro.tv.utils.FocusStyles
import com.quaberio.iptvstreamerpro.tv.utils.MovableListAdapter
import viewutils.ViewVisibilityUtils
import sd.EpgDataListener
import listeners.AssetActionListener

class AssetsAdapter(
    assets: ArrayList<AssetTO>,
    private val isMovie: Boolean, val listener: AssetActionListener, val assetsEPGManagerListener: EpgDataListener, val context: Context?): MovableListAdapter(assets)
{
    // the base adapter keeps its own copy of this list; both are replaced in updateAssets
    var assets: ArrayList<AssetTO> = assets
        /**
         * Only updateAssets replaces the list; removeAsset and key-driven moves change it in
         * place.
         */
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tv_layout_asset, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        val viewHolder = holder as MyViewHolder
        val thisObject = assets[position]

        viewHolder.bindAssetIcon(thisObject, isMovie, context, viewHolder.stepProgressView)

        // the item currently being moved is drawn highlighted
        if (position == itemMoving && context != null)
        {
            (viewHolder.itemView as? CardView)?.setCardBackgroundColor(
                ContextCompat.getColor(context, R.color.white)
            )

            viewHolder.assetName?.setTextColor(
                ContextCompat.getColor(context, R.color.black)
            )
        }
        else
        {
            // Holders are recycled, so a holder that last showed the moving item would stay white
            // with black text unless the colors saved when it was created are put back here.
            viewHolder.defaultCardColor?.let { (viewHolder.itemView as? CardView)?.setCardBackgroundColor(it) }
            viewHolder.defaultNameColors?.let { viewHolder.assetName?.setTextColor(it) }
        }
    }

    override fun getItemCount(): Int
    {
        return assets.size
    }

    fun removeAsset(asset: AssetTO)
    {
        // The index is read before removal because the asset can no longer be found once it is
        // removed.
        val index = assets.indexOf(asset)
        assets.remove(asset)
        notifyItemRemoved(index)
    }

    fun updateAssets(assets: ArrayList<AssetTO>)
    {
        setObjects(assets)
        // The old size is read before this.assets is swapped. For example, going from 5 to 3
        // assets tells RecyclerView that positions 0 to 4 were removed and then 0 to 2 were
        // inserted, which keeps its count in step with getItemCount.
        notifyItemRangeRemoved(0, this.assets.size)
        this.assets = assets
        notifyItemRangeInserted(0, assets.size)
    }

    inner class MyViewHolder(itemView: View): StepProgressAssetViewHolder(itemView, assetsEPGManagerListener), View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener, View.OnKeyListener
    {
        // These are captured at construction, before any bind recolors the card, and act as the
        // defaults that onBindViewHolder restores.
        val defaultCardColor = (itemView as? CardView)?.cardBackgroundColor
        val defaultNameColors = assetName?.textColors

        init
        {
            itemView.setOnClickListener(this@MyViewHolder)
            itemView.setOnFocusChangeListener(this@MyViewHolder)
            itemView.setOnLongClickListener(this@MyViewHolder)
            itemView.setOnKeyListener(this@MyViewHolder)
        }

        override fun onClick(v: View)
        {
            // The position is NO_POSITION while the holder is being removed or re-laid out, and
            // indexing assets with it would throw.
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION)
            {
                listener.onAssetClick(assets[position], position)
            }
        }

        override fun onFocusChange(v: View, hasFocus: Boolean)
        {
            borders?.apply {
                if (hasFocus)
                    ViewVisibilityUtils.show(this)
                else
                    ViewVisibilityUtils.hide(this)
            }

            FocusStyles.applyFocusStyleSimple(context, itemView, hasFocus)

            // This local shadows the inherited property of the same name.
            val bindingAdapterPosition: Int = getBindingAdapterPosition()

            if (bindingAdapterPosition != RecyclerView.NO_POSITION)
            {
                // Gaining focus shows a preview of the asset; losing focus hands the same asset to
                // the EPG listener to observe its programs.
                if (hasFocus)
                    listener.showPreview(assets[bindingAdapterPosition], bindingAdapterPosition)
                else
                    assetsEPGManagerListener.observePrograms(assets[bindingAdapterPosition])
            }
        }

        override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean
        {
            // The base class interprets the keys, and onMove reorders the adapter's own assets
            // list so that later lookups by position match the new order.
            return handleKeyEvent(
                keyCode = keyCode,
                event = event,
                isLinearLayout = true,
                onMove = { fromPosition, toPosition ->
                    AssetTO.moveTO(assets, fromPosition, toPosition)
                },
                onSelect = { listener.onMove(it) },
                onCancel = { listener.onMoveCanceled() }
            )
        }

        override fun onLongClick(v: View): Boolean
        {
            val adapterPosition = getBindingAdapterPosition()
            if (adapterPosition != RecyclerView.NO_POSITION)
            {
                listener.onAssetLongClick(assets[adapterPosition], adapterPosition)
            }
            // Returning true consumes the long press even when there is no position, so no click
            // follows it.
            return true
        }
    }
}
