/*
 * Checks providers through ProvidersService and M3uFileTO. Activating one leaves it the only
 * active provider. Deleting a provider removes its playlists, channels and series but keeps copies
 * held by favourites, and cleaning empties a provider but keeps its row.
 */
package com.example.iptvlibrary.TO

import com.quaberio.iptvstreamerpro.shared.service.ProvidersService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ProvidersTest : DatabaseTest() {
    @Test
    fun activatingAProviderLeavesItTheOnlyActiveOne() {
        val a = provider("A")
        val b = provider("B")
        val shown = M3uFileTO.getAll()
        // activateFile also updates the passed list, so the rows the screen holds show A off and B
        // on without a reload.
        await { ProvidersService.activateFile(b, shown, it) }

        assertEquals(listOf(false, true), shown.map { it.isActiv })
        assertEquals(listOf("A" to false, "B" to true), M3uFileTO.getAll().map { it.name to it.isActiv })
        assertEquals(a.id, M3uFileTO.getFromID(a.id)?.id)
        assertTrue(M3uFileTO.activeProviderExist())
        M3uFileTO.deactivateAllProviders()
        assertFalse(M3uFileTO.activeProviderExist())
    }

    @Test
    fun deletingAProviderTakesItsContentAndLeavesFavourites() {
        val a = provider("A")
        val live = playlist("News", PlaylistTO.Type.LIVE, a)
        val channel = asset("News 24", live)
        val shows = playlist("Shows", PlaylistTO.Type.SERIES, a)
        asset("Show s01e01", shows, serie = serie("Show", shows), season = 1)
        val favourites = playlist("Mine", PlaylistTO.Type.LIVE, null)
        // The copy in Mine has no provider, which is why it is expected to survive the provider's
        // deletion below.
        AssetTO.addToFavorite(listOf(channel), favourites, null)

        await { ProvidersService.deleteFile(a, it) }

        assertEquals(0, M3uFileTO.getCount())
        assertEquals(listOf("Mine"), PlaylistTO.getAll().map { it.name })
        assertEquals(listOf("News 24" to favourites.id), AssetTO.getAll().map { it.name to it.playlistID })
        assertEquals(0, SerieTO.getCount())
    }

    @Test
    fun cleaningAProviderKeepsItWithoutContent() {
        val a = provider("A")
        asset("News 24", playlist("News", PlaylistTO.Type.LIVE, a))

        // cleanFile takes no callback, and its effect is checked as soon as it returns.
        M3uFileTO.cleanFile(a.id)

        assertEquals(listOf("A"), M3uFileTO.getAll().map { it.name })
        assertEquals(0, PlaylistTO.getCount())
        assertEquals(0, AssetTO.getCount())
    }
}
