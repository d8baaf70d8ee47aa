package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

import androidx.compose.foundation.BackgroundKt

// Compares two strings case-insensitively, ignoring their first four characters.
class IgnorePrefixComparator<T> : java.util.Comparator<String> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(o1: String, o2: String): Int {
       // Both strings need at least four characters; shorter ones make substring throw.
       return BackgroundKt.x(((o1 as String).substring(4).lowercase()), ((o2 as String).substring(4).lowercase()));
    }
}
