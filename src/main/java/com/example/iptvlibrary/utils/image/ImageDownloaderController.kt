/*
 * Runs image loads one at a time. Each queued load method wraps an ImageUtils call in the private
 * downloadImage. That method shows the placeholder, then starts a coroutine that takes the mutex
 * inherited from RequestQueue. The coroutine runs the request on the main thread and holds the
 * lock until the request reports completion or 4 seconds pass. The lock is freed on whichever
 * happens first, and the AtomicBoolean keeps it from being freed twice. The remaining functions
 * call ImageUtils directly and skip the queue.
 */
package com.example.iptvlibrary.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import com.example.iptvlibrary.utils.RequestQueue
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ImageDownloaderController : RequestQueue() {

    val TAG = ImageDownloaderController::class.java.simpleName

    /**
     * method receives a log id and a completion callback. It must call the callback on success or
     * failure, or the next queued load waits out the full 4-second timeout.
     */
    private fun downloadImage(
        source: String?,
        target: ImageView?,
        placeholder: Drawable?,
        method: (uuid: UUID, onFinished: () -> Unit) -> Unit
    ) {

        // The placeholder is set right away on the calling thread, so the view shows it while the
        // job waits for the lock.
        target?.let {
            it.setImageDrawable(placeholder)
        }
        // Jobs are added to currentJobs here, but nothing in this object removes them.
        currentJobs.add(
            CoroutineScope(Dispatchers.IO).launch {
                // Suspends until the previous load frees the lock, so requests start one after
                // another.
                mutex.lock()
                var finished = false
                val released = AtomicBoolean(false)
                // Used only to match the start, success and failure log lines of one request.
                val uuid = UUID.randomUUID()
                Log.d(TAG, "downloading $source $uuid")
                // Runs on Main because method hands the ImageView to ImageUtils. The timer below
                // starts once method returns, so it counts from the request's start, not from its
                // end.
                withContext(Dispatchers.Main) {
                    method(uuid) {
                        finished = true
                        // Skips the unlock when the timeout path has already released the mutex,
                        // or when the mutex is no longer locked.
                        if (released.compareAndSet(false, true) && mutex.isLocked) mutex.unlock()
                    }
                }
                // This wait runs even after an early finish. A load that finishes at 1 s frees the
                // lock then and lets the next job start, but this coroutine still ends at 4 s.
                delay(4000L)
                // Release the queue if the request has not reported completion in time
                // Each job releases only the lock that it took itself, and at most once.
                if (!finished) {
                    if (released.compareAndSet(false, true)) {
                        mutex.unlock()
                    }
                }
            })

    }

    /**
     * This function and the other wrappers down to drawableToBitmap are direct calls: no
     * placeholder, no lock, no timeout.
     */
    fun downloadImage(
        context: Context?,
        d: Drawable?,
    ): ByteArray? {
        return ImageUtils.downloadImage(context, d)
    }

    fun decodeSampledBitmapFromResource(
        context: Context,
        res: Int,
        requiredWidth: Int,
        requiredHeight: Int
    ): Bitmap? {
        return ImageUtils.decodeSampledBitmapFromResource(context, res, requiredWidth, requiredHeight)
    }

    fun decodeSampledBitmapFromStream(
        filePath: String,
        requiredWidth: Int,
        requiredHeight: Int
    ): Bitmap? {
        return ImageUtils.decodeSampledBitmapFromStream(filePath, requiredWidth, requiredHeight)
    }

    fun loadToBitmap(
        context: Context?,
        source: String?,
        onResourceReady: (Bitmap?) -> Unit,
        onLoadFailed: () -> Unit,
    ) {
        ImageUtils.loadToBitmap(
            context = context,
            source = source,
            onResourceReady = onResourceReady,
            onLoadFailed = onLoadFailed
        )
    }

    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        return ImageUtils.drawableToBitmap(drawable)
    }

    fun loadImageToMovie(
        context: Context?,
        source: String?,
        target: ImageView?,
        placeholder: Drawable?,
        onResourceReady: (Drawable) -> Unit = { _ -> },
        onLoadFailed: () -> Unit = { },
    ) {
        // Each callback runs the caller's handler first and then onFinish, so the next load starts
        // only after the handler returns.
        downloadImage(source, target, placeholder) { uuid, onFinish ->
            ImageUtils.loadImageToMovie(
                context = context,
                source = source,
                target = target,
                placeholder = placeholder,
                onResourceReady = { result ->
                    Log.d(TAG, "onResourceReady $source $uuid")
                    onResourceReady(result)
                    onFinish()
                },
                onLoadFailed = {
                    Log.d(TAG, "onLoadFailed $source $uuid")
                    onLoadFailed()
                    onFinish()
                }
            )
        }
    }

    /**
     * Queued like loadImageToMovie, with one difference. onThumbnailLoaded is passed straight
     * through without onFinish, so a loaded thumbnail does not free the queue. Only the full
     * result or a failure does.
     */
    fun loadFullResImage(
        context: Context?,
        source: String?,
        target: ImageView?,
        placeholder: Drawable?,
        thumbnailIcon: String? = null,
        onResourceReady: (Drawable) -> Unit = { _ -> },
        onLoadFailed: () -> Unit = { },
        onThumbnailLoaded: () -> Unit = { },
    ) {
        downloadImage(source, target, placeholder) { uuid, onFinish ->
            ImageUtils.loadFullResImage(
                context = context,
                source = source,
                target = target,
                placeholder = placeholder,
                thumbnailIcon = thumbnailIcon,
                onResourceReady = { result ->
                    Log.d(TAG, "onResourceReady $source $uuid")
                    onResourceReady(result)
                    onFinish()
                },
                onLoadFailed = {
                    Log.d(TAG, "onLoadFailed $source $uuid")
                    onLoadFailed()
                    onFinish()
                },
                onThumbnailLoaded = onThumbnailLoaded
            )
        }
    }

    fun loadImageToAsset(
        context: Context?,
        source: String?,
        target: ImageView?,
        placeholder: Drawable?,
        onResourceReady: (Drawable) -> Unit = { _ -> },
        onLoadFailed: () -> Unit = { },
    ) {
        // Same queuing and callback order as loadImageToMovie, with arguments passed by name.
        downloadImage(
            source = source,
            target = target,
            placeholder = placeholder,
        ) { uuid, onFinish ->
            ImageUtils.loadImageToAsset(
                context = context,
                source = source,
                target = target,
                placeholder = placeholder,
                onResourceReady = { result ->
                    Log.d(TAG, "onResourceReady $source $uuid")
                    onResourceReady(result)
                    onFinish()
                },
                onLoadFailed = {
                    Log.d(TAG, "onLoadFailed $source $uuid")
                    onLoadFailed()
                    onFinish()
                }
            )
        }
    }
}
