package listeners

import com.example.iptvlibrary.TO.XMLTVChannelTO

/** The guide channel chosen for an asset. */
interface ChannelSelectListener {
    fun onChannelSelected(channel: XMLTVChannelTO)
}
