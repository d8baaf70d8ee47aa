/*
 * Rebuilds the phone YouTube player's arguments from a navigation bundle, where the video id is
 * required under the key "videoID".
 */
package com.quaberio.iptvstreamerpro.mobile.ui.youtube

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the phone YouTube player: MainActivity.navigateToYoutubePlayer puts the trailer's
 * video id under "videoID".
 */
data class YoutubePlayerFragmentArgs(
    val videoId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): YoutubePlayerFragmentArgs {
            // The class loader is set before any key is read.
            bundle.setClassLoader(YoutubePlayerFragmentArgs::class.java.classLoader)
            // A missing key and a key holding null fail with separate IllegalArgumentException
            // messages, so neither case yields an args object.
            if (!bundle.containsKey("videoID")) {
                throw IllegalArgumentException("Required argument \"videoID\" is missing and does not have an android:defaultValue")
            }
            val videoId = bundle.getString("videoID")
                ?: throw IllegalArgumentException("Argument \"videoID\" is marked as non-null but was passed a null value.")
            return YoutubePlayerFragmentArgs(videoId)
        }
    }
}
