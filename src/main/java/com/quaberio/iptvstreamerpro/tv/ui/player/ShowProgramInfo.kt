/*
 * Shows an XMLTV program in the channel header. It hides the failure header, shows the success
 * header, and sets the title, time period, progress and description. A null program leaves the
 * views unchanged, and exceptions are swallowed.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player

import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.example.iptvlibrary.utils.Utility
import extensions.gone
import extensions.visible

internal suspend fun PlayerFragment.showProgramInfo(
    programX: XMLTVProgramTO?
) {
    programX?.let { program ->
        try {
            // The headers switch before any field is set, so if a later step throws, the success
            // header stays shown with only the fields set before it.
            binding.channelHeaderFailure.gone()
            binding.channelHeaderSuccess.visible()
            // Show program information
            binding.statusText.text = program.title
            binding.channelNumber.text = Utility.getProgramPeriod(
                program.start,
                program.stop
            )
            binding.stepProgress.setCurrentProgress(
                Utility.getProgress(
                    program.start,
                    program.stop
                )
            )
            binding.channelName.text = program.desc
        } catch (ex: Exception) {
        }
    }
}
