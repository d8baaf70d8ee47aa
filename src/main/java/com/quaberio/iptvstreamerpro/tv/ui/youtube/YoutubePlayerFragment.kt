/*
 * Plays one YouTube video, chosen by a navigation argument, in a full-screen TV player that uses
 * its own control overlay instead of YouTube's controls. onCreateView builds both bindings, starts
 * the player and wires the listeners. The player's callbacks then record readiness, playback
 * position and state, and the D-pad handlers read these to seek and to toggle playback. When the
 * video ends, an end-of-video panel replaces the player and offers watch, back and replay.
 * Watching resolves the series or movie argument into a playlist and an asset, and opens the main
 * player only when the pro flag is true; otherwise it opens the pro-version screen.
 */
package com.quaberio.iptvstreamerpro.tv.ui.youtube

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.CustomPlayerBinding
import app.binding.YouTubePlayerBinding
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.GlobalPlayerFragmentAction
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.ui.player.PlayerFocusListener
import com.quaberio.iptvstreamerpro.tv.ui.player.PlayerFocusListenerB
import com.quaberio.iptvstreamerpro.tv.ui.player.PlayerFocusListenerC
import com.quaberio.iptvstreamerpro.tv.utils.animateFocus
import com.quaberio.iptvstreamerpro.tv.utils.animateFocusWithIcon
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import extensions.hide
import extensions.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The fragment is also the key listener of its own root view, so keys reach onKey whenever the
 * root holds focus, for example after hideControls.
 */
class YoutubePlayerFragment : Fragment(), View.OnKeyListener {

    private val revenueCatViewModel: RevenueCatViewModel by activityViewModels()

    private val args: YoutubePlayerFragmentArgs by navArgs()
    private var _binding: YouTubePlayerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, which clears _binding; reading it outside
     * that window throws.
     */
    private val binding get() = _binding!!
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Mirrors the last state reported to onStateChange; handlePlayerKey reads it to choose between
     * pause and play.
     */
    private var isPlaying: Boolean = false
    /**
     * Set in onReady; until then seekBy does nothing.
     */
    private var videoIsReady: Boolean = false
    /**
     * Set just before navigating to the full player, so that onDestroyView leaves the activity's
     * top padding alone.
     */
    private var navigateToPlayer: Boolean = false
    /**
     * Holds the last position in seconds from onCurrentSecond. seekBy also advances it, so quick
     * repeated presses add up before the next callback arrives.
     */
    private var currentSeconds = 0f
    /**
     * Holds the pending timer that hides the seek bar, so each new seek can cancel the timer and
     * restart it.
     */
    private var autoHideSeekBarJob: Job? = null
    private lateinit var youTubePlayerView: YouTubePlayerView
    private lateinit var customPlayerBinding: CustomPlayerBinding

