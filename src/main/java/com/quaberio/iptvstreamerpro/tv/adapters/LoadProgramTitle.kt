package com.quaberio.iptvstreamerpro.tv.adapters

import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.quaberio.iptvstreamerpro.tv.adapters.SiblingChannelsAdapter.SiblingChannelViewHolder

/**
 * Loads the program title from EPG data.
 *
 * @param program The current program data.
 */
internal suspend fun loadProgramTitle(
    holder: SiblingChannelViewHolder,
    program: XMLTVProgramTO?
) {
    try {
        // A null program sets null text, which clears the title. Any exception is dropped and
        // leaves the previous text.
        holder.programName?.text = program?.title
    } catch (_: Exception) {}
}
