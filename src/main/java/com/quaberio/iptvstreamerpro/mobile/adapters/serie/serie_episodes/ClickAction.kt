/*
 * Routes a view click by kind: kind 0 sends an episode image tap to EpisodesAdapter.onImageClick,
 * and any other kind runs a callback and then reports option 2 to a bottom sheet listener. The
 * three untyped slots are cast only when clicked, so a wrong type throws ClassCastException at
 * that moment.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.serie.serie_episodes

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.mobile.listeners.BottomSheetListener
import kotlin.jvm.functions.Function0

class ClickAction(
    val kind:Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(this.kind) {
            // episode image click
            0 -> {
                EpisodesAdapter.onImageClick((first as AssetTO), (second as RecyclerView.ViewHolder), (third as EpisodesAdapter))
            }
            // bottom sheet click
            else -> {
                (first as Function0<*>).invoke()
                (second as BottomSheetListener?)?.onOptionSelected(2, third as Int)
            }
        }
    }
}