    /**
     * Acts only on key-down events but returns true for every event, so the root consumes all keys
     * it receives, including keys with no branch. The language code is the part of the default
     * locale string before the first underscore: "ar_EG" gives "ar", and "en" stays "en".
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val locale = Locale.getDefault().toString()
        val underscoreIndex = locale.indexOf("_")
        val systemLanguage = if (underscoreIndex >= 0) locale.substring(0, underscoreIndex) else locale
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                // Arabic swaps the seek direction of the left and right keys
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    seekBy(if (systemLanguage.lowercase() == "ar") 10 else -10)
                }

                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    seekBy(if (systemLanguage.lowercase() == "ar") -10 else 10)
                }

                // Fades in every child of the control overlay and moves focus to the play/pause
                // button. Any exception is swallowed, such as requireContext failing when the
                // fragment is detached.
                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    try {
                        customPlayerBinding.controls.children.forEach {
                            it.animation = AnimationUtils.loadAnimation(requireContext(), R.anim.player_fade_in_animation)
                            it.show()
                        }
                        customPlayerBinding.playPauseView.requestFocus()
                    } catch (e: Exception) {

                    }
                }

                KeyEvent.KEYCODE_BACK -> {
                    activity?.onBackPressed()
                }
            }
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = YouTubePlayerBinding.inflate(inflater, container, false)
        val root: View? = binding.root

        // A focusable root can take focus and receive keys once the overlay is hidden.
        root?.isFocusable = true
        root?.setOnKeyListener(this)
        youTubePlayerView = binding.youtubePlayer
        // Ties the player view to this fragment's view lifecycle, so it is released with the view.
        viewLifecycleOwner.lifecycle.addObserver(youTubePlayerView)

        (activity as? TvActivity)?.setFragmentTitle("")
        (activity as? TvActivity)?.resetTopPadding()

        youTubePlayerView.matchParent()
        // Automatic initialization is off because the view is initialized by hand below with
        // custom options.
        youTubePlayerView.enableAutomaticInitialization = false

        // controls(0) hides YouTube's own controls, so the custom overlay inflated next is the
        // only player UI.
        val playerOptions = IFramePlayerOptions.Builder()
            .controls(0)
            .build()

        customPlayerBinding = CustomPlayerBinding.inflate(inflater, container, false)
        youTubePlayerView.setCustomPlayerUi(customPlayerBinding.root)
        customPlayerBinding.playPauseView.requestFocus()

        // Hides the overlay three seconds after the view is created, whether or not the video is
        // ready yet.
        CoroutineScope(Dispatchers.Main).launch {
            delay(3000)
            hideControls()
        }

        youTubePlayerView.initialize(object : AbstractYouTubePlayerListener() {
            // Runs once the player accepts commands. It stores the player for later calls,
            // connects the overlay seek bar as a player listener so the bar follows the position,
            // and starts the video named by args.videoID at 0 seconds.
            override fun onReady(youTubePlayer: YouTubePlayer) {
                try {
                    videoIsReady = true
                    val progressBar = binding.progressBar
                    progressBar.hide()
                    this@YoutubePlayerFragment.youTubePlayer = youTubePlayer
                    youTubePlayer.addListener(customPlayerBinding.youtubePlayerSeekbar)
                    youTubePlayer.loadVideo(args.videoID, 0f)
                } catch (e: Exception) {

                }
            }

            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                super.onCurrentSecond(youTubePlayer, second)
                currentSeconds = second
            }

            // Every state other than PLAYING sets isPlaying to false, including paused, buffering
            // and ended. On ENDED the player is hidden, the end-of-video panel is shown, and focus
            // goes to the panel's watch button.
            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerConstants.PlayerState
            ) {
                isPlaying = (state == PlayerConstants.PlayerState.PLAYING)
                if (state == PlayerConstants.PlayerState.ENDED) {
                    try {
                        binding.youtubePlayer.hide()
                        binding.endOfVideoOptions.show()
                        binding.watchButton.requestFocus()
                    } catch (e: Exception) {

                    }
                }
            }
        }, playerOptions)

        // Key handling and focus styling for the overlay and the end panel are handed to listener
        // objects that receive this fragment.
        customPlayerBinding.playPauseView.setOnKeyListener(YoutubeKeyListener(this))

        customPlayerBinding.watchButton.setOnKeyListener(YoutubeKeyListenerB(this))

        customPlayerBinding.watchButton.onFocusChangeListener = YoutubeFocusListener(this)
        customPlayerBinding.playPauseView.onFocusChangeListener = YoutubeFocusListenerB(this)
        binding.watchButton.onFocusChangeListener = PlayerFocusListener(1, this)
        binding.backButton.onFocusChangeListener = PlayerFocusListenerB(1, this)
        binding.replayButton.onFocusChangeListener = PlayerFocusListenerC(1, this)

        binding.watchButton.setOnClickListener {
            navigateToPlayback()
        }

        binding.backButton.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.replayButton.setOnClickListener {
            resetPlayerToStart()
        }

        // The watch label depends only on whether a series argument was passed. With no series,
        // the movie label is used on both the overlay and the end panel.
        val watchButtonText = if (args.serie == null) R.string.player_watch_movie else R.string.player_watch_serie
        binding.watchButtonText.text = context?.getString(watchButtonText)
        customPlayerBinding.watchButtonText.text = context?.getString(watchButtonText)

        return root
    }

    /**
     * Returns from the end panel to playback from zero. The seek bar and the play/pause icon are
     * reset by hand so the overlay matches the restarted player.
     */
    fun resetPlayerToStart() {
        binding.endOfVideoOptions.hide()
        binding.youtubePlayer.show()
        youTubePlayer?.seekTo(0f)
        customPlayerBinding.youtubePlayerSeekbar.getSeekBar().progress = 0
        customPlayerBinding.playPauseDrawable.setImageResource(R.drawable.lb_ic_pause)
        youTubePlayer?.play()
    }

