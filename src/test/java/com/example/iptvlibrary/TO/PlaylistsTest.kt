/*
 * Covers the playlist queries and edits. It checks which lists each type query shows, and how
 * favourites (lists with no provider) are created, edited, moved and deleted. It also checks how
 * favourites are filled with copies of another list, its channels or its series. Copies get new
 * ids and no provider, while the source rows stay as they were.
 */
package com.example.iptvlibrary.TO

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PlaylistsTest : DatabaseTest() {
    @Test
    fun playlistsByTypeShowTheActiveProviderOnlyAndFavouritesApart() {
        val a = provider("A")
        // B is inactive, so its Other list must appear in no type query, though getCount still
        // counts all six lists.
        val b = provider("B", active = false)
        // Sport is saved first but with the higher sort; the expected order News, Sport shows that
        // the live query orders by sort.
        playlist("Sport", PlaylistTO.Type.LIVE, a, sort = 1)
        playlist("News", PlaylistTO.Type.LIVE, a, sort = 0)
        playlist("Films", PlaylistTO.Type.MOVIE, a)
        playlist("Shows", PlaylistTO.Type.SERIES, a)
        playlist("Other", PlaylistTO.Type.LIVE, b)
        // With a null provider, Mine is left out of the live query and returned only by
        // getAllFavorites.
        playlist("Mine", PlaylistTO.Type.LIVE, null)

        assertEquals(listOf("News", "Sport"), PlaylistTO.showActiveLivePlaylist().map { it.name })
        assertEquals(listOf("Films"), PlaylistTO.showActiveMoviePlaylist().map { it.name })
        assertEquals(listOf("Shows"), PlaylistTO.showActiveSeriePlaylist().map { it.name })
        assertEquals(listOf("Mine"), PlaylistTO.getAllFavorites().map { it.name })
        assertEquals(6, PlaylistTO.getCount())
    }

    @Test
    fun aFavouritesListIsCreatedEditedAndDeleted() {
        // getMaxSortAllFavorite is read before each save and gives 0 with no favourites, then 1
        // after Mine, so it yields the next free sort.
        val mine = playlist("Mine", PlaylistTO.Type.LIVE, null, sort = PlaylistTO.getMaxSortAllFavorite())
        val other = playlist("Other", PlaylistTO.Type.LIVE, null, sort = PlaylistTO.getMaxSortAllFavorite())
        assertEquals(listOf("Mine" to 0, "Other" to 1), PlaylistTO.getAllFavorites().map { it.name to it.sort })

        mine.name = "Kids"
        mine.iconUrl = "http://localhost/kids.png"
        mine.isProtected = true
        PlaylistTO.save(mine)
        val edited = PlaylistTO.getFromID(mine.id)!!
        assertEquals(listOf("Kids", "http://localhost/kids.png", true), listOf(edited.name, edited.iconUrl, edited.isProtected))

        // After the delete, updateSort is given the remaining favourites in order, and Other ends
        // at sort 0.
        PlaylistTO.deletePlaylist(mine.id)
        PlaylistTO.updateSort(listOf(other))
        assertEquals(listOf("Other" to 0), PlaylistTO.getAllFavorites().map { it.name to it.sort })
    }

    @Test
    fun movingAFavouritesListKeepsTheSortOrder() {
        val lists = (0..3).map { playlist("L$it", PlaylistTO.Type.LIVE, null, sort = it) }.toMutableList()

        // moveTO moves index 3 to 1 in the caller's list and moveDO applies the same move to the
        // stored favourites. L0 L1 L2 L3 becomes L0 L3 L1 L2, with sorts rewritten 0 to 3.
        PlaylistTO.moveTO(lists, 3, 1)
        PlaylistTO.moveDO(PlaylistTO.getAllFavorites(), 3, 1)

        assertEquals(listOf("L0", "L3", "L1", "L2"), lists.map { it.name })
        assertEquals(listOf("L0" to 0, "L3" to 1, "L1" to 2, "L2" to 3), PlaylistTO.getAllFavorites().map { it.name to it.sort })
    }

    @Test
    fun duplicatingAListCopiesItAndItsChannelsWithoutProvider() {
        val a = provider("A")
        val news = playlist("News", PlaylistTO.Type.LIVE, a)
        val channels = listOf(asset("One", news, 0), asset("Two", news, 1))
        playlist("Mine", PlaylistTO.Type.LIVE, null)

        // The copy of News takes the next favourite sort, 1, after Mine at 0. Its channels are
        // copied with new ids and no provider, while News keeps its own two.
        val copy = PlaylistTO.addToFavorite(listOf(news), PlaylistTO.getMaxSortAllFavorite()).single()

        assertNotEquals(news.id, copy.id)
        assertNull(copy.providerID)
        assertEquals(listOf("Mine" to 0, "News" to 1), PlaylistTO.getAllFavorites().map { it.name to it.sort })
        val copied = PlaylistTO.loadAssets(copy.id)
        assertEquals(listOf("One", "Two"), copied.map { it.name })
        assertTrue(copied.all { it.providerID == null && it.id !in channels.map { c -> c.id } })
        assertEquals(channels.map { it.id }, PlaylistTO.loadAssets(news.id).map { it.id })
    }

    @Test
    fun copyingChannelsAndSeriesIntoAFavouritesListAppendsProviderlessCopies() {
        val a = provider("A")
        val news = playlist("News", PlaylistTO.Type.LIVE, a)
        val mine = playlist("Mine", PlaylistTO.Type.LIVE, null)
        asset("Old", mine, 0)
        val channel = asset("News 24", news)

        // Channel copies go after the list's existing channels: Old keeps sort 0, the copy takes
        // 1, and the source list still holds only the original.
        AssetTO.addToFavorite(listOf(channel), mine, null)

        assertEquals(listOf("Old" to 0, "News 24" to 1), PlaylistTO.loadAssets(mine.id).map { it.name to it.sort })
        assertNull(PlaylistTO.loadAssets(mine.id)[1].providerID)
        assertEquals(listOf(channel.id), PlaylistTO.loadAssets(news.id).map { it.id })

        val shows = playlist("Shows", PlaylistTO.Type.SERIES, a)
        val show = serie("Show", shows)
        asset("Show s01e01", shows, 0, show, 1)
        asset("Show s01e02", shows, 1, show, 1)
        val myShows = playlist("My shows", PlaylistTO.Type.SERIES, null)

        // The series copy brings copies of its episodes, which point at My shows and have no
        // provider. The original keeps its two episodes, and only the copy counts as a favourite
        // series.
        SerieTO.addToFavorite(listOf(show), myShows)

        val copy = PlaylistTO.loadSeries(myShows.id).single()
        assertNotEquals(show.id, copy.id)
        assertNull(copy.providerID)
        assertEquals(listOf("Show s01e01", "Show s01e02"), SerieTO.loadAssets(copy.id).map { it.name })
        assertTrue(SerieTO.loadAssets(copy.id).all { it.providerID == null && it.playlistID == myShows.id })
        assertEquals(2, SerieTO.loadAssets(show.id).size)
        assertEquals(listOf(copy.id), SerieTO.getAllFavoriteSeries().map { it.id })
    }
}
