/*
 * Receives progress notices for downloading, parsing and saving. Methods that count take a current
 * position and a total, and the series methods take no playlist type.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.TO.PlaylistTO

interface XtreamLogger {

        fun downloadingPlaylists(playlistType: PlaylistTO.Type)

        fun downloadingAssets(playlistType: PlaylistTO.Type)

        fun downloadingSeries()

        fun parsingPlaylists(current: Int, total: Int, playlistType: PlaylistTO.Type)

        fun parsingAssets(current: Int, total: Int, playlistType: PlaylistTO.Type)

        fun parsingSeries(current: Int, total: Int)

        fun savingPlaylists(current: Int, total: Int, playlistType: PlaylistTO.Type)

        /**
         * By default this forwards to savingPlaylists, so implementations that don't override it
         * report adding to the database as saving.
         */
        fun addingPlaylistToDB(current: Int, total: Int, playlistType: PlaylistTO.Type) =
                savingPlaylists(current, total, playlistType)

        fun savingAssets(current: Int, total: Int, playlistType: PlaylistTO.Type)

        fun savingSeries(current: Int, total: Int)
}
