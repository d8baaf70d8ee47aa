/*
 * Passes the fragment's current asset and playlist type, with the host activity, to
 * HomeScreenChannelsUtils to add a home-screen program.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player

import androidx.fragment.app.FragmentActivity
import com.quaberio.iptvstreamerpro.tv.utils.HomeScreenChannelsUtils

suspend fun PlayerFragment.addProgramToHomeScreen(activity: FragmentActivity) {
    HomeScreenChannelsUtils.addNewHomeScreenProgram(asset, playlist.type, activity)
}
