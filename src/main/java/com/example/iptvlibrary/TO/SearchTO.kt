/*
 * Holds search input and result categories. search passes the filter unchanged to SearchDO.search
 * and returns its map from ResultType to lists of strings.
 */
package com.example.iptvlibrary.TO

import com.example.iptvlibrary.DO.SearchDO

class SearchTO {
    data class SearchFilter(
        val searchTerm: String,
        val searchType: SearchType,
        val playlist: PlaylistTO?
    )  {
        /**
         * The two-argument form sets playlist to null.
         */
        constructor(searchTerm: String, searchType: SearchType) : this(searchTerm, searchType, null)

        enum class SearchType {
            ALL,
            FAVORITES,
            LIVE,
            MOVIES,
            SERIES,
            PLAYLIST
        }
    }

    enum class ResultType {
        PLAYLIST,
        LIVE,
        MOVIE,
        SERIES
    }

    companion object {
        fun search(searchFilter: SearchFilter) : Map<ResultType, List<String>> {
            return SearchDO.search(searchFilter)
        }
    }
}