    /**
     * Fades out and hides every overlay child, then gives focus back to the root so onKey receives
     * the D-pad again. Errors are swallowed.
     */
    private fun hideControls() {
        try {
            customPlayerBinding.controls.children.forEach {
                it.animation = AnimationUtils.loadAnimation(requireContext(), R.anim.player_fade_out_animation)
                it.hide()
            }
            binding.root.requestFocus()
        } catch (e: Exception) {

        }
    }

    /**
     * Resolves what to play, then opens the full player for pro users or the pro-version screen
     * for everyone else. In both branches the back press runs before any navigation, so this
     * screen is popped first. Any exception ends the method silently.
     */
    fun navigateToPlayback() {
        try {
            if (args.serie != null) {
                // A null playlistID is looked up as "".
                val playlist = args.serie!!.let { serie ->
                    PlaylistTO.getFromID(serie.playlistID ?: "")
                }
                activity?.onBackPressed()
                // If no playlist was found, the method returns here after the back press and
                // navigates nowhere. Otherwise the passed series takes its current episode from
                // the stored series with the same id, which may set it to null.
                val entity = args.serie?.let { serie ->
                    if (playlist == null) {
                        return
                    }
                    val oldSerie = SerieTO.getFromID(serie.id)
                    serie.currentEpisode = oldSerie?.currentEpisode
                    serie
                }
                // With no current episode, the first loaded asset is used instead. An empty list
                // throws, the exception is caught, and asset stays null.
                var asset = entity?.currentEpisode
                if (entity != null && asset == null) {
                    try {
                        asset = SerieTO.loadAssets(entity.id)[0]
                    } catch (e: Exception) {
                        // No episodes could be loaded
                    }
                }

                if (asset == null) {
                    Toast.makeText(requireContext(), requireContext().getString(R.string.series_episodes_empty), Toast.LENGTH_LONG).show()
                    return
                } else if (revenueCatViewModel.isPro.value == true) {
                    navigateToPlayer = true
                    val action = GlobalPlayerFragmentAction(asset, playlist!!, true)
                    navigateSafely(findNavController(), action)
                    return
                }
            } else {
                // In the movie branch, a missing asset returns before the back press, so nothing
                // happens. An unknown playlist returns after the back press.
                val asset = args.asset
                if (asset == null) {
                    return
                }
                activity?.onBackPressed()
                val player = PlaylistTO.getFromID(asset.playlistID ?: "") ?: return
                if (revenueCatViewModel.isPro.value == true) {
                    navigateToPlayer = true
                    val action = GlobalPlayerFragmentAction(asset, player, true)
                    navigateSafely(findNavController(), action)
                    return
                }
            }
            // Reached only when an asset and a playlist were found but the pro flag is not true.
            findNavController().navigate(R.id.action_global_proVersionFragment, null, null)
        } catch (e: Exception) {

        }
    }

    /**
     * Seeks relative to currentSeconds and moves the overlay seek bar to the new whole second. It
     * then shows the bar and hides it 800 ms after the last seek. For example, from 42.5 s a +10
     * press seeks to 52.5 s and sets progress to 52. The value is not clamped, so it can drop
     * below zero or pass the end.
     */
    private fun seekBy(i: Int) {
        if (videoIsReady) {
            youTubePlayer?.seekTo(currentSeconds + i)
            currentSeconds += i
            customPlayerBinding.youtubePlayerSeekbar.getSeekBar().progress = currentSeconds.toInt()
            customPlayerBinding.youtubePlayerSeekbar.show()
            autoHideSeekBarJob?.cancel()
            autoHideSeekBarJob = CoroutineScope(Dispatchers.Main).launch {
                delay(800)
                customPlayerBinding.youtubePlayerSeekbar.hide()
            }
        }
    }

