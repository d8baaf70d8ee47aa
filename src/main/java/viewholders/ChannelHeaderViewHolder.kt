package viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaberio.iptvstreamerpro.R

/** A channel of channels_header_item: its logo, or its name while no logo is shown. */
class ChannelHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val channelLogo: ImageView = view.findViewById(R.id.channel_logo)!!
    val channelName: TextView = view.findViewById(R.id.channel_name)!!
}
