/*
 * Declares one progress callback per record kind: providers, playlists, series, assets and guides.
 * Each takes a current position and a total.
 */
package com.example.iptvlibrary.utils.google_drive

interface WritingLoggerInterface {
    fun writingProviders(current: Int, total: Int)
    fun writingPlaylists(current: Int, total: Int)
    fun writingSeries(current: Int, total: Int)
    fun writingAssets(current: Int, total: Int)
    fun writingGuides(current: Int, total: Int)
}
