/*
 * Plays a YouTube video whose id comes from the navigation arguments and keeps the playback
 * position across recreation. onCreateView inflates the layout, builds the binding by hand,
 * restores the saved position and initializes the player with a listener. Once the player is
 * ready, the listener loads the video at that position and then copies each progress tick into
 * currentSeconds. onSaveInstanceState writes that field back under the same key.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.youtube

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.quaberio.iptvstreamerpro.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import app.binding.YouTubePlayerBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions

class YoutubePlayerFragment : Fragment() {

    private val args: YoutubePlayerFragmentArgs by navArgs()
    /**
     * Playback position in seconds. It is read by onReady when loading the video and overwritten
     * by every progress callback.
     */
    private var currentSeconds = 0f
    private var binding: YouTubePlayerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_youtube_player, container, false)
        // Looks up the player view inside the inflated layout
        val youtubePlayer = ViewBindings.findChildViewById<YouTubePlayerView>(view, R.id.youtube_player)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.youtube_player)
            )
        binding = YouTubePlayerBinding(view as ConstraintLayout, youtubePlayer)
        // Reads the key written in onSaveInstanceState. With no saved state the position is 0, so
        // playback starts at the beginning.
        currentSeconds = savedInstanceState?.getFloat("currentSeconds") ?: 0f
        // Registering the player view as a lifecycle observer ties it to this fragment's view
        // lifecycle, so it is released when the view is destroyed.
        viewLifecycleOwner.lifecycle.addObserver(youtubePlayer)
        youtubePlayer.matchParent()
        // Must be false so that the explicit initialize call below, with its custom options, is
        // what sets up the player.
        youtubePlayer.enableAutomaticInitialization = false
        val options = IFramePlayerOptions.Builder().controls(1).build()
        youtubePlayer.initialize(
            object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    try {
                        args.videoId.let {
                            // Starts the video at the restored position. For example, 42.5 saved
                            // before a rotation resumes playback 42.5 seconds in.
                            youTubePlayer.loadVideo(
                                it,
                                currentSeconds
                            )
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                    super.onCurrentSecond(youTubePlayer, second)
                    currentSeconds = second
                }
            }, options)
        return binding!!.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putFloat("currentSeconds", currentSeconds)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held beyond the view lifecycle.
        binding = null
    }
}
