package com.quaberio.iptvstreamerpro.tv.ui.playlists

import java.util.Comparator

class PrefixIgnoringComparator : Comparator<String> {

    /**
     * Strings shorter than four characters make substring throw. For example, 001 Zed sorts after
     * 999 apple because prefixes and case are ignored.
     */
    override fun compare(a: String, b: String): Int {
        // Remove prefix from comparison, here assuming fixed prefix length of 4 characters
        val prefixLength = 4

        // Extract the strings to be compared without the prefix
        val aWithoutPrefix = a.substring(prefixLength).lowercase()
        val bWithoutPrefix = b.substring(prefixLength).lowercase()

        // Compare the strings without the prefix
        return aWithoutPrefix.compareTo(bWithoutPrefix)
    }
}
