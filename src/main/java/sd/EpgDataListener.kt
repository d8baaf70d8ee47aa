package sd

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.XMLTVProgramTO

/** Programme data for an asset row: its current programme, and the end of watching it. */
interface EpgDataListener {
    fun fetchPrograms(asset: AssetTO, callback: (XMLTVProgramTO?) -> Unit)

    /** Stops observing the asset's programmes; only a screen that observes them acts. */
    fun observePrograms(asset: AssetTO) {}
}
