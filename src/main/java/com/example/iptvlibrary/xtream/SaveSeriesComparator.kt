/*
 * Orders series by their sort value through compareValues, where a null value comes first.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.TO.SerieTO

class SaveSeriesComparator : Comparator<SerieTO> {
    override fun compare(serie1: SerieTO, serie2: SerieTO) = compareValues(serie1.sort, serie2.sort)
}
