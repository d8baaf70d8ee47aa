package com.quaberio.iptvstreamerpro

import android.app.Application
import android.app.Instrumentation
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.mediarouter.media.MediaRouter
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

/**
 * Android installs the manifest's content providers (Firebase starts from one) before
 * Application.onCreate; Robolectric doesn't (robolectric/robolectric#8461), so this does.
 * It also drops what would outlive an earlier test's Android environment: androidx's global
 * media router (MainActivity's Cast button starts it), and the request queues' locks held
 * by a request that waited for that test's main looper.
 */
@Implements(Instrumentation::class)
class ProvidersFirst : ShadowInstrumentation() {
    @Implementation
    fun callApplicationOnCreate(app: Application) {
        listOf(ImageDownloaderController, TmdbUtils).forEach { it.close(); if (it.mutex.isLocked) it.mutex.unlock() }
        MediaRouter::class.java.getDeclaredField("sGlobal").apply { isAccessible = true }.set(null, null)
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
        app.onCreate()
    }
}
