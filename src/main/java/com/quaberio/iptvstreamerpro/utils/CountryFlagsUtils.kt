/*
 * Finds a country-flag folder inside a Play asset pack and decodes flag images from it.
 * getCountryFlagBitmap asks requestCountryFlagsPath for the folder. If the pack already has a
 * location, the path is reported at once. Otherwise the pack is fetched, and one shared listener
 * passes every state update to logAssetPackState, which runs the stored onAssetsPackPathReady
 * callback for statuses 4 to 7. That callback is object-wide state and each pending request
 * replaces it, so the ready path reaches only the latest request's onResult.
 */
package com.quaberio.iptvstreamerpro.utils

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import com.google.android.play.core.assetpacks.AssetPackState
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener
import com.google.android.play.core.tasks.TaskExecutors
import org.apache.commons.io.FilenameUtils

object CountryFlagsUtils {
    private const val TAG = "CountryFlagsUtils"
    /**
     * Joined under the pack's assets path to form the folder that flag files are read from.
     */
    private const val countryFlagSubDirectoryName = "country_flags"
    /**
     * The same name is used both to look up the pack location and to request the fetch.
     */
    private const val countryFlagsAssetsPackName = "assets_country_flags"
    const val DEFAULT_INDEX = 0
    /**
     * requestCountryFlagsPath replaces this with a closure over its caller's onResult; until then,
     * ready updates do nothing.
     */
    private var onAssetsPackPathReady: () -> Unit = AssetsPackReadyCallback
    /**
     * Runs for every update the shared listener receives; one status value decides both the log
     * text and whether the ready callback runs.
     */
    fun logAssetPackState(assetPackState: AssetPackState) {


        Log.d(TAG, "${assetPackState.status()}")
        // Value 4 runs the ready callback and returns without logging; values 5, 6 and 7 also run
        // it so a pending request ends; values not listed here return silently.
        val state = when (assetPackState.status()) {
            6 -> {
                onAssetsPackPathReady()
                "Request canceled."
            }
            4 -> {
                Log.d(TAG, "Asset pack is ready to use.")
                onAssetsPackPathReady()
                return
            }

            // Example: 3,000,000 of 12,000,000 bytes logs PercentDone=25.00.
            2 -> {
                "PercentDone=${"%.2f".format((100.0 * assetPackState.bytesDownloaded()) / assetPackState.totalBytesToDownload())}"
            }

            5 -> {
                onAssetsPackPathReady()
                "Failed, errorCode = ${assetPackState.errorCode()}"
            }
            1 -> "Pending"
            3 -> {
                "100% downloaded and assets are being transferred."
            }

            0 -> "Asset pack status unknown"
            7 -> {
                onAssetsPackPathReady()
                "Waiting for Wi-Fi."
            }
            // Like statuses 0 to 3, this only logs, so a pending request keeps waiting for a later
            // update.
            8 -> {
                "Asset pack is not downloaded yet."
            }

            else -> {
                return
            }
        }
        Log.d(TAG, state)

    }

    /**
     * Returns null when there is no manager or the pack has no location yet, and that null is what
     * makes requestCountryFlagsPath start a fetch.
     */
    fun getCountryFlagsPath(assetPackManager: AssetPackManager?): String? {
        val packLocation = assetPackManager?.getPackLocation(countryFlagsAssetsPackName) ?: return null
        // A rooted sub directory replaces the pack path; a relative one is appended to it
        return FilenameUtils.concat(packLocation.assetsPath(), countryFlagSubDirectoryName)
    }

    /**
     * A single kept instance lets the same object that was registered be unregistered later.
     */
    private val assetPackStateUpdateListener = AssetPackStateUpdateListener {
        logAssetPackState(it)
    }

    fun getAssetPackStateUpdateListener() = assetPackStateUpdateListener

    fun requestCountryFlagsPath(
        context: Context?,
        onResult: (countryFlagsSubdirectoryPath: String?) -> Unit
    ) {
        // A null context gives a null manager, and every later call on it is then skipped through
        // safe calls.
        val sAssetPackManager = context?.let {
            AssetPackManagerFactory.getInstance(it)
        }

        getCountryFlagsPath(sAssetPackManager)?.let {
            onResult(it)
        } ?: run {
            Log.d(TAG, "request fetch for assets pack")
            try {
                // Set before the listener is registered, so an update that arrives right after
                // registration already reaches this request's onResult.
                onAssetsPackPathReady = {
                    Log.d(TAG, "onAssetsPackPathReady")
                    getCountryFlagsPath(sAssetPackManager)?.let {
                        Log.d(TAG, "AssetsPackPath: $it")
                        onResult(it)
                        // Removing the listener after reporting stops further pack updates from
                        // running this callback again.
                        sAssetPackManager?.unregisterListener(assetPackStateUpdateListener)
                    } ?: run {
                        sAssetPackManager?.unregisterListener(assetPackStateUpdateListener)
                        // If the pack still has no location when a handled status arrives, null is
                        // reported.
                        onResult(null)
                    }
                }
                sAssetPackManager?.registerListener(assetPackStateUpdateListener)
                // The completion listener runs on the main thread through
                // TaskExecutors.MAIN_THREAD.
                sAssetPackManager?.fetch(listOf(countryFlagsAssetsPackName))
                    ?.addOnCompleteListener(TaskExecutors.MAIN_THREAD, { task ->
                        // Only a failed request reports null here; otherwise the ready callback
                        // reports the result.
                        if (!task.isSuccessful) {
                            sAssetPackManager.unregisterListener(assetPackStateUpdateListener)
                            onResult(null)
                        }
                    })
            } catch (e: Exception) {
                // An exception thrown while registering or fetching is reported as a null path.
                Log.d(TAG, "exception: ${e.stackTrace}")
                onResult(null)
            }
        }
    }

    /**
     * Hands callBack the decoded flag image, or null when the context or path is missing or
     * decoding throws.
     */
    fun getCountryFlagBitmap(
        activity: Context?,
        countryCodeFileName: String,
        callBack: (bitmap: Bitmap?) -> Unit
    ) {
        activity?.let {
            requestCountryFlagsPath(activity) { path ->
                var bitmap: Bitmap? = null
                path?.let {
                    try {
                        Log.d(TAG, "getting bitmap of $countryCodeFileName")
                        // Example: a path ending in country_flags plus "us.png" gives
                        // country_flags/us.png under the pack.
                        val imagePath = "$path/$countryCodeFileName"
                        val height = 35
                        // Missing resources or display metrics give density 0, which turns the
                        // requested size into 0 px.
                        val density = activity.resources?.displayMetrics?.density ?: 0f
                        // Converts 35 dp to pixels and rounds to nearest: density 2.0 gives 70.5,
                        // which becomes 70, and density 1.5 gives 53.0, which becomes 53.
                        val heightPx = (density * height + 0.5f).toInt()
                        // The same pixel value is passed as both the requested width and the
                        // requested height.
                        bitmap = ImageDownloaderController.decodeSampledBitmapFromStream(
                            imagePath,
                            heightPx,
                            heightPx
                        )
                    } catch (e: Exception) {
                        Log.d(TAG, "bitmap of $countryCodeFileName exception: $e")
                    }
                }
                callBack(bitmap)
            }
        } ?: run {
            // A null context reports null at once without touching the asset pack.
            callBack(null)
        }
    }
}
