/*
 * Plays a stream URL or a downloaded file full-screen with LibVLC, and shows around it a header
 * with the current EPG program, a strip of sibling channels or episodes, track and aspect-ratio
 * controls, a Chromecast button and interstitial ads. onCreate works out the asset from the intent
 * extras, restores its saved position, builds the sibling list for the playlist type and wires the
 * buttons. onResume builds a new LibVLC and MediaPlayer, loads the asset and sends player events
 * to the companion's handleMediaPlayerEvent, which wires the remaining controls once playback
 * starts. onStop stops the player and saves the position, and onDestroy releases the player and
 * resumes the downloads that loadMedia paused. Next/previous buttons and strip taps save state,
 * call playAsset and re-highlight the new item.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.example.iptvlibrary.epg.EpgController
import com.example.iptvlibrary.utils.StringParser
import com.example.iptvlibrary.utils.Utility
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.common.images.WebImage
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.adapters.player.SiblingChannelsAdapter
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.mobile.dialog.TrackOptionsBottomSheetFragment
import com.quaberio.iptvstreamerpro.mobile.dialog.TvGuideChannelBottomSheet
import com.quaberio.iptvstreamerpro.mobile.listeners.PlayerOptionListener
import com.quaberio.iptvstreamerpro.mobile.listeners.TvGuideChannelOnClickListener
import com.quaberio.iptvstreamerpro.shared.helpers.Counter
import com.quaberio.iptvstreamerpro.shared.helpers.PlayerHelper
import com.quaberio.iptvstreamerpro.shared.videodownloader.VideoDownloadManager
import com.quaberio.iptvstreamerpro.shared.videodownloader.model.VideoMetaData
import com.quaberio.iptvstreamerpro.utils.AdConfig
import com.quaberio.iptvstreamerpro.utils.AppRateHelper
import com.quaberio.iptvstreamerpro.utils.BuildTypeUtils
import com.quaberio.iptvstreamerpro.utils.revenuecat.PackageProvider
import com.warkiz.widget.IndicatorSeekBar
import doubleclick.DoubleClickListener
import viewutils.ViewVisibilityUtils
import java.io.IOException
import java.util.Locale
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout
import sd.PlayerChannelListener

/**
 * Receives sibling taps through onChannelSelected, track picks from the bottom sheet through
 * onTrackSelected, and EPG channel picks through onTvGuideChannelClick.
 */
