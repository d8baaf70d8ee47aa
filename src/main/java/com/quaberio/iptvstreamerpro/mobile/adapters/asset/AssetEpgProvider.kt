/*
 * Supplies EPG data to asset rows by passing each asset and its callback straight to
 * EpgController.getCurrentEPG.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.asset

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.example.iptvlibrary.epg.EpgController
import sd.EpgDataListener

class AssetEpgProvider: EpgDataListener {

    override fun fetchPrograms(asset: AssetTO, result: (XMLTVProgramTO?) -> Unit) {
        EpgController.getCurrentEPG(asset, result)
    }

}