    /**
     * The top padding removed in onCreateView is restored only when leaving without opening the
     * full player.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!navigateToPlayer) {
            (activity as? TvActivity)?.applyTopPadding()
        }
        _binding = null
    }

    /**
     * These static entry points take the fragment as an argument, so other classes can drive its
     * private bindings and player.
     */
    companion object {
        /**
         * Handles keys on the play/pause button, acting only on key-down. Center toggles playback
         * based on isPlaying and sets the icon to the opposite action. Down, left and right move
         * focus to the overlay watch button, and back hides the overlay.
         */
        @JvmStatic
        fun handlePlayerKey(fragment: YoutubePlayerFragment, keyCode: Int, event: KeyEvent?) {
            if (event?.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        if (fragment.isPlaying) {
                            fragment.customPlayerBinding.playPauseDrawable.setImageResource(R.drawable.lb_ic_play)
                            fragment.youTubePlayer?.pause()
                        } else {
                            fragment.customPlayerBinding.playPauseDrawable.setImageResource(R.drawable.lb_ic_pause)
                            fragment.youTubePlayer?.play()
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN,
                        KeyEvent.KEYCODE_DPAD_LEFT,
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            fragment.customPlayerBinding.watchButton.requestFocus()
                    }
                    KeyEvent.KEYCODE_BACK -> {
                        fragment.hideControls()
                    }
                }
            }
        }

        /**
         * Handles keys on the overlay watch button. Up, left and right return focus to play/pause,
         * center starts navigateToPlayback, and back hides the overlay.
         */
        @JvmStatic
        fun handleEndOfVideoKey(fragment: YoutubePlayerFragment, keyCode: Int, event: KeyEvent?) {
            if (event?.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP,
                        KeyEvent.KEYCODE_DPAD_LEFT,
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            fragment.customPlayerBinding.playPauseView.requestFocus()
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        fragment.navigateToPlayback()
                    }
                    KeyEvent.KEYCODE_BACK -> {
                        fragment.hideControls()
                    }
                }
            }
        }

        /**
         * Applies the focus animation, including the icon, to the overlay watch button.
         */
        @JvmStatic
        fun setCustomWatchButtonVisible(fragment: YoutubePlayerFragment, hasFocus: Boolean) {
            val customPlayerBinding = fragment.customPlayerBinding
            animateFocusWithIcon(
                fragment.context,
                customPlayerBinding.watchButton,
                hasFocus,
                customPlayerBinding.watchButtonText,
                customPlayerBinding.watchButtonImg
            )
        }

        @JvmStatic
        fun setPlayPauseVisible(fragment: YoutubePlayerFragment, hasFocus: Boolean) {
            animateFocus(fragment.context, fragment.customPlayerBinding.playPauseView, hasFocus)
        }

        /**
         * This and the next two helpers apply the same focus animation to the end-panel buttons
         * and their labels.
         */
        @JvmStatic
        fun setEndWatchButtonVisible(fragment: YoutubePlayerFragment, hasFocus: Boolean) {
            animateFocus(fragment.context, fragment.binding.watchButton, hasFocus, fragment.binding.watchButtonText)
        }

        @JvmStatic
        fun setBackButtonVisible(fragment: YoutubePlayerFragment, hasFocus: Boolean) {
            animateFocus(fragment.context, fragment.binding.backButton, hasFocus, fragment.binding.backButtonText)
        }

        @JvmStatic
        fun setReplayButtonVisible(fragment: YoutubePlayerFragment, hasFocus: Boolean) {
            animateFocus(fragment.context, fragment.binding.replayButton, hasFocus, fragment.binding.replayButtonText)
        }
    }
}
