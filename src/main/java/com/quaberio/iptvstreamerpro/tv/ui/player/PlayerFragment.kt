/*
 * Runs the TV player around a libVLC player that exists only from onResume to onPause.
 * onCreateView reads the asset and playlist, fills the sibling row and wires the controls.
 * onResume builds LibVLC and a MediaPlayer and loads the asset's URL, and onPause saves progress
 * and releases both. Player events reach the static eventListener, which shows buffering, applies
 * the saved position on Playing and reports errors. Switching sibling swaps asset, reloads media
 * on the same player and refreshes the header, while the controls fade out five seconds after the
 * last restart of the auto-hide timer.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.PlayerBinding
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.example.iptvlibrary.epg.EpgController
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.shared.helpers.Counter
import com.quaberio.iptvstreamerpro.shared.helpers.PlayerHelper
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.adapters.PlayerOptionAdapter
import com.quaberio.iptvstreamerpro.tv.adapters.SiblingChannelsAdapter
import com.quaberio.iptvstreamerpro.tv.utils.FocusStyles
import com.quaberio.iptvstreamerpro.utils.AppRateHelper
import extensions.gone
import extensions.hide
import extensions.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The TV player: plays the asset of its arguments with libVLC, with the programme header, the
 * sibling channels (or the season's episodes) to switch to, audio and subtitle tracks and the
 * aspect ratio. The position of a movie or episode is saved when it pauses and resumed next time.
 */
class PlayerFragment : Fragment() {

    /**
     * Resolved lazily, the first time args is read in onCreateView.
     */
    private val args: PlayerFragmentArgs by NavArgsLazy(
        PlayerFragmentArgs::class,
        PlayerFragmentArgsProvider(this)
    )

    /**
     * binding throws once the view is destroyed, so code that can run later (coroutines, player
     * events) checks _binding first.
     */
    private var _binding: PlayerBinding? = null
    val binding get() = _binding!!

    /**
     * Replaced by onChannelChanged whenever another sibling starts playing.
     */
    lateinit var asset: AssetTO
    lateinit var playlist: PlaylistTO
    /**
     * Set only for series playlists; it stays null for the other types.
     */
    var serie: SerieTO? = null

    /** The channels of the live playlist, or the episodes of the season, the player can switch to. */
    val siblings: ArrayList<AssetTO> = ArrayList()

    /** The programmes of the current channel. */
    val programs: ArrayList<XMLTVProgramTO> = ArrayList()

    /**
     * Holds only the language part of the default locale; "ar" turns the seek bar around.
     */
    var language: String = ""
    /**
     * The user's choice rather than the player's state: onResume plays only when it is true, and a
     * Playing event pauses again when it is false.
     */
    var isPlaying = true
    /**
     * The single pending hide; each startAutoHideTimer cancels the previous one before launching a
     * new one.
     */
    var autoHideControlsJob: Job? = null

    /**
     * Both players are null outside onResume to onPause, so every use goes through ?. or an early
     * return.
     */
    private var libVLC: LibVLC? = null
    var mediaPlayer: MediaPlayer? = null
    private var siblingsAdapter: SiblingChannelsAdapter? = null
    /**
     * Kept for the fragment's life and handed to every cycleAspectRatio call.
     */
    private val aspectRatioCounter = Counter()
    /**
     * Milliseconds to seek to on the next Playing event; that event resets it to 0, so the resume
     * happens once per load.
     */
    private var lastTimePlayerPosition = 0L
    /**
     * Starts true, so the first showControls skips the fade-in and only starts the timer.
     */
    private var controlsShown = true

    /**
     * Written from outside only through the two setter methods below.
     */
    var siblingsRecyclerViewHasFocus = false
        private set
    var siblingsRecyclerViewLastFocusItemPosition = 0
        private set

    fun setSiblingsRecyclerViewHasFocus() {
        siblingsRecyclerViewHasFocus = true
    }

