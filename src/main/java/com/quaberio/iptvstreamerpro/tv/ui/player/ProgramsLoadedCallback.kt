/*
 * Appends loaded guide programs to the fragment's programs list. When at least one program
 * arrived, it shows the TV guide card.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player

import com.example.iptvlibrary.TO.XMLTVProgramTO
import extensions.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProgramsLoadedCallback(private val fragment: PlayerFragment) :
        (List<XMLTVProgramTO>) -> Unit {
    override fun invoke(programs: List<XMLTVProgramTO>) {
        try {
            fragment.programs.addAll(programs)
        } catch (e: Exception) {
            // Ignored
        }
        // The card is shown on Dispatchers.Main because views are changed on the UI thread. An
        // empty list leaves the card unchanged.
        CoroutineScope(Dispatchers.Main).launch {
            if (programs.isNotEmpty()) {
                try {
                    fragment.binding.tvGuideCard.show()
                } catch (e: Exception) {
                    // Ignored
                }
            }
        }
    }
}
