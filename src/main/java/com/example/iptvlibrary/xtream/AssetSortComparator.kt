/*
 * Orders assets ascending by their sort value, using that field's own compareTo.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.TO.AssetTO
import java.util.Comparator

class AssetSortComparator : Comparator<AssetTO> {
    override fun compare(o1: AssetTO, o2: AssetTO): Int { return (o1.sort.compareTo(o2.sort)) }
}
