/*
 * Shows assets as rows with a checkbox pair and switches between two modes on isEnable. When it is
 * off, a tap reports the asset to the item click listener. When it is on, a tap toggles that row's
 * mark in selectedPositions and tells the selection handler. Binding reads those marks to show the
 * checked or unchecked image, and any bind with isEnable off resets all marks. Every row holder
 * shares one AssetEpgProvider for its programme data.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.asset

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.viewholder.LinearProgressAssetViewHolder
import com.quaberio.iptvstreamerpro.utils.recyclerselection.RecyclerSelectionHandler
import listeners.OnItemClickListener
import viewutils.hideView
import viewutils.showView

class AssetAdapter(assets: ArrayList<AssetTO>, context: Context?, listener: OnItemClickListener, selectListener: RecyclerSelectionHandler?) :
    AbstractAssetAdapter(assets, context, listener, selectListener) {

    private val assetsEPGManagerListener = AssetEpgProvider()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val asset = assetsFiltered[position]
        if (holder is AssetViewHolder2) {
            holder.bindAssetIcon(asset, false, context)
            // Without a context the checkbox views keep whatever state the recycled view last had.
            context?.let {
                if (isEnable) {
                    holder.checkbox_unchecked?.let { it1 -> hideView(it1) }
                    holder.checkbox_unchecked?.animation =
                        AnimationUtils.loadAnimation(it.applicationContext, R.anim.scale_animation)
                    // A position marked 1 shows the checked image, and any other value shows the
                    // unchecked one.
                    if (selectedPositions[position] == 1) {
                        holder.checkbox_unchecked?.let { it1 -> hideView(it1) }
                        holder.checkbox_checked?.let { it1 -> showView(it1) }
                    } else {
                        holder.checkbox_checked?.let { it1 -> hideView(it1) }
                        holder.checkbox_unchecked?.let { it1 -> showView(it1) }
                    }
                } else {
                    holder.checkbox_unchecked?.let { it1 -> hideView(it1) }
                    holder.checkbox_checked?.let { it1 -> hideView(it1) }
                    // Leaving selection mode drops every mark: any bind with isEnable off replaces
                    // the array with zeros sized to the current filtered list.
                    selectedPositions = IntArray(assetsFiltered.size)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_asset, parent, false)
        return AssetViewHolder2(view)
    }

    inner class AssetViewHolder2(view: View) : LinearProgressAssetViewHolder(view, assetsEPGManagerListener), View.OnClickListener {
        var checkbox_checked: ImageView?= null
        var checkbox_unchecked: ImageView? = null

        init {
            checkbox_checked = view.findViewById(R.id.checkbox_checked)
            checkbox_unchecked = view.findViewById(R.id.checkbox_unchecked)
            view.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val adapterPosition = bindingAdapterPosition
            // NO_POSITION means the holder has no current position, for example while its row is
            // being removed, so the tap is ignored.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                if (!isEnable) {
                    val asset = assetsFiltered[adapterPosition]
                    // A null name is sent as an empty string.
                    listener.onItemClick(adapterPosition, asset.id, asset.name ?: "")
                } else {
                    // Flips the mark, so 0 becomes 1 and 1 becomes 0; the row's view is not
                    // rebound here.
                    if (selectedPositions[adapterPosition] == 1) {
                        selectedPositions[adapterPosition] = 0
                    } else {
                        selectedPositions[adapterPosition] = 1
                    }
                    selectListener?.toggleItemSelection(itemView, assetsFiltered[adapterPosition])
                }
            }
        }
    }

}
