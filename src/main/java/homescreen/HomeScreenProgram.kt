/*
 * Pairs an asset ID and playlist type with a reassignable program ID.
 */
package homescreen

import com.example.iptvlibrary.TO.PlaylistTO

data class HomeScreenProgram(val assetID: String, val playlistType: PlaylistTO.Type, var programID: Long)
