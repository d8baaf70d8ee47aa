/*
 * Checks under Robolectric, with a plain Application, that a library resource id written in code
 * resolves in the app's linked resources.
 */
package com.quaberio.iptvstreamerpro

import android.app.Application
import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    @Test
    fun libraryIdsWrittenInTheCodeResolveInTheLinkedResources() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(Color.WHITE, context.getColor(com.example.iptvlibrary.R.color.white))
        // The library's id equals the app's own R.color.white, so both names reach the same merged
        // resource.
        assertEquals(R.color.white, com.example.iptvlibrary.R.color.white)
    }
}
