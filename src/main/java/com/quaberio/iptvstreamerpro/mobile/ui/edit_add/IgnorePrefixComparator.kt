package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

// Compares two strings case-insensitively, ignoring their first four characters.
class IgnorePrefixComparator : java.util.Comparator<String> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(o1: String, o2: String): Int {
       // Both strings need at least four characters; shorter ones make substring throw.
       return (o1 as String).substring(4).lowercase().compareTo((o2 as String).substring(4).lowercase())
    }
}
