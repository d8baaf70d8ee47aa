/*
 * Holds the views of one episode row, looked up once when the holder is created so that each bind
 * reuses them. The image, play icon, name and overview must exist in the layout, because !! throws
 * otherwise, while the checkboxes and the download button may be absent and stay null.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.serie.serie_episodes

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.ui.mobile.DownloadButton

open class EpisodeViewHolder(view: View) : RecyclerView.ViewHolder(
    view
) {
    val rootView : View = view
    val episodeImg : ImageView = rootView.findViewById(R.id.episodeImg)!!
    val episodeImgPlayIcon : ImageView = rootView.findViewById(R.id.episodeImgPlayIcon)!!
    val episodeName : TextView = rootView.findViewById(R.id.episodeName)!!
    val episodeOverview : TextView = rootView.findViewById(R.id.episodeOverview)!!
    var checkbox_checked : ImageView? = rootView.findViewById(R.id.checkbox_checked)
    var checkbox_unchecked : ImageView? = rootView.findViewById(R.id.checkbox_unchecked)
    var downloadButton: DownloadButton? = rootView.findViewById(R.id.downloadButton)
}
