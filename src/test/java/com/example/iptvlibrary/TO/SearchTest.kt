/*
 * Runs SearchTO.search over content from an active provider, an inactive provider and favourites,
 * and compares the results by name. search returns ids grouped by ResultType. names turns them
 * back into sorted names, so the order of the ids does not matter.
 */
package com.example.iptvlibrary.TO

import com.example.iptvlibrary.TO.SearchTO.ResultType
import com.example.iptvlibrary.TO.SearchTO.SearchFilter
import com.example.iptvlibrary.TO.SearchTO.SearchFilter.SearchType
import org.junit.Assert.assertEquals
import org.junit.Test

class SearchTest : DatabaseTest() {
    private fun names(result: Map<ResultType, List<String>>) = result.mapValues { (type, ids) ->
        when (type) {
            // Ids are resolved by the TO that owns them: playlists, series, and, for every other
            // result type, assets.
            ResultType.PLAYLIST -> PlaylistTO.getFromIDS(ids).map { it.name }
            ResultType.SERIES -> SerieTO.getFromIDS(ids).map { it.name }
            else -> AssetTO.getFromIDS(ids).map { it.name }
        }.sortedBy { it }
    }

    @Test
    fun searchCoversTheActiveProviderAndFavouritesByType() {
        val a = provider("A")
        val b = provider("B", active = false)
        val news = playlist("Star news", PlaylistTO.Type.LIVE, a)
        asset("Star 1", news)
        asset("Star 2", playlist("Star films", PlaylistTO.Type.MOVIE, a))
        val shows = playlist("Shows", PlaylistTO.Type.SERIES, a)
        serie("Star show", shows)
        // Off belongs to the inactive provider B, so Star off must appear in no result.
        asset("Star off", playlist("Off", PlaylistTO.Type.LIVE, b))
        asset("Star mine", playlist("Mine", PlaylistTO.Type.LIVE, null))

        assertEquals(
            mapOf(
                ResultType.PLAYLIST to listOf("Star films", "Star news"),
                ResultType.LIVE to listOf("Star 1", "Star mine"),
                ResultType.MOVIE to listOf("Star 2"),
                ResultType.SERIES to listOf("Star show")
            ),
            names(SearchTO.search(SearchFilter("star", SearchType.ALL)))
        )
        // The LIVE filter returns only its two keys and leaves out Star mine; favourites' channels
        // show up only under ALL and FAVORITES.
        assertEquals(
            mapOf(ResultType.PLAYLIST to listOf("Star news"), ResultType.LIVE to listOf("Star 1")),
            names(SearchTO.search(SearchFilter("star", SearchType.LIVE)))
        )
        // FAVORITES returns all four keys even when a list is empty.
        assertEquals(
            mapOf(ResultType.PLAYLIST to listOf<String>(), ResultType.LIVE to listOf("Star mine"),
                ResultType.MOVIE to listOf(), ResultType.SERIES to listOf()),
            names(SearchTO.search(SearchFilter("star", SearchType.FAVORITES)))
        )
        // A PLAYLIST filter given a list searches just that list's channels; here "1" matches only
        // Star 1.
        assertEquals(
            mapOf(ResultType.LIVE to listOf("Star 1")),
            names(SearchTO.search(SearchFilter("1", SearchType.PLAYLIST, news)))
        )

        M3uFileTO.deactivateAllProviders()
        // With no active provider, the movie search still returns its two keys, both empty.
        assertEquals(
            mapOf(ResultType.PLAYLIST to listOf<String>(), ResultType.MOVIE to listOf()),
            names(SearchTO.search(SearchFilter("star", SearchType.MOVIES)))
        )
    }
}
