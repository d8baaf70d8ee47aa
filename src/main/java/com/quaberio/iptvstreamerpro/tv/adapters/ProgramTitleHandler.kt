/*
 * Callback that takes a program, which may be null, and sets its title on the holder from a
 * coroutine on the main thread.
 */
package com.quaberio.iptvstreamerpro.tv.adapters

import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.quaberio.iptvstreamerpro.tv.adapters.SiblingChannelsAdapter.SiblingChannelViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handler for loading program title.
 */
class ProgramTitleHandler(
    private val holder: SiblingChannelViewHolder
) : (XMLTVProgramTO?) -> Unit {
    
    override fun invoke(program: XMLTVProgramTO?) {
        // Dispatchers.Main lets this callback be invoked from any thread, because the TextView is
        // only touched on main.
        CoroutineScope(Dispatchers.Main).launch {
            loadProgramTitle(holder, program)
        }
    }
}
