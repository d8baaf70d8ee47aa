/*
 * Implements EpgDataListener by passing each asset and its callback straight to
 * EpgController.getCurrentEPG.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.search

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.example.iptvlibrary.epg.EpgController
import sd.EpgDataListener

class AssetsEpgManagerListener : EpgDataListener {
    override fun fetchPrograms(asset: AssetTO, function: (XMLTVProgramTO?) -> Unit) {
        EpgController.getCurrentEPG(asset, function)
    }

}
