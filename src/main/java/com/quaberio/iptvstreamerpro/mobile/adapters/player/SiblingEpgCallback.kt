/*
 * Receives a sibling row's current programme and writes its title into the holder's programme name
 * view on the main thread; a null programme sets null text, and exceptions are swallowed.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.player

import com.example.iptvlibrary.TO.XMLTVProgramTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SiblingEpgCallback(
    private val holder: SiblingChannelsAdapter.SiblingViewHolder
) : (XMLTVProgramTO?) -> Unit {
    override fun invoke(program: XMLTVProgramTO?) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                holder.programName?.text = program?.title
            } catch (e: Exception) { }
        }
    }
}
