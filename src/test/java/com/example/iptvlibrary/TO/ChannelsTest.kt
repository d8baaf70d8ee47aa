/*
 * Works a providerless live list through the store: channels are appended with AssetTO.getMaxSort,
 * then edited, reordered and deleted through AssetService. Each step reads the rows back and
 * checks their names and sort values, so any gap or duplicate sort would show.
 */
package com.example.iptvlibrary.TO

import com.quaberio.iptvstreamerpro.shared.service.AssetService
import org.junit.Assert.assertEquals
import org.junit.Test

class ChannelsTest : DatabaseTest() {
    @Test
    fun channelsAreAddedEditedReorderedAndDeleted() {
        val mine = playlist("Mine", PlaylistTO.Type.LIVE, null)
        // getMaxSort is read before each save, so the three channels get sorts 0, 1 and 2.
        listOf("A", "B", "C").forEach { asset(it, mine, AssetTO.getMaxSort(mine.id)) }
        assertEquals(listOf("A" to 0, "B" to 1, "C" to 2), PlaylistTO.loadAssets(mine.id).map { it.name to it.sort })

        val b = PlaylistTO.loadAssets(mine.id)[1]
        b.name = "B2"
        b.xmltvChannelID = "b.tv"
        AssetTO.save(b)
        assertEquals("b.tv", AssetTO.getFromID(b.id)?.xmltvChannelID)

        val shown = PlaylistTO.loadAssets(mine.id)
        // moveTO reorders the list the screen holds and moveDO applies the same move to the stored
        // rows: moving index 2 to 0 turns A, B2, C into C, A, B2, with sorts rewritten 0 to 2.
        AssetTO.moveTO(shown, 2, 0)
        AssetTO.moveDO(PlaylistTO.loadAssets(mine.id), 2, 0)
        assertEquals(listOf("C", "A", "B2"), shown.map { it.name })
        assertEquals(listOf("C" to 0, "A" to 1, "B2" to 2), PlaylistTO.loadAssets(mine.id).map { it.name to it.sort })

        val a = shown.removeAt(1)
        // await blocks until the delete callback runs; the remaining rows are renumbered, so B2
        // goes from sort 2 to 1.
        await { AssetService.delete(a, shown, it) }
        assertEquals(listOf("C" to 0, "B2" to 1), PlaylistTO.loadAssets(mine.id).map { it.name to it.sort })
        assertEquals(mine.id, PlaylistTO.loadAssets(mine.id)[1].playlistID)
    }

    @Test
    fun theResumePositionIsSavedWithTheAsset() {
        val a = provider("A")
        val films = playlist("Films", PlaylistTO.Type.MOVIE, a)
        val film = asset("Film", films)

        film.playerPosition = 754_000L
        film.mediaLength = 5_400_000L
        AssetTO.save(film)

        val stored = AssetTO.getFromID(film.id)!!
        assertEquals(listOf(754_000L, 5_400_000L), listOf(stored.playerPosition, stored.mediaLength))
        assertEquals(listOf(films.id, a.id), listOf(stored.playlistID, stored.providerID))
        assertEquals(1, AssetTO.getCount())
    }
}