class PlayerActivity : InjectablePlayerActivity(), PlayerChannelListener, PlayerOptionListener,
    TvGuideChannelOnClickListener {
    /**
     * Label that PlayerHelper.cycleAspectRatio updates; it is hidden in onCreate until that helper
     * changes it.
     */
    private var aspectRationMsg: TextView? = null
    /**
     * Kept for the activity's lifetime and passed to every cycleAspectRatio call, so its state
     * carries over from one tap to the next.
     */
    private val aspectRatioCounter: Counter = Counter()

    /**
     * The play state the user asked for, not the player's real state: only togglePlayPause changes
     * it. onResume starts playback only when it is true, and the Playing event pauses again when
     * it is false.
     */
    private var isPlaying = true
    /**
     * Created again on every onResume after the previous one is released, and released once more
     * in onDestroy.
     */
    private var mLibVLC: LibVLC? = null
    /**
     * Its siblings list is the source for switchChannel and onChannelSelected.
     */
    private lateinit var channelsAdapter: SiblingChannelsAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * the player MediaPlayer
     * Manages the media and it's playback control.
     */
    private var mMediaPlayer: MediaPlayer? = null

    /**
     * the program list of the current channel/Asset
     */
    private val programs: ArrayList<XMLTVProgramTO> = ArrayList()

    /**
     * Tracks whether header and footer are visible, so toggleControlsVisibility knows which way to
     * animate.
     */
    private var controlUIShown = true
    /**
     * Assigned by showSubtitleTrackDialog or showAudioTrackDialog. onTrackSelected dismisses it,
     * so it must be set before a track is picked.
     */
    private lateinit var bottomSheet: TrackOptionsBottomSheetFragment
    /**
     * Set on each Playing event. It starts the TimeChanged countdown that hides the controls.
     */
    private var resumed = false
    /**
     * Counts TimeChanged events after a Playing event, not wall-clock seconds, and is reset to 0
     * once the controls hide.
     */
    private var secondsPlaying = 0
    private var indicatorSeekBar: IndicatorSeekBar? = null
    /**
     * The item now playing. Channel switches replace it before playAsset is called, so the EPG
     * reload and saves use the new item.
     */
    private lateinit var asset: AssetTO
    private var playlist: PlaylistTO? = null

    /**
     * Must be assigned before loadMedia streams a URL and before onDestroy, because both call it.
     */
    lateinit var videoDownloadManager: VideoDownloadManager

    private var castContext: CastContext? = null
    private var mCastSession: CastSession? = null
    private var mMediaRouteButton: MediaRouteButton? = null
    /**
     * Created in onCreate, added in onResume and removed in onPause, so cast callbacks arrive only
     * while the activity is in the foreground.
     */
    private var mSessionManagerListener: SessionManagerListener<CastSession>? = null

    /**
     * Set in onDestroy. handleMediaPlayerEvent ignores every event after this, so late player
     * events don't touch released views.
     */
    private var isActivityDestroyed = false
    /**
     * When non-null, loadMedia always plays this file instead of asset.url, including after a
     * channel switch.
     */
    private var downloadedVideoPath: String? = null

    /**
     * Saved position in milliseconds. The notNull delegate throws if it is read before being
     * assigned, which is why onCreate always sets it. The Playing handler seeks to it and then
     * sets it to zero.
     */
    private var lastTimePlayerPosition by Delegates.notNull<Long>()

    /**
     * Returning false leaves every key event unconsumed, so default handling such as back still
     * works.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Shows the channel name at once and hides the program block. The block reappears only if the
     * EPG lookup returns a current program. The callback may run off the main thread, so the view
     * updates are posted to Dispatchers.Main. Any exception there, such as a missing view, is
     * swallowed and the block stays hidden.
     */
    fun updateHeader() {
        // Set channel name
        findViewById<TextView>(R.id.header_channel_name)!!.text = asset.name

        findViewById<View?>(R.id.header_program_container)?.let {
            ViewVisibilityUtils.hide(it)
        }

        EpgController.getCurrentEPG(this.asset, { programData ->
            val program = programData as XMLTVProgramTO?
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    if (program != null) {
                        findViewById<View?>(R.id.header_program_container)?.let { ViewVisibilityUtils.show(
                            it
                        ) }

                        // Update TextViews with a null-safe fallback
                        findViewById<TextView>(R.id.header_program_name)!!.text =
                            program.title
                        // A null start or stop time shows "--:--" instead of a clock time.
                        findViewById<TextView>(R.id.header_program_start)!!.text =
                            program.start?.let { Utility.getHHmmFromDate(it) } ?: "--:--"
                        findViewById<TextView>(R.id.header_program_end)!!.text =
                            program.stop?.let { Utility.getHHmmFromDate(it) } ?: "--:--"

                        // Update progress
                        findViewById<LinearProgressIndicator>(R.id.header_program_progress)!!.progress =
                            Utility.getProgress(program.start, program.stop)
                    }
                } catch (_: Exception) {
                }
            }
        })
    }

    /**
     * Placeholders shown until the next TimeChanged event fills in the real times.
     */
    fun resetTimeLabels() {
        findViewById<TextView?>(R.id.time_done)?.text = "-:-"
        findViewById<TextView?>(R.id.time_remaining)?.text = "-:-"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        AppRateHelper.incrementPlayerOpenedTimes(this)
        // A file path extra takes priority. If it is present, the asset is built from the
        // download's metadata and not from a serialized AssetTO.
        val downloadedVideoPath = intent.getStringExtra(FilePathIntentKey)
        this.downloadedVideoPath = downloadedVideoPath

        if (downloadedVideoPath != null) {
            val metaData = intent.getSerializableExtra(MetaDataIntentKey) as? VideoMetaData


            // Only name, icon and overview come from the metadata. Every other field keeps the
            // AssetTO constructor's defaults, and a null metadata gives null for all three.
            val fakeAssetTO = AssetTO(
                name = metaData?.name,
                iconUrl = metaData?.iconUrl,
                tmdbOverview = metaData?.overview
            )
            asset = fakeAssetTO
        } else {
            // Launching with neither the file path nor this extra throws here, because the cast is
            // to a non-null type.
            asset = intent.getSerializableExtra(AssetIntentKey) as AssetTO
        }
        try {
            // Looks up the stored copy of the asset by ID to get its last position. A missing
            // record or any failure falls back to 0, which starts playback from the beginning.
            lastTimePlayerPosition = AssetTO.getFromID(asset.id)?.playerPosition ?: 0L
        } catch (e: Exception) {
            lastTimePlayerPosition = 0L
        }
        Log.d(
            "MEDIAPLAYER",
            "ENTER POSITION = " + lastTimePlayerPosition / 1000 / 60
        )
        // An asset without a playlist ID is looked up with an empty ID.
        playlist = PlaylistTO.getFromID(asset.playlistID ?: "")
        try {
            programs.clear()
        } catch (_: Exception) {
        }
        // EPG programs load in the background and are appended when the callback fires. Until then
        // the list is empty, and a header tap shows the guide-error dialog instead of the program
        // details.
        CoroutineScope(Dispatchers.IO).launch {
            EpgController.getActiveEPGs(asset) { programs ->
                try {
                    this@PlayerActivity.programs.addAll(programs)
                } catch (_: Exception) {
                }
            }
        }


        //Initialize Chromecast
        try {
            // getSharedInstance can throw when Cast is unavailable. castContext then stays null,
            // and onResume and onPause skip registering the cast listener.
            castContext = CastContext.getSharedInstance(this)
        } catch (exception: Exception) {
        }
        mCastSession = castContext?.sessionManager?.currentCastSession
        mSessionManagerListener = CastSessionListener(this)

        // The safe cast gives null if the view is missing or of another type, and then the button
        // setup is skipped.
        mMediaRouteButton = findViewById<View>(R.id.media_route_button) as? MediaRouteButton
        mMediaRouteButton?.let { CastButtonFactory.setUpMediaRouteButton(applicationContext, it) }


        try {
            // Takes the lower-cased text after the last '.' of the URL's last path segment, for
            // example ".../movie.MKV" gives "mkv" and ".../live/123" gives "". A null URL gives
            // null.
            val extension = this.asset.url?.let {
                (Uri.parse(it).lastPathSegment ?: "").substringAfterLast(".", "").lowercase()
            }
            // Anything other than an empty string hides the cast button, including a null URL. The
            // button stays only for URLs whose last segment has no dot.
            if (extension != "") {
                mMediaRouteButton?.let { ViewVisibilityUtils.hide(it) }
            }
        } catch (_: Exception) {
        }


        // Landscape starts full-screen. onConfigurationChanged handles later rotations.
        if (ViewVisibilityUtils.isLandscape(this)) {
            ViewVisibilityUtils.hideSystemUi(this)
        }

        val recyclerView = findViewById<RecyclerView>(R.id.sibling_channels_recycler)!!
        var assets: ArrayList<AssetTO> = ArrayList()
        // LIVE shows every asset of the playlist, SERIES shows the current season's episodes with
        // the strip hidden, and MOVIE or an unknown type gets an empty list.
        when (playlist?.type) {
            PlaylistTO.Type.LIVE -> {
                assets = PlaylistTO.loadAssets(playlist?.id ?: "")
            }

            PlaylistTO.Type.SERIES -> {
                val episodesMap = SerieTO.loadEpisodesBySeason(asset.serieID ?: "")
                // A season missing from the map gives an empty list, so next/previous do nothing.
                if (episodesMap[asset.season] != null) {
                    val linkedList = episodesMap[asset.season]
                    assets = linkedList ?: ArrayList()
                } else {
                    assets = ArrayList()
                }
                ViewVisibilityUtils.hide(recyclerView)
            }

            PlaylistTO.Type.MOVIE -> {
                assets = ArrayList()
            }

            else -> {}
        }
        // Stays -1 when the asset isn't in the list, for example a downloaded file.
        var pos = -1
        for ((index, asset1) in assets.withIndex()) {
            if (asset1.id == asset.id) {
                pos = index
                break
            }
        }
        // The adapter receives the index to highlight, and this activity as the listener for taps.
        channelsAdapter = SiblingChannelsAdapter(assets, pos, this, this)
        recyclerView.adapter = channelsAdapter


        // Orientation 0 is horizontal, not reversed.
        this.linearLayoutManager = LinearLayoutManager(
            this,
            0,
            false
        )
        recyclerView.layoutManager = this.linearLayoutManager


        // Repeats the search above with the same list, so pos is unchanged.
        pos = -1
        for ((index, asset1) in assets.withIndex()) {
            if (asset1.id == asset.id) {
                pos = index
                break
            }
        }
        // Scrolls to one item before the current one so the current item isn't flush with the
        // edge, for example index 5 scrolls to 4. Index 0 or -1 passes -1 or -2.
        this.linearLayoutManager.scrollToPosition(pos - 1)


        indicatorSeekBar = findViewById<IndicatorSeekBar?>(R.id.progress)

        this.aspectRationMsg = findViewById<TextView?>(R.id.aspect_ratio_msg)

        aspectRationMsg?.let { ViewVisibilityUtils.hide(it) }

        // Gives strings like "en_US".
        val localSystem = Locale.getDefault().toString()

        try {
            // "en_US" gives "en". A locale without "_" makes indexOf return -1, substring throws,
            // the catch swallows it and nothing is rotated. Rotation happens only when the text
            // before "_" is empty.
            val language: String = localSystem.substring(0, localSystem.indexOf("_"))
            if (language.lowercase() == "") {
                indicatorSeekBar?.rotation = 180f
                findViewById<ImageView>(R.id.play_previous)!!.rotation = 180f
                findViewById<ImageView>(R.id.play_next)!!.rotation = 180f
                findViewById<ImageView>(R.id.back_arrow)!!.rotation = 180f
            }
        } catch (_: Exception) {
        }

        // Fills the header and clears the time labels before any media is loaded.
        updateHeader()
        resetTimeLabels()


        // Live streams have no seeking or subtitles. The seek bar is disabled but kept at full
        // opacity so it doesn't look greyed out.
        if (playlist?.type === PlaylistTO.Type.LIVE) {
            ViewVisibilityUtils.hide(findViewById<View>(R.id.subtitle)!!)
            ViewVisibilityUtils.hide(findViewById<View>(R.id.forward)!!)
            ViewVisibilityUtils.hide(findViewById<View>(R.id.rewind)!!)
            if (playlist?.type === PlaylistTO.Type.LIVE) {
                indicatorSeekBar?.isEnabled = false
                indicatorSeekBar?.alpha = 1f
            }
        }

        // Movies have no siblings, so next and previous are removed.
        if (playlist?.type === PlaylistTO.Type.MOVIE) {
            ViewVisibilityUtils.hide(findViewById<View>(R.id.play_next)!!)
            ViewVisibilityUtils.hide(findViewById<View>(R.id.play_previous)!!)
        }


        //Remove the double click animation
        ViewVisibilityUtils.hide(findViewById<View>(R.id.rewind_image)!!)
        ViewVisibilityUtils.hide(findViewById<View>(R.id.forward_image)!!)

        // Tapping play/pause flips isPlaying, and next/previous step one item through the sibling
        // list.
        findViewById<ImageView>(R.id.play_pause)!!
            .setOnClickListener { togglePlayPause() }
        findViewById<ImageView>(R.id.play_next)!!
            .setOnClickListener { switchChannel(true) }
        findViewById<ImageView>(R.id.play_previous)!!
            .setOnClickListener { switchChannel(false) }

        // A header tap opens the current program's details, or the guide-error dialog if no EPG is
        // loaded.
        findViewById<View>(R.id.header_program_container)!!.setOnClickListener {
            showCurrentProgramDialog(this)
        }

        // Loading is asynchronous, so the show check on the next line can only use an ad already
        // held in the shared companion field, for example one loaded during an earlier player
        // session.
        loadInterstitialAd()
        countOpenAndShowAd()

        AdConfig.configure(this)
    }

    /**
     * Loads a new asset into the existing player. It counts an opening for ads, refreshes the
     * header, stops the current media, loads the new one and takes the new asset's saved position
     * for the next Playing event. It then reloads the EPG list and starts playback only if loading
     * succeeded. An IOException in the first block returns before the EPG reload.
     */
    fun playAsset(asset: AssetTO) {
        val loaded: Boolean
        try {
            countOpenAndShowAd()
            AdConfig.configure(this)
            updateHeader()
            resetTimeLabels()

            findViewById<ImageView>(R.id.play_pause)!!
                .setImageResource(R.drawable.ic_pause_rounded)

            // Stops the current media before its replacement is set.
            mMediaPlayer?.stop()
            loaded = loadMedia(asset)
            // Taken from the new asset so the Playing handler resumes it where it was left.
            lastTimePlayerPosition = asset.playerPosition
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        // Clears the old item's programs before the new ones arrive, so the dialog never mixes two
        // channels.
        try {
            programs.clear()
        } catch (_: Exception) {
        }
        try {
            CoroutineScope(Dispatchers.IO).launch {
                // Reads the field, not the parameter. Callers assign the field first, so both are
                // the same item.
                EpgController.getActiveEPGs(this@PlayerActivity.asset) {
                    try {
                        this@PlayerActivity.programs.addAll(it)
                    } catch (_: Exception) {
                    }
                }
            }
            if (loaded) {
                mMediaPlayer?.play()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Delegates saving to PlayerHelper with the current asset. onStop reads asset.playerPosition
     * right after this call.
     */
    fun savePlaybackState() {
        PlayerHelper.savePlayerPosition(this.asset)
    }

    /**
     * Doesn't change isPlaying. Callers keep that flag themselves.
     */
    fun pausePlayback() {
        mMediaPlayer?.pause()
        Log.d("MYADS", "paused")

        findViewById<ImageView>(R.id.play_pause)!!.setImageResource(R.drawable.ic_play)
    }

    fun togglePlayPause() {
        if (this.isPlaying) {
            this.isPlaying = false
            pausePlayback()
        } else {
            this.isPlaying = true
            mMediaPlayer?.play()

            findViewById<ImageView>(R.id.play_pause)!!
                .setImageResource(R.drawable.ic_pause_rounded)
        }
    }

    fun updateProgressViews() {
        PlayerHelper.updateTimeLabels(
            asset,
            playlist,
            mMediaPlayer,
            findViewById(R.id.time_done),
            findViewById(R.id.time_remaining)
        )
    }

    /**
     * MainActivity.nbPlayerOpener is shared across screens and goes up on every onCreate and
     * playAsset. Nothing here resets it, so from the third call on, every call shows whatever ad
     * is stored. The show call runs inside the log argument, and the logged text is empty.
     */
    fun countOpenAndShowAd() {
        MainActivity.nbPlayerOpener = MainActivity.nbPlayerOpener + 1
        Log.d("MYADS", "nbOpened " + MainActivity.nbPlayerOpener)
        if (MainActivity.nbPlayerOpener >= 3) {
            val interstitialAd: InterstitialAd? = mInterstitialAd
            if (interstitialAd != null) {
                Log.d(
                    "MYADS",
                    if (interstitialAd != null) {
                        interstitialAd.show(this)
                        ""
                    } else {
                        ""
                    }
                )
            }
        }
    }

    /**
     * Only non-pro users load an ad. A loaded ad goes into the shared companion field with
     * PlayerInterstitialAdCallback attached, and a failed load sets the field to null.
     */
    fun loadInterstitialAd() {
        if (!PackageProvider.isProUser) {
            val adRequest = AdRequest.Builder().build()
            // The double-bang throws if no build variant has the value "publish".
            val variant = BuildTypeUtils.BuildVariant.values().firstOrNull { it.value == "publish" }!!
            val adUnitId = when (variant) {
                BuildTypeUtils.BuildVariant.IS_TESTER,
                BuildTypeUtils.BuildVariant.IS_DEBUG,
                BuildTypeUtils.BuildVariant.PUBLISH -> ""

                else -> ""
            }
            InterstitialAd.load(this, adUnitId, adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("MYADS", "Ad was loaded.")
                    setInterstitialAd(interstitialAd)
                    mInterstitialAd?.fullScreenContentCallback =
                        PlayerInterstitialAdCallback(this@PlayerActivity)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("MYADS", loadAdError.message)
                    setInterstitialAd(null)
                }
            })
        }
    }

    /**
     * A downloaded file always wins over the URL. Both branches enable hardware decoding without
     * forcing it, use a 150 ms network cache and set the same clock options. The Media is released
     * right after being handed to the player, which keeps its own reference. Returns false when
     * there is neither a path nor a URL, or when anything throws.
     */
    fun loadMedia(asset: AssetTO): Boolean {
        try {
            val media: Media?
            if (downloadedVideoPath != null) {
                media = Media(mLibVLC, downloadedVideoPath)
                media.setHWDecoderEnabled(true, false)
                media.addOption(":network-caching=150")
                media.addOption(":clock-jitter=0")
                media.addOption(":clock-synchro=0")
                mMediaPlayer?.media = media
                media.release()
                return true
            }
            if (asset.url != null) {
                // Downloads are paused while a URL streams. onDestroy resumes them.
                videoDownloadManager.pauseForPlayer()
                val uri = Uri.parse(asset.url)
                media = Media(mLibVLC, uri)
                media.setHWDecoderEnabled(true, false)
                media.addOption(":network-caching=150")
                media.addOption(":clock-jitter=0")
                media.addOption(":clock-synchro=0")
                mMediaPlayer?.media = media
                media.release()
                return true
            }
        } catch (_: Exception) {
        }
        return false
    }

    /**
     * Fades the header and footer in or out depending on controlUIShown, and keeps that flag in
     * step.
     */
    fun toggleControlsVisibility() {
        if (controlUIShown) {
            hideControls()
        } else {
            val header = findViewById<View>(R.id.header)!!
            val footer = findViewById<View>(R.id.footer)!!

            // The animation is attached before the views are shown so it runs as they appear.
            header.animation = AnimationUtils.loadAnimation(
                this,
                R.anim.player_fade_in_animation
            )
            footer.animation = AnimationUtils.loadAnimation(
                this,
                R.anim.player_fade_in_animation
            )

            ViewVisibilityUtils.show(header)
            ViewVisibilityUtils.show(footer)

            controlUIShown = true
        }
    }

    /**
     * Used both for a tap and for the automatic hide that TimeChanged triggers.
     */
    fun hideControls() {
        val header = findViewById<View>(R.id.header)!!
        val footer = findViewById<View>(R.id.footer)!!

        header.animation = AnimationUtils.loadAnimation(
            this,
            R.anim.player_fade_out_animation
        )
        footer.animation = AnimationUtils.loadAnimation(
            this,
            R.anim.player_fade_out_animation
        )

        ViewVisibilityUtils.hide(header)
        ViewVisibilityUtils.hide(footer)

        controlUIShown = false
    }

    /**
     * Rebuilds the player on every resume. It registers the cast listener, creates LibVLC with
     * frame-drop and frame-skip disabled, attaches the video layout, reloads the current asset,
     * and plays only if the user hadn't paused. The tap, event and back listeners are set each
     * time.
     */
    override fun onResume() {
        super.onResume()
        Log.d("MYADS", "RESUMED")

        // Registered here and removed in onPause, so the two calls stay paired.
        if (this.castContext != null) {
            val sessionManager = castContext!!.sessionManager
            sessionManager?.addSessionManagerListener(mSessionManagerListener!!, CastSession::class.java)
        }

        val options = ArrayList<String>()
        options.add("--no-drop-late-frames")
        options.add("--no-skip-frames")
        options.add("")
        options.add("")

        // Each resume makes a new library and player, so the previous resume's are released first.
        mMediaPlayer?.release()
        mLibVLC?.release()
        this.mLibVLC = LibVLC(this, options)
        this.mMediaPlayer = MediaPlayer(mLibVLC)


        val vlcVideoLayout = findViewById<VLCVideoLayout>(R.id.view_vlc_layout)!!

        // Both flags come from the companion constants.
        mMediaPlayer?.attachViews(vlcVideoLayout, null, ENABLE_SUBTITLES, USE_TEXTURE_VIEW)

        try {
            // After a stop, the position saved in onStop is restored by the Playing event that
            // follows.
            if (loadMedia(asset) && isPlaying) {
                mMediaPlayer?.play()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        findViewById<FrameLayout>(R.id.clickable)!!
            .setOnClickListener { toggleControlsVisibility() }

        // Events go through the companion so the handler can check isActivityDestroyed first.
        mMediaPlayer?.setEventListener { event -> handleMediaPlayerEvent(this, event) }

        // Saves the position before leaving, so the next launch can resume.
        findViewById<ImageView>(R.id.back_arrow)!!.setOnClickListener {
            savePlaybackState()
            finish()
        }
    }

    /**
     * The event listener is cleared first, so events raised by stop and detach aren't handled. The
     * position is saved and copied into lastTimePlayerPosition, so the next onResume resumes from
     * it.
     */
    override fun onStop() {
        super.onStop()
        mMediaPlayer?.setEventListener { }
        mMediaPlayer?.stop()
        mMediaPlayer?.detachViews()

        Log.d("MEDIAPLAYER", "ONSTOP")

        savePlaybackState()
        lastTimePlayerPosition = asset.playerPosition
    }

    /**
     * Unregisters the cast listener that onResume added.
     */
    override fun onPause() {
        super.onPause()
        if (this.castContext != null) {
            val sessionManager = castContext!!.sessionManager
            sessionManager?.removeSessionManagerListener(mSessionManagerListener!!, CastSession::class.java)
        }
    }

    /**
     * Releases the player and the library, then resumes the downloads that loadMedia paused.
     */
    override fun onDestroy() {
        super.onDestroy()

        Log.d("MEDIAPLAYER", "ONDESTROY")
        isActivityDestroyed = true

        mMediaPlayer?.release()
        mLibVLC?.release()

        videoDownloadManager.resumeAfterPlayer()
    }

    /**
     * Landscape hides the system UI. In portrait, API 30 and later fits the decor to the system
     * windows again and shows the bars. Older versions overwrite systemUiVisibility with only
     * layout flags, which clears any hide flags so the bars reappear while content still lays out
     * behind them.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (ViewVisibilityUtils.isLandscape(this)) {
            ViewVisibilityUtils.hideSystemUi(this)
        } else {
            if (Build.VERSION.SDK_INT >= 30) {
                window.setDecorFitsSystemWindows(true)
                val controller = window.insetsController
                controller?.show(WindowInsets.Type.systemBars())
            } else {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
    }

    /**
     * Tapping the item already playing does nothing. Otherwise it saves the old position, plays
     * the tapped sibling, highlights it and scrolls it into view.
     */
    override fun onChannelSelected(position: Int, channelID: String, channelName: String?) {
        if (channelID != asset.id) {
            savePlaybackState()

            asset = channelsAdapter.siblings[position]
            playAsset(asset)

            // Finds the first sibling with the new ID. With duplicate IDs the highlight can land
            // before the tapped position.
            var pos2 = -1
            for ((index, asset1) in channelsAdapter.siblings.withIndex()) {
                if (asset1.id == asset.id) {
                    pos2 = index
                    break
                }
            }
            channelsAdapter.setCurrentPosition(pos2)
            linearLayoutManager.scrollToPosition(pos2 - 1)
        }
    }

    fun onPlayerOptionSelected(position: Int, isOk: Boolean) {
    }

    /**
     * Links the current asset to the chosen EPG channel, stores both the full and short IDs, saves
     * the asset and redraws the header from the new mapping.
     */
    override fun onTvGuideChannelClick(channelXmltvID: String) {
        asset.xmltvChannelID = channelXmltvID
        asset.xmltvShortChannelID = StringParser.getShortid(channelXmltvID)
        AssetTO.save(asset)
        updateHeader()
    }

    /**
     * typeTrack 0 is subtitles, matching showSubtitleTrackDialog. Any other value is audio, as
     * sent by showAudioTrackDialog. position is passed straight on as the track ID. The
     * double-bang throws if there is no player. The sheet is dismissed whether or not the switch
     * succeeded.
     */
    override fun onTrackSelected(position: Int, typeTrack: Int) {
        var success = false
        if (typeTrack == 0) {
            success = mMediaPlayer!!.setSpuTrack(position)
            Log.d(
                "MEDIAPLAYER",
                "SPUTRACK = " + mMediaPlayer?.spuTrack + " POS = " + position + " success = " + success
            )
        } else {
            success = mMediaPlayer!!.setAudioTrack(position)
            Log.d(
                "MEDIAPLAYER",
                "AUDIOTRACK = " + mMediaPlayer?.audioTrack + " POS = " + position + " success = " + success
            )
        }
        bottomSheet.dismiss()
    }

    /**
     * Steps one item through the siblings without wrapping, for example with 10 siblings at index
     * 9, forward gives 10, which isn't below 10, so nothing happens. If the current asset isn't in
     * the list (-1), forward goes to index 0 and backward does nothing.
     */
    fun switchChannel(fordward: Boolean) {
        var currentPosition: Int = -1
        for ((index, asset1) in channelsAdapter.siblings.withIndex()) {
            if (asset1.id == asset.id) {
                currentPosition = index
                break
            }
        }
        val newPosition = currentPosition + (if (fordward) 1 else -1)
        if (newPosition < channelsAdapter.siblings.size && newPosition >= 0) {
            savePlaybackState()

            asset = channelsAdapter.siblings[newPosition]
            playAsset(asset)

            var pos2 = -1
            for ((index, asset1) in channelsAdapter.siblings.withIndex()) {
                if (asset1.id == asset.id) {
                    pos2 = index
                    break
                }
            }
            channelsAdapter.setCurrentPosition(pos2)
            linearLayoutManager.scrollToPosition(pos2 - 1)
        }
    }

    /**
     * Holds the intent keys, the interstitial ad shared by all player instances, the player-event
     * handler, the dialog helpers and the accessors that expose private player state.
     */
    companion object {
        /**
         * Intent extra keys used by startPlayer and startPlayerFromFile and read back in onCreate.
         */
        private const val AssetIntentKey = "Data"
        private const val FilePathIntentKey = "filePath"
        private const val MetaDataIntentKey = "metaData"

        /**
         * Options used when attaching the player to the VLCVideoLayout:
         * ENABLE_SUBTITLES: enable the subtitles surface,
         * USE_TEXTURE_VIEW: use a TextureView instead of a SurfaceView.
         */
        private const val ENABLE_SUBTITLES: Boolean = true
        private const val USE_TEXTURE_VIEW = false

        /**
         * Static, so an ad loaded by one player instance can be shown by a later one.
         */
        private var mInterstitialAd: InterstitialAd? = null
        val interstitialAd: InterstitialAd?
            get() = mInterstitialAd

        fun setInterstitialAd(inter: InterstitialAd?) {
            mInterstitialAd = inter
        }

        /**
         * Ignores everything after onDestroy. Opening on a series records the episode as the
         * series' current one, on a background thread. Buffering shows the spinner and Paused
         * hides it. Playing wires the controls and restores the position. An error opens a dialog
         * with the name and URL. TimeChanged refreshes the time labels and seek bar.
         */
        fun handleMediaPlayerEvent(mp: PlayerActivity, event: MediaPlayer.Event) {
            if (!mp.isActivityDestroyed) {
                when (event.type) {
                    MediaPlayer.Event.Opening -> if (mp.playlist?.type === PlaylistTO.Type.SERIES) {
                        CoroutineScope(Dispatchers.IO).launch {
                            SerieTO.getFromID(mp.asset.serieID ?: "")?.let {
                                // Uses the stored copy of the asset fetched by ID, not the
                                // in-memory one.
                                it.currentEpisode = AssetTO.getFromID(mp.asset.id)
                                SerieTO.save(it)
                            }
                        }
                    }

                    MediaPlayer.Event.Buffering -> {
                        val loadingPanel = mp.findViewById<View>(R.id.buffering)!!
                        ViewVisibilityUtils.show(loadingPanel)
                    }

                    // These listeners are set again on every Playing event, each time replacing
                    // the previous ones.
                    MediaPlayer.Event.Playing -> {
                        mp.findViewById<FrameLayout>(R.id.forward)!!
                            .setOnClickListener(DoubleClickListener(PlayerForwardListener(mp)))
                        mp.findViewById<FrameLayout>(R.id.rewind)!!
                            .setOnClickListener(DoubleClickListener(PlayerRewindListener(mp)))

                        val subtitle = mp.findViewById<ImageView>(R.id.subtitle)!!
                        val audioTrack = mp.findViewById<ImageView>(R.id.audio_track)!!
                        val aspectRatio = mp.findViewById<ImageView>(R.id.aspect_ratio)!!

                        subtitle.setOnClickListener { showSubtitleTrackDialog(mp) }
                        audioTrack.setOnClickListener { showAudioTrackDialog(mp) }
                        aspectRatio.setOnClickListener { toggleAspectRatio(mp) }

                        mp.indicatorSeekBar?.setOnSeekChangeListener(PlayerControlListener(mp))


                        // Seeks only if the saved position is past 3 minutes (180000 ms) and more
                        // than 3 minutes before the end. For example, with a 100-minute length
                        // (6000000 ms), 50 minutes seeks but 98 minutes doesn't. Any length of 6
                        // minutes or less never seeks, because no position can pass both tests.
                        // Zeroing afterwards stops later Playing events from seeking again.
                        if (mp.lastTimePlayerPosition > 3 * 60 * 1000) {
                            if (mp.lastTimePlayerPosition < mp.mMediaPlayer!!.length - 3 * 60 * 1000) {
                                mp.mMediaPlayer?.setTime(mp.lastTimePlayerPosition)
                                mp.updateProgressViews()
                                mp.lastTimePlayerPosition = 0L
                            }
                        }
                        // Playback restarted while the user had paused, for example by playAsset,
                        // so it is paused again.
                        if (!mp.isPlaying) {
                            mp.pausePlayback()
                        }
                        // Starts the auto-hide countdown that TimeChanged counts.
                        mp.resumed = true
                    }

                    MediaPlayer.Event.Paused -> {
                        val loadingPanel = mp.findViewById<View>(R.id.buffering)!!
                        ViewVisibilityUtils.hide(loadingPanel)
                    }

                    MediaPlayer.Event.EncounteredError -> {
                        Log.d("MEDIAPLAYER", "Error")
                        // Inflated without a parent. The removeView guard detaches it if it
                        // somehow has one, so the dialog can take it.
                        val parent: ViewGroup? = null
                        val dialogView =
                            mp.layoutInflater.inflate(R.layout.dialog_player_error, parent)
                        if (dialogView.parent != null) {
                            (dialogView.parent as ViewGroup).removeView(dialogView)
                        }

                        val dialogPlayer: Dialog =
                            MaterialDialogsCreator.createCustomViewDialog(dialogView, mp)
                        dialogPlayer.show()
                        dialogView.findViewById<Button>(R.id.ok)!!
                            .setOnClickListener { dialogPlayer.dismiss() }
                        dialogView.findViewById<TextView>(R.id.title)!!.text =
                            mp.getString(R.string.global_error) + ": " + mp.asset.name
                        dialogView.findViewById<TextView>(R.id.content)!!.text =
                            mp.getString(R.string.player_error_url) + mp.asset.url
                    }

                    // The fifth TimeChanged event after a Playing event (count above 4) hides the
                    // controls and resets the countdown. Every event also refreshes the time
                    // labels, seek bar and buffering view.
                    MediaPlayer.Event.TimeChanged -> {
                        if (mp.resumed) {
                            mp.secondsPlaying++
                        }
                        if (mp.resumed && mp.secondsPlaying > 4) {
                            mp.hideControls()
                            mp.resumed = false
                            mp.secondsPlaying = 0
                        }

                        PlayerHelper.refreshPlaybackUi(
                            mp.asset,
                            mp.playlist,
                            mp.mMediaPlayer,
                            mp.findViewById(R.id.time_done),
                            mp.findViewById(R.id.time_remaining),
                            mp.indicatorSeekBar,
                            mp.findViewById(R.id.buffering)
                        )
                    }
                }
            }
        }

        /**
         * With programs loaded, it opens the program details dialog and lets PlayerHelper wire
         * navigation through the list. Otherwise it opens the guide-error dialog, whose view opens
         * the EPG channel picker. The result of that picker arrives in onTvGuideChannelClick.
         */
        fun showCurrentProgramDialog(mp: PlayerActivity) {
            if (mp.programs.isNotEmpty()) {
                val parent: ViewGroup? = null
                val view =
                    mp.layoutInflater.inflate(R.layout.dialog_current_program_details, parent)
                if (view.parent != null) {
                    (view.parent as ViewGroup).removeView(view)
                }
                val dialog: Dialog =
                    MaterialDialogsCreator.createCustomViewDialog(view, mp)
                dialog.show()
                view.findViewById<ImageView>(R.id.close)!!.setOnClickListener { dialog.dismiss() }

                PlayerHelper.bindProgramNavigation(mp.programs, view, mp, mp.asset)
            } else {
                val parent: ViewGroup? = null
                val view = mp.layoutInflater.inflate(R.layout.dialog_player_guide_error, parent)
                if (view.parent != null) {
                    (view.parent as ViewGroup).removeView(view)
                }
                val dialog: Dialog = MaterialDialogsCreator.createCustomViewDialog(view, mp)
                dialog.show()

                // Opens the TV guide channel picker when the dialog's view is clicked
                PlayerHelper.bindTvGuideDialog(view, dialog, mp) { clickedView ->
                    val channelSheet = TvGuideChannelBottomSheet(mp)
                    // The picker opens only when the helper reports a non-null clicked view.
                    if (clickedView != null) {
                        channelSheet.show(mp.supportFragmentManager, channelSheet.tag)
                    }
                }
            }
        }

        /**
         * Hands the player, message label and shared counter to PlayerHelper, which moves to the
         * next aspect ratio.
         */
        fun toggleAspectRatio(mp: PlayerActivity) {
            PlayerHelper.cycleAspectRatio(
                mp.mMediaPlayer,
                mp.aspectRationMsg,
                mp,
                mp.aspectRatioCounter
            )
        }

        /**
         * Opens the track sheet in subtitle mode (type 0). Without a player, the selection
         * defaults to 0 and the track list is null.
         */
        fun showSubtitleTrackDialog(mp: PlayerActivity) {
            val trackDescriptions = mp.mMediaPlayer?.spuTracks
            val currentSelectedTrack = mp.mMediaPlayer?.spuTrack ?: 0

            val fm2 = mp.supportFragmentManager

            mp.bottomSheet =
                TrackOptionsBottomSheetFragment(
                    trackDescriptions,
                    currentSelectedTrack,
                    0,
                    mp
                )
            mp.bottomSheet.show(fm2, mp.bottomSheet.tag)
        }

        /**
         * Opens the track sheet in audio mode (type 1). Without a player, the selection defaults
         * to -1.
         */
        fun showAudioTrackDialog(mp: PlayerActivity) {
            val trackDescriptions = mp.mMediaPlayer?.audioTracks
            val currentSelectedTrack = mp.mMediaPlayer?.audioTrack ?: -1

            val fm2 = mp.supportFragmentManager
            mp.bottomSheet =
                TrackOptionsBottomSheetFragment(
                    trackDescriptions,
                    currentSelectedTrack,
                    1,
                    mp
                )
            mp.bottomSheet.show(fm2, mp.bottomSheet.tag)
        }

        /**
         * Serializes the asset under the key that onCreate reads back for stream playback.
         */
        fun startPlayer(asset: AssetTO, activity: FragmentActivity?) {
            val starter = Intent(activity, PlayerActivity::class.java)
            val mBundle = Bundle()
            mBundle.putSerializable(AssetIntentKey, asset)
            starter.putExtras(mBundle)
            activity?.startActivity(starter)
        }

        /**
         * Any non-null path makes onCreate play the file and build the asset from the metadata.
         */
        fun startPlayerFromFile(filePath: String?, metaData: VideoMetaData?, activity: Activity?) {
            val starter = Intent(activity, PlayerActivity::class.java)
            val mBundle = Bundle()
            mBundle.putString(FilePathIntentKey, filePath)
            mBundle.putSerializable(MetaDataIntentKey, metaData)
            starter.putExtras(mBundle)
            activity?.startActivity(starter)
        }

        /**
         * These accessors give code outside the class access to private player state.
         */
        fun getMediaPlayer(mp: PlayerActivity): MediaPlayer? {
            return mp.mMediaPlayer
        }

        fun getAsset(mp: PlayerActivity): AssetTO? {
            return mp.asset
        }

        fun getIndicatorSeekBar(mp: PlayerActivity): IndicatorSeekBar? {
            return mp.indicatorSeekBar
        }

        fun getPrograms(mp: PlayerActivity): ArrayList<XMLTVProgramTO> {
            return mp.programs
        }

        fun isPlaying(mp: PlayerActivity): Boolean {
            return mp.isPlaying
        }

        /**
         * The cast session can change while playing, and castCurrentMedia uses whichever session
         * was stored last.
         */
        fun setCastSession(mp: PlayerActivity, castSession: CastSession?) {
            mp.mCastSession = castSession
        }

        /**
         * Does nothing without a session or a remote client. It registers a
         * PlayerCastSessionCallback on every call, builds movie metadata from the asset's name and
         * icon with one audio track, and asks the receiver to load the URL at position
         * (milliseconds) with autoplay set by playWhenReady. A null URL sends a request with no
         * media info.
         */
        fun castCurrentMedia(
            mp: PlayerActivity,
            position: Int,
            playWhenReady: Boolean
        ) {
            if (mp.mCastSession != null) {
                val remoteMediaClient = mp.mCastSession!!.remoteMediaClient
                if (remoteMediaClient != null) {
                    val mediaStatusCallback = PlayerCastSessionCallback(mp, remoteMediaClient)
                    remoteMediaClient.registerCallback(mediaStatusCallback)

                    val builder = MediaLoadRequestData.Builder()
                    val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
                    val titleBuilder = mp.asset.name
                    if (titleBuilder != null) {
                        metadata.putString(MediaMetadata.KEY_TITLE, titleBuilder)
                    }
                    val iconUrl = mp.asset.iconUrl
                    if (iconUrl != null) {
                        metadata.addImage(WebImage(Uri.parse(iconUrl), 0, 0))
                    }

                    // Set audio and subs
                    val trackBuilder = MediaTrack.Builder(3L, MediaTrack.TYPE_AUDIO)
                    trackBuilder.setName("French Audio")
                    trackBuilder.setLanguage("")
                    val audioSubtitlesMediaTracks: MediaTrack = trackBuilder.build()

                    var mediaInfo: MediaInfo? = null
                    val url = mp.asset.url
                    if (url != null) {
                        val mediaInfoBuilder = MediaInfo.Builder(url)
                        mediaInfoBuilder.setMetadata(metadata)
                        // The duration comes from the local player, or 0 when there is none.
                        mediaInfoBuilder.setStreamDuration(mp.mMediaPlayer?.length ?: 0L)
                        mediaInfoBuilder.setMediaTracks(arrayListOf(audioSubtitlesMediaTracks))
                        mediaInfo = mediaInfoBuilder.build()
                    }
                    builder.setMediaInfo(mediaInfo)
                    builder.setAutoplay(playWhenReady)
                    builder.setCurrentTime(position.toLong())
                    val request = builder.build()
                    remoteMediaClient.load(request)
                }
            }
        }
    }
}