    fun setSiblingsRecyclerViewLastFocusItemPosition(position: Int) {
        siblingsRecyclerViewLastFocusItemPosition = position
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Counts every creation of the player for the rating prompt.
        AppRateHelper.incrementPlayerOpenedTimes(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PlayerBinding.inflate(inflater, container, false)
        asset = args.asset
        playlist = args.playlist

        // Keeps only the language part of the locale, e.g. "ar_EG" becomes "ar".
        val locale = Locale.getDefault().toString()
        val underscoreIndex = locale.indexOf("_")
        // A locale with no underscore, such as "en", is kept whole.
        language = if (underscoreIndex >= 0) locale.substring(0, underscoreIndex) else locale

        (activity as? TvActivity)?.setFragmentTitle("")
        (activity as? TvActivity)?.resetTopPadding()

        // The stored copy holds the position saved the last time this asset was played.
        lastTimePlayerPosition = try {
            // Falls back to the argument's own position when no stored copy or position is found,
            // and any exception from the lookup means starting at 0.
            AssetTO.getFromID(asset.id)?.playerPosition ?: asset.playerPosition
        } catch (e: Exception) {
            0L
        }
        if (playlist.type == PlaylistTO.Type.SERIES) {
            serie = SerieTO.getFromID(asset.serieID ?: "")
        }

        // The sibling row and controls are set up while binding exists; the media player itself is
        // created only in onResume.
        initSiblings()
        initControls()
        updateHeader()
        return binding.root
    }

    private fun initSiblings() {
        siblings.clear()
        when (playlist.type) {
            // A live playlist offers all of its channels.
            PlaylistTO.Type.LIVE -> siblings.addAll(PlaylistTO.loadAssets(playlist.id))
            // A series offers only the episodes of the asset's season; a missing season gives an
            // empty list.
            PlaylistTO.Type.SERIES ->
                siblings.addAll(SerieTO.loadEpisodesBySeason(asset.serieID ?: "")[asset.season] ?: ArrayList())
            else -> {}
        }
        val recyclerView = binding.siblingsRecyclerView
        // An empty list only hides the row; it still receives an adapter and listeners below.
        if (siblings.isEmpty()) {
            recyclerView.gone()
        }
        // -1 when the asset is not among the siblings; the adapter receives it as is, but
        // scrolling and the remembered focus use 0.
        val position = siblings.indexOfFirst { it.id == asset.id }
        siblingsAdapter = SiblingChannelsAdapter(siblings, position, PlayerSiblingListener(this, recyclerView), context)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = siblingsAdapter
        recyclerView.scrollToPosition(maxOf(position, 0))
        siblingsRecyclerViewLastFocusItemPosition = maxOf(position, 0)
        recyclerView.onFocusChangeListener = PlayerFocusListenerB(0, this)
    }

    private fun initControls() {
        binding.root.setOnKeyListener(PlayerKeyListener(this))
        binding.playButton.setOnClickListener { togglePlayPause() }
        binding.previousIcon.setOnClickListener { switchSibling(false) }
        binding.nextIcon.setOnClickListener { switchSibling(true) }
        binding.subtitleRow.setOnClickListener { showTrackSelector() }
        // The options button cycles the aspect ratio instead of opening a menu.
        binding.optionsButton.setOnClickListener { applyAspectRatio() }
        binding.optionsButton.onFocusChangeListener = PlayerFocusListener(0, this)
        binding.tvGuideCard.setOnClickListener(TvGuideDetailsClickListener(this))
        binding.tvGuideCard.onFocusChangeListener = PlayerFocusListenerC(0, this)
        binding.seekBar.onFocusChangeListener = PlayerFragmentFocusListener(this)
        binding.seekBar.setOnKeyListener(HandleKeyDownListener(this))
        binding.aspectRatioMsg.hide()
        // Both stay hidden until the player reports Buffering.
        binding.loadingIndicator.hide()

        // A live stream has no position to seek or tracks to choose.
        if (playlist.type == PlaylistTO.Type.LIVE) {
            binding.progressRow.hide()
            binding.subtitleRow.hide()
        }
        // A movie has no siblings to switch to.
        if (playlist.type == PlaylistTO.Type.MOVIE) {
            binding.previousIcon.hide()
            binding.nextIcon.hide()
        }
        if (language.lowercase() == "ar") {
            // For an Arabic interface the bar is turned half a turn, so progress runs right to
            // left.
            binding.seekBar.rotation = 180f
        }
        // Shown only for a protected asset; onChannelChanged sets it again for each new asset.
        binding.lockIcon.visibility = if (asset.isProtected) View.VISIBLE else View.GONE
    }

    /** Shows the asset's name and icon, then the current programme when the guide has one. */
    fun updateHeader() {
        // The header starts in the no-guide layout with the guide card hidden until a programme
        // arrives.
        binding.channelHeaderSuccess.gone()
        binding.channelHeaderFailure.show()
        binding.tvGuideCard.hide()
        binding.title.text = asset.name
        ImageDownloaderController.loadFullResImage(context, asset.iconUrl, binding.posterImage, null)
        if (playlist.type == PlaylistTO.Type.SERIES) {
            viewLifecycleOwner.lifecycleScope.launch { loadSerieIcon() }
        } else {
            // Outside series, the asset's icon is also used for playIcon.
            ImageDownloaderController.loadFullResImage(context, asset.iconUrl, binding.playIcon, null)
        }
        programs.clear()
        // The asset is captured before the asynchronous request, and the callback drops its result
        // if the view is gone or another asset has started meanwhile.
        val current = asset
        EpgController.getCurrentEPG(current) { program ->
            lifecycleScope.launch(Dispatchers.Main) {
                if (_binding != null && current.id == asset.id) showProgramInfo(program)
            }
        }
        // programs was cleared above, before this request.
        EpgController.getActiveEPGs(current, ProgramsLoadedCallback(this))
    }

    override fun onResume() {
        super.onResume()
        val options = arrayListOf("--no-drop-late-frames", "--no-skip-frames")
        // A new LibVLC and player are built on every resume, because onPause releases both.
        libVLC = LibVLC(requireContext(), options)
        mediaPlayer = MediaPlayer(libVLC)
        // Video goes into videoLayout with subtitles on and no TextureView.
        mediaPlayer?.attachViews(binding.videoLayout, null, ENABLE_SUBTITLES, USE_TEXTURE_VIEW)
        mediaPlayer?.setEventListener { event -> eventListener(this, event) }
        if (loadMedia(asset)) {
            if (isPlaying) mediaPlayer?.play()
        } else {
            // A URL that cannot be loaded closes the player instead of playing.
            viewLifecycleOwner.lifecycleScope.launch { closePlayerFromDataError() }
        }
        showControls()
    }

    override fun onPause() {
        super.onPause()
        // The state is saved first, then asset.playerPosition becomes the resume point for the
        // next onResume.
        savePlaybackState()
        lastTimePlayerPosition = asset.playerPosition
        // The listener is removed before stopping, so teardown events never reach the fragment;
        // the player is released before the LibVLC it was built from.
        mediaPlayer?.setEventListener(null)
        mediaPlayer?.stop()
        mediaPlayer?.detachViews()
        mediaPlayer?.release()
        libVLC?.release()
        mediaPlayer = null
        libVLC = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A pending hide must not run against a destroyed binding.
        autoHideControlsJob?.cancel()
        // Leaving the player puts back the top padding it removed, unless the caller asked not to.
        if (args.resetTopPadding) {
            (activity as? TvActivity)?.applyTopPadding()
        }
        _binding = null
    }

    /** Stores where a movie or an episode was left, with its length. */
    fun savePlaybackState() {
        // A live stream has no position worth keeping.
        if (playlist.type == PlaylistTO.Type.LIVE) return
        updateProgressTimes()
        saveMediaLength()
    }

    private fun loadMedia(asset: AssetTO): Boolean {
        // An asset without a URL counts as a load failure.
        val url = asset.url ?: return false
        try {
            val media = Media(libVLC, Uri.parse(url))
            // Hardware decoding is enabled but not forced.
            media.setHWDecoderEnabled(true, false)
            media.addOption(":network-caching=150")
            media.addOption(":clock-jitter=0")
            media.addOption(":clock-synchro=0")
            mediaPlayer?.media = media
            // The local reference is released once the player holds the media, as libVLC's Java
            // objects are reference counted.
            media.release()
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun togglePlayPause() {
        if (isPlaying) {
            isPlaying = false
            mediaPlayer?.pause()
            binding.playPauseIcon.setImageResource(R.drawable.lb_ic_play)
        } else {
            isPlaying = true
            mediaPlayer?.play()
            binding.playPauseIcon.setImageResource(R.drawable.lb_ic_pause)
        }
    }

    fun updateProgressTimes() {
        if (_binding == null) return
        PlayerHelper.updateTimeLabels(asset, playlist, mediaPlayer, binding.currentTime, binding.totalTime)
        // Live streams update only the time labels; other types also move the seek bar.
        if (playlist.type != PlaylistTO.Type.LIVE) {
            PlayerHelper.updateSeekBarProgress(binding.seekBar, mediaPlayer)
        }
    }

    fun showControls() {
        if (_binding == null) return
        // The fade-in and the focus move happen only when the controls were hidden; shown controls
        // keep their focus.
        if (!controlsShown) {
            binding.controlsContainer.animation =
                AnimationUtils.loadAnimation(context, R.anim.player_fade_in_animation)
            binding.controlsContainer.show()
            controlsShown = true
            if (siblings.isNotEmpty()) {
                viewLifecycleOwner.lifecycleScope.launch { focusCurrentAssetAfterDelay() }
            } else {
                binding.playButton.requestFocus()
            }
        }
        // Every call restarts the five-second countdown, so repeated calls keep the controls up.
        startAutoHideTimer()
    }

    fun hideControls() {
        if (_binding == null) return
        // The pending hide is cancelled so it cannot fire again on hidden controls.
        autoHideControlsJob?.cancel()
        binding.controlsContainer.animation =
            AnimationUtils.loadAnimation(context, R.anim.player_fade_out_animation)
        binding.controlsContainer.hide()
        controlsShown = false
        // Cleared so the next entry into the row refocuses as if coming from outside.
        siblingsRecyclerViewHasFocus = false
        // Focus goes back to the root, whose key listener brings the controls back.
        binding.root.requestFocus()
    }

    fun updateControls(show: Boolean) {
        if (show) showControls() else hideControls()
    }

    fun startAutoHideTimer() {
        autoHideControlsJob?.cancel()
        autoHideControlsJob = viewLifecycleOwner.lifecycleScope.launch {
            // With AUTO_HIDE_DELAY at 5000, controls shown at 0 s hide at 5 s unless a later call
            // restarts the timer.
            delay(AUTO_HIDE_DELAY)
            hideControls()
        }
    }

    /**
     * The remote's own keys: channel up and down, play and pause, fast forward and rewind. Null
     * for any other key.
     */
    fun handleRemoteKey(keyCode: Int): Boolean? {
        return when (keyCode) {
            KeyEvent.KEYCODE_CHANNEL_UP -> {
                switchSibling(true); true
            }
            KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                switchSibling(false); true
            }
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                togglePlayPause(); true
            }
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                // PLAY and PAUSE act only when they change the state, yet still count as handled.
                if (!isPlaying) togglePlayPause(); true
            }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                if (isPlaying) togglePlayPause(); true
            }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                // Seeking moves the seek bar as well.
                PlayerHelper.seekForward(null, mediaPlayer, isPlaying, binding.seekBar, InitControlsFirstAction(this))
                true
            }
            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                PlayerHelper.seekBackward(null, mediaPlayer, isPlaying, binding.seekBar, InitControlsSecondAction(this))
                true
            }
            else -> null
        }
    }

    /** Keys on a sibling row: back hides the controls, the remote's own keys act. */
    fun onViewKey(keyCode: Int, event: KeyEvent?): Boolean {
        // Any key on the row, even a release, restarts the hide countdown.
        startAutoHideTimer()
        // Only key presses act; a null event counts as no press.
        if (event?.action != KeyEvent.ACTION_DOWN) return false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideControls()
            return true
        }
        // Keys the remote handler does not know are reported as not handled.
        return handleRemoteKey(keyCode) ?: false
    }

    /** Plays the sibling with this id, at this position of the list. */
    fun onChannelChanged(id: String, position: Int) {
        // Choosing the playing asset again, or a position outside the list, changes nothing.
        if (id == asset.id || position !in siblings.indices) return
        // Progress is saved while asset still points to the old sibling, so it is stored for that
        // one.
        savePlaybackState()
        asset = siblings[position]
        // The new sibling resumes from its own saved position on its Playing event.
        lastTimePlayerPosition = asset.playerPosition
        siblingsAdapter?.setCurrentPosition(position)
        binding.siblingsRecyclerView.scrollToPosition(position)
        binding.lockIcon.visibility = if (asset.isProtected) View.VISIBLE else View.GONE
        updateHeader()
        // The same player is reused; if the new media cannot be loaded, playback stays stopped.
        mediaPlayer?.stop()
        if (loadMedia(asset)) {
            viewLifecycleOwner.lifecycleScope.launch { resumePlaybackAfterDelay() }
        }
        viewLifecycleOwner.lifecycleScope.launch { focusCurrentAssetAfterChannelChange() }
    }

    /** Plays the next (or previous) sibling of the list, if there is one. */
    fun switchSibling(forward: Boolean) {
        // For example, with five siblings and the asset at index 2, forward goes to 3 and backward
        // to 1; at index 4 forward does nothing, and -1 (asset not listed) never switches.
        val current = siblings.indexOfFirst { it.id == asset.id }
        val next = current + if (forward) 1 else -1
        if (current >= 0 && next in siblings.indices) {
            onChannelChanged(siblings[next].id, next)
        }
    }

    fun applyAspectRatio() {
        PlayerHelper.cycleAspectRatio(mediaPlayer, binding.aspectRatioMsg, context, aspectRatioCounter)
    }

    /** A sheet with the audio tracks and the subtitle tracks of the media. */
    fun showTrackSelector() {
        val context = context ?: return
        val player = mediaPlayer ?: return
        // The listener is built before the sheet exists, so it receives a holder that is filled
        // just before the sheet is shown.
        val sheetRef = Ref.ObjectRef<BottomSheetDialog?>()
        val listener = SheetOptionListener(this, sheetRef)
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        fun addTracks(titleRes: Int, tracks: Array<MediaPlayer.TrackDescription>?, current: Int, isSubs: Boolean) {
            // A null or empty track list adds no title and no list.
            if (tracks.isNullOrEmpty()) return
            content.addView(TextView(context).apply { text = context.getString(titleRes) })
            content.addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = PlayerOptionAdapter(tracks, current, isSubs, context, listener)
            })
        }
        addTracks(R.string.player_audio_tracks, player.audioTracks, player.audioTrack, false)
        addTracks(R.string.player_subtitles, player.spuTracks, player.spuTrack, true)
        // With neither audio nor subtitle tracks, no sheet is shown.
        if (content.childCount == 0) return
        val sheet = BottomSheetDialog(context)
        sheet.setContentView(content)
        sheetRef.element = sheet
        sheet.show()
    }

    companion object {
        private const val ENABLE_SUBTITLES = true
        private const val USE_TEXTURE_VIEW = false
        private const val AUTO_HIDE_DELAY = 5000L

        /** A resume position is used only past three minutes and three minutes before the end. */
        private const val RESUME_MARGIN = 3 * 60 * 1000L

        @JvmStatic
        fun eventListener(fragment: PlayerFragment, event: MediaPlayer.Event) {
            // Events that arrive after the view is destroyed are dropped.
            val binding = fragment._binding ?: return
            when (event.type) {
                MediaPlayer.Event.Opening -> if (fragment.playlist.type == PlaylistTO.Type.SERIES) {
                    // Each opened episode is stored as the series' current one, off the main
                    // thread.
                    fragment.lifecycleScope.launch(Dispatchers.IO) { fragment.saveCurrentEpisodeToSerie() }
                }

                MediaPlayer.Event.Buffering -> binding.loadingIndicator.show()

                MediaPlayer.Event.Playing -> {
                    binding.loadingIndicator.hide()
                    val player = fragment.mediaPlayer ?: return
                    // For a 60-minute media (3,600,000 ms) and a 180,000 ms margin, a saved 10
                    // minutes resumes, while 2 or 58 minutes start at 0; an unknown length makes
                    // the upper bound negative, so nothing resumes.
                    if (fragment.lastTimePlayerPosition > RESUME_MARGIN &&
                        fragment.lastTimePlayerPosition < player.length - RESUME_MARGIN
                    ) {
                        player.setTime(fragment.lastTimePlayerPosition)
                        fragment.updateProgressTimes()
                    }
                    // Reset even when unused, so later Playing events after a pause do not seek
                    // back.
                    fragment.lastTimePlayerPosition = 0L
                    // A Playing that arrives while the user has paused is paused again.
                    if (!fragment.isPlaying) player.pause()
                    // A movie or an episode goes to the home screen's "continue watching" row.
                    if (fragment.playlist.type != PlaylistTO.Type.LIVE) {
                        // Without an activity, the home screen row is skipped.
                        val activity = fragment.activity ?: return
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            try {
                                fragment.addProgramToHomeScreen(activity)
                            } catch (e: Exception) {
                                Log.d("MEDIAPLAYER", "home screen: ${e.message}")
                            }
                        }
                    }
                }

                MediaPlayer.Event.Paused -> binding.loadingIndicator.hide()

                MediaPlayer.Event.EncounteredError -> {
                    binding.loadingIndicator.hide()
                    // The dialog shows the asset's name and the URL that failed.
                    MaterialDialogsCreator.showPlayerErrorDialog(
                        fragment.activity,
                        fragment.getString(R.string.global_error) + ": " + fragment.asset.name,
                        fragment.getString(R.string.player_error_url) + fragment.asset.url
                    )
                }

                // Every time change refreshes the labels and, outside live streams, the seek bar.
                MediaPlayer.Event.TimeChanged -> fragment.updateProgressTimes()
            }
        }

        @JvmStatic
        fun onAspectRatioCardFocusChanged(fragment: PlayerFragment, hasFocus: Boolean) {
            FocusStyles.applyFocusStyle(fragment.context, fragment.binding.optionsButton, hasFocus)
        }

        @JvmStatic
        fun onTvGuideCardFocusChanged(fragment: PlayerFragment, hasFocus: Boolean) {
            FocusStyles.applyFocusStyle(fragment.context, fragment.binding.tvGuideCard, hasFocus, fragment.binding.nextText)
        }

        @JvmStatic
        fun onProgressFocusChanged(fragment: PlayerFragment, hasFocus: Boolean) {
            // Focusing the seek bar brings the controls back and restarts their timer.
            if (hasFocus) fragment.showControls()
        }

        /** Focus leaving the list: the next entry refocuses the last focused row. */
        @JvmStatic
        fun onSiblingsFocusChanged(fragment: PlayerFragment, hasFocus: Boolean) {
            if (!hasFocus) fragment.siblingsRecyclerViewHasFocus = false
        }

        /** A click on the player shows the controls, or hides them when shown. */
        @JvmStatic
        fun onPlayerControlClick(fragment: PlayerFragment) {
            // Toggles on controlsShown, so the same click shows or hides.
            fragment.updateControls(!fragment.controlsShown)
        }
    }
}
