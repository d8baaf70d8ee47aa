/*
 * Loads images with Glide into image views, and decodes, converts and encodes bitmaps. Each view
 * loader checks its inputs first. With a context, view and non-empty source it starts an
 * asynchronous Glide request, with a placeholder and full disk caching, and returns early. Without
 * them, or if building the request throws, it sets the placeholder and calls the failure callback
 * synchronously. The two decode helpers read the image size in a first pass, then decode
 * downsampled by calculateInSampleSize. downloadImage relies on drawableToBitmap for its pixels.
 */
package com.example.iptvlibrary.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import java.io.ByteArrayOutputStream

object ImageUtils {
    /**
     * Requests the image scaled to width x height and fit-centred, with emptyImage shown while it
     * loads. resourceReady and loadFailed are called later from Glide's listener, so only one of
     * the two paths below reaches the caller for a started request.
     */
    private fun loadImage(
        context: Context?,
        source: String?,
        imageView: ImageView?,
        emptyImage: Drawable?,
        width: Int,
        height: Int,
        resourceReady: (Drawable) -> Unit = {},
        loadFailed: () -> Unit = {}
    ) {
        // A null or empty source counts as missing, so nothing is requested and the view just gets
        // emptyImage.
        if (context != null && imageView != null && !source.isNullOrEmpty()) {
            try {
                // The return inside this inline let leaves loadImage itself, which is what keeps
                // the loadFailed call at the bottom from also firing for a request that was
                // started.
                context.let { ctx ->
                    Glide.with(ctx).load(source).apply(RequestOptions().override(width, height))
                        .placeholder(emptyImage)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                loadFailed()
                                // Returning false leaves Glide's own handling in place, so the
                                // error or placeholder still shows and, on success, the drawable
                                // is still set into the view.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                resourceReady(resource)
                                return false
                            }
                        })
                        .into(imageView)
                    return
                }
            } catch (e: Exception) {
            }
        } else {
            try {
                imageView?.setImageDrawable(emptyImage)
            } catch (e: Exception) {
            }
        }
        // Reached only when inputs were missing or building the request threw; the exception is
        // dropped and the caller hears of it only through this callback.
        loadFailed()
    }

    /**
     * Unlike loadImage there is no size override, so Glide sizes the result from the view itself.
     * If thumbnailIcon is given, that image is requested alongside and shown until the full image
     * arrives. onThumbnailLoaded fires when it is ready.
     */
    fun loadFullResImage(
        context: Context?,
        source: String?,
        target: ImageView?,
        placeholder: Drawable?,
        thumbnailIcon: String? = null,
        onResourceReady: (Drawable) -> Unit = {},
        onLoadFailed: () -> Unit = {},
        onThumbnailLoaded: () -> Unit = {}
    ) {
        if (context != null && target != null && !source.isNullOrEmpty()) {
            try {
                context.let { ctx ->
                    Glide.with(ctx).load(source).placeholder(placeholder).let {
                        // Only null skips the thumbnail; an empty thumbnailIcon is still passed to
                        // Glide as a second request.
                        if (thumbnailIcon != null) it.thumbnail(
                            Glide.with(ctx).load(thumbnailIcon)
                                .listener(object : RequestListener<Drawable> {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<Drawable>,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // A failed thumbnail is not reported to the caller; only
                                        // the main request's listener decides whether onLoadFailed
                                        // runs.
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: Drawable,
                                        model: Any,
                                        target: Target<Drawable>,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        onThumbnailLoaded()
                                        return false
                                    }
                                })
                        ) else it
                    }.fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                onLoadFailed.invoke()
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                onResourceReady.invoke(resource)
                                return false
                            }
                        })
                        .into(target)
                    return
                }
            } catch (e: Exception) {
            }
        } else {
            try {
                target?.setImageDrawable(placeholder)
            } catch (e: Exception) {
            }
        }
        // Same synchronous fallback as in loadImage: missing inputs or an exception while building
        // the request.
        onLoadFailed()
    }

    /**
     * Requests a fixed 270x405 result, a 2:3 box, and uses centerCrop so the image fills it and is
     * trimmed, where the other loaders fit the whole image inside.
     */
    fun loadImageToMovie(
        context: Context?,
        source: String?,
        target: ImageView?,
        placeholder: Drawable?,
        onResourceReady: (Drawable) -> Unit = {},
        onLoadFailed: () -> Unit = {}
    ) {
        if (context != null && target != null && !source.isNullOrEmpty()) {
            try {
                context.let { ctx ->
                    Glide.with(ctx).load(source)
                        .centerCrop()
                        .apply(RequestOptions().override(270, 405))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(placeholder)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                onLoadFailed.invoke()
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                onResourceReady.invoke(resource)
                                return false
                            }
                        })
                        .into(target)
                    return
                }
            } catch (e: Exception) {
            }
        } else {
            try {
                target?.setImageDrawable(placeholder)
            } catch (e: Exception) {
            }
        }
        onLoadFailed()
    }

    /**
     * There is no view here: the decoded bitmap reaches the caller only through onResourceReady,
     * and Glide's CustomTarget created without a size asks for the original size. A null context
     * does nothing at all and calls neither callback; source is not checked, so a null or empty
     * one is left to Glide's failure path.
     */
    fun loadToBitmap(context: Context?, source: String?, onResourceReady: (Bitmap) -> Unit, onLoadFailed: () -> Unit) {
        context?.let { ctx ->
            val requestBuilder: RequestBuilder<Bitmap> = Glide.with(ctx).asBitmap().load(source)
            requestBuilder.into(object : CustomTarget<Bitmap>() {
                // Nothing happens when Glide clears this target, so a caller holding the bitmap
                // gets no notice.
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onLoadFailed.invoke()
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    onResourceReady.invoke(resource)
                }
            }
            )
        }
    }

    /**
     * The source size is the image's own, read from its bounds. For a 512x512 source and a 100x100
     * request, halves are 256; 256/1 and 256/2 exceed 100, 256/4 does not, so it returns 4.
     */
    private fun calculateInSampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
        var inSampleSize = 1
        // When the image already fits in both dimensions the factor stays 1. The loop doubles only
        // while both halves still exceed the request. So the result keeps both sides above the
        // requested size: for 1000x300 and 100x100, halves are 500 and 150, so 1 becomes 2, then
        // 150/2 = 75 fails and 2 is returned.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    fun decodeSampledBitmapFromResource(
        context: Context,
        res: Int,
        requiredWidth: Int,
        requiredHeight: Int
    ): Bitmap? {
        return try {
            BitmapFactory.Options().apply {
                // The flag is cleared again before decoding, so the decode below returns pixels,
                // sampled by a factor computed from the image's real size.
                inJustDecodeBounds = true
                // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth
                // and outHeight.
                BitmapFactory.decodeResource(context.resources, res, this)
                // If the bounds pass could not read the image, BitmapFactory leaves outWidth and
                // outHeight at -1, so the factor stays 1 and the second decode decides the
                // outcome.
                inSampleSize = calculateInSampleSize(outWidth, outHeight, requiredWidth, requiredHeight)
                inJustDecodeBounds = false
            }.let { options ->
                BitmapFactory.decodeResource(context.resources, res, options)
            }
        } catch (e: java.lang.Exception) {
            // Any exception, such as an unknown resource id, turns into null, the same result
            // BitmapFactory gives for data it cannot decode.
            null
        }
    }

    /**
     * Reads the file at filePath in the same two passes as the resource variant: bounds first,
     * then pixels sampled by the computed factor.
     */
    fun decodeSampledBitmapFromStream(
        filePath: String,
        requiredWidth: Int,
        requiredHeight: Int
    ): Bitmap? {
        return try {
            BitmapFactory.Options().apply {
                inJustDecodeBounds = true
                BitmapFactory.decodeFile(filePath, this)
                inSampleSize =
                    calculateInSampleSize(
                        outWidth,
                        outHeight,
                        requiredWidth,
                        requiredHeight
                    )
                inJustDecodeBounds = false
            }.let { options ->
                BitmapFactory.decodeFile(filePath, options)
            }
        } catch (e: Exception) {
            null
        }

    }

    /**
     * Encodes the drawable's pixels as PNG bytes; PNG is lossless, so the quality of 100 has no
     * effect. Returns null when context or drawable is null or no bitmap could be made. context is
     * only checked for null.
     */
    fun downloadImage(context: Context?, drawable: Drawable?): ByteArray? {
        var byteArray: ByteArray? = null
        context?.let { ctx ->
            drawable?.let { drb ->
                val stream = ByteArrayOutputStream()
                drawableToBitmap(drb)?.let { bitmap ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    byteArray = stream.toByteArray()
                }
            }
        }
        return byteArray
    }

    /**
     * A BitmapDrawable hands back the bitmap it already holds. Any other drawable is drawn onto a
     * new ARGB_8888 bitmap.
     */
    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        var bitmap: Bitmap? = null

        drawable?.let { drb ->
            if (drb is BitmapDrawable) {
                return drb.bitmap
            }
            // Bounds win when set; otherwise the intrinsic size is used, which can be -1 for
            // drawables without one, and any size of zero or less becomes 1 pixel.
            val width: Int = if (drb.bounds.isEmpty) {
                drb.intrinsicWidth
            } else {
                drb.bounds.width()
            }
            val height: Int = if (drb.bounds.isEmpty) {
                drb.intrinsicHeight
            } else {
                drb.bounds.height()
            }
            bitmap = Bitmap.createBitmap(
                if (width <= 0) 1 else width,
                if (height <= 0) 1 else height,
                Bitmap.Config.ARGB_8888
            ) // Single color bitmap will be created of 1x1 pixel
            val canvas = Canvas(bitmap)
            // This overwrites the caller's drawable bounds. For example, one with empty bounds and
            // a 48x48 intrinsic size keeps bounds 0,0,48,48 afterwards.
            drb.setBounds(0, 0, canvas.width, canvas.height)
            drb.draw(canvas)
        }
        return bitmap
    }

    /**
     * Delegates to loadImage with an 80x80 size override and fitCenter, so the same synchronous
     * fallback and callbacks apply.
     */
    fun loadImageToAsset(
        context: Context?,
        source: String?,
        target: ImageView?,
        placeholder: Drawable?,
        onResourceReady: (Drawable) -> Unit = {},
        onLoadFailed: () -> Unit = {}
    ) {
        loadImage(context, source, target, placeholder, 80, 80, onResourceReady, onLoadFailed)
    }
}
