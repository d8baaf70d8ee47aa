/*
 * Holds a season header's title and button; the layout must contain both, since !! throws when a
 * view is missing.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.serie.serie_episodes

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaberio.iptvstreamerpro.R

class SeasonViewHolder(view : View) : RecyclerView.ViewHolder(
    view
) {
    val seasonCount : TextView = view.findViewById(R.id.seasonCount)!!
    val nextSeasonButton : Button = view.findViewById(R.id.nextSeasonButton)!!
}
