/*
 * Enumerates exactly two entry kinds: Folder and File.
 */
package com.quaberio.iptvstreamerpro.shared.videodownloader.model

enum class Type {
    Folder,
    File
}
