/*
 * Opening the playlists section shows the full playlist result list, using the IDs the fragment's
 * playlists section holds at that moment.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.SearchTO
import listeners.SectionClickListener

class SearchPlaylistsCallback(private val fragment: SearchFragment) : SectionClickListener {
	override fun openSection() {
		val ids = fragment.playlistsSection.playlistsIDS
		fragment.openResults(ids, SearchTO.ResultType.PLAYLIST)
	}
}
