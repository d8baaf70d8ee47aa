/*
 * Saves three guide files in different states and checks that getFilesByStates returns only those
 * in the requested states, with lastSync kept. The names are sorted because the assertion does not
 * depend on the query's order.
 */
package com.example.iptvlibrary.TO

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

class GuidesStoreTest : DatabaseTest() {
    @Test
    fun guideFilesAreFoundByStateAndKeepTheirLastSync() {
        // The trailing 123 ms show that lastSync keeps milliseconds through a save and load.
        val synced = Date(1_700_000_000_123L)
        XMLTVFileTO.save(XMLTVFileTO(name = "Done", fileURL = "http://localhost/a.xml", lastSync = synced, state = XMLTVFileTO.State.UPDATED))
        XMLTVFileTO.save(XMLTVFileTO(name = "Busy", fileURL = "http://localhost/b.xml", state = XMLTVFileTO.State.LOADING))
        XMLTVFileTO.save(XMLTVFileTO(name = "Broken", fileURL = "http://localhost/c.xml", state = XMLTVFileTO.State.FAILED))

        val found = XMLTVFileTO.getFilesByStates(arrayListOf(XMLTVFileTO.State.UPDATED, XMLTVFileTO.State.FAILED))

        assertEquals(listOf("Broken", "Done"), found.mapNotNull { it.name }.sorted())
        assertEquals(synced, found.single { it.name == "Done" }.lastSync)
    }
}
