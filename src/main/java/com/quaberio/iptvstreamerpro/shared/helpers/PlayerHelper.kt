/*
 * Drives a libVLC MediaPlayer screen through static helpers that take every view, the player and
 * any shared state as parameters. Periodic refreshes go through refreshPlaybackUi, which updates
 * the time labels, the seek bar percentage and hides the play view. Seeks pause the player, move
 * it 10 seconds, refresh the seek bar and resume only when the caller says playback was running.
 * Aspect-ratio changes and their on-screen message share a caller-owned Counter, so overlapping
 * messages hide together. TV guide dialogs are filled from XMLTVFileTO state, and program
 * navigation shares a mutable index and program with its listeners.
 */
package com.quaberio.iptvstreamerpro.shared.helpers

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.example.iptvlibrary.utils.Utility
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.adapters.search.section.SectionClickListener
import com.warkiz.widget.IndicatorSeekBar
import extensions.hide
import extensions.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.videolan.libvlc.MediaPlayer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.internal.Ref

class PlayerHelper {

    companion object {

        /**
         * Fire-and-forget: returns at once and saves on a Default-dispatcher coroutine in a fresh
         * scope that nothing here cancels, so callers cannot wait for or observe the save.
         */
        fun savePlayerPosition(currentAsset: AssetTO) {
            CoroutineScope(Dispatchers.Default).launch {
                AssetTO.save(currentAsset)
            }
        }

        /**
         * Chooses the dialog text from the stored guide files: none stored, none in UPDATED state,
         * or at least one UPDATED. Only the last case reveals the select button and wires it to
         * selectTvGuideSpreadsheet. Every view lookup is null-safe, so a null inflate leaves the
         * dialog untouched.
         */
        fun bindTvGuideDialog(
            inflate: View?,
            dialog: Dialog,
            context: Context?,
            selectTvGuideSpreadsheet: (View) -> Unit
        ) {
            inflate?.findViewById<Button>(R.id.ok)?.setOnClickListener(SectionClickListener(3, dialog))
            inflate?.findViewById<TextView>(R.id.title)?.text =
                context?.getString(R.string.tvguide_not_available)
            val btnSelectTvGuide = inflate?.findViewById<Button>(R.id.select)
            // Hidden first so it stays invisible in both cases where no updated guide exists to
            // choose from.
            btnSelectTvGuide?.hide()
            if (XMLTVFileTO.getCount() == 0)
                inflate?.findViewById<TextView>(R.id.content)?.text =
                    context?.getString(R.string.player_advice_select_tvguide)
            else
                if (XMLTVFileTO.getFilesByState(XMLTVFileTO.State.UPDATED).isEmpty())
                    inflate?.findViewById<TextView>(R.id.content)?.text =
                        context?.getString(R.string.player_advice_program_tvguide_display)
                else {
                    inflate?.findViewById<TextView>(R.id.content)?.text =
                        context?.getString(R.string.player_advice_select_tvguide_channel)
                    btnSelectTvGuide?.show()
                    btnSelectTvGuide?.setOnClickListener(
                        DialogDismissClickListener(
                            dialog,
                            selectTvGuideSpreadsheet,
                        )
                    )
                }
        }

        /**
         * Sets progress as a 0–100 percentage of time over length. For example, time 30000 ms of
         * length 120000 ms gives 3000000 / 120000 = 25. A null player throws on the !! and is
         * caught, resetting the bar to 0.
         */
        fun updateSeekBarProgress(mSeekBar: IndicatorSeekBar?, mPlayer: MediaPlayer?) {
            try {
                mSeekBar?.setProgress(((mPlayer!!.time * 100).toFloat()) / mPlayer.length)
            } catch (ex: Exception) {
                mSeekBar?.setProgress(0f)
            }
        }

        /**
         * Order matters: the time labels go first, which also records the position on the asset,
         * then the seek bar. The seek bar is skipped for LIVE playlists; a null playlist counts as
         * not LIVE.
         */
        fun refreshPlaybackUi(
            currentAsset: AssetTO,
            currentPlaylist: PlaylistTO?,
            mPlayer: MediaPlayer?,
            exoDuration: TextView?,
            exoPosition: TextView?,
            mSeekBar: IndicatorSeekBar?,
            exoPlay: View?
        ) {
            updateTimeLabels(currentAsset, currentPlaylist, mPlayer, exoDuration, exoPosition)

            if (currentPlaylist?.type != PlaylistTO.Type.LIVE) {
                updateSeekBarProgress(mSeekBar, mPlayer)
            }

            // Hidden on every refresh, whatever the playlist type.
            exoPlay?.hide()
        }

        fun updateTimeLabels(
            currentAsset: AssetTO,
            currentPlaylist: PlaylistTO?,
            mPlayer: MediaPlayer?,
            exoDuration: TextView?,
            exoPosition: TextView?,
        ) {
            // LIVE playlists leave both labels and the stored playerPosition unchanged.
            if (currentPlaylist?.type == PlaylistTO.Type.LIVE) return

            // Side effect: the asset's position is updated here, and savePlayerPosition later
            // saves whatever value it holds.
            currentAsset.playerPosition = mPlayer?.time ?: 0

            // Elapsed time of an hour or more is shown with hours. For example, 3725000 ms shows
            // 01:02:05, while 125000 ms shows 02:05.
            if ((mPlayer?.time ?: 0L) >= 3600000) {
                exoDuration?.text = SimpleDateFormat(
                    "HH:mm:ss",
                    Locale.US
                ).apply {
                    // GMT makes the millisecond count format as a plain duration; a local zone
                    // would add its offset to the hours.
                    timeZone = TimeZone.getTimeZone("GMT")
                }.format(mPlayer?.time ?: 0L)
            } else {
                exoDuration?.text = SimpleDateFormat(
                    "mm:ss",
                    Locale.US
                ).apply {
                    timeZone = TimeZone.getTimeZone("GMT")
                }.format(mPlayer?.time ?: 0L)
            }

            // Remaining time. For example, length 5400000 and time 1800000 leave 3600000, which
            // reaches the hour threshold and shows 01:00:00. A null player gives 0 and shows
            // 00:00.
            val millisUntilFinished = (mPlayer?.length ?: 0L) -
                    (mPlayer?.time ?: 0L)
            exoPosition?.text = SimpleDateFormat(
                if (millisUntilFinished >= 3600000) {
                    "HH:mm:ss"
                } else {
                    "mm:ss"
                },
                Locale.US
            ).apply {
                timeZone = TimeZone.getTimeZone("GMT")
            }.format(millisUntilFinished)
        }

        /**
         * Advances to the next scale type in the list and wraps at the end. A current value not in
         * the list, including null, has index -1, so (-1 + 1) % 6 = 0 picks SURFACE_BEST_FIT.
         * SURFACE_FIT_SCREEN at index 5 gives 6 % 6 = 0 as well.
         */
        fun cycleAspectRatio(
            mPlayer: MediaPlayer?,
            exoAspectRatio: TextView?,
            context: Context?,
            aspectRatioCounter: Counter,
        ) {
            val order = listOf(
                MediaPlayer.ScaleType.SURFACE_BEST_FIT,
                MediaPlayer.ScaleType.SURFACE_ORIGINAL,
                MediaPlayer.ScaleType.SURFACE_4_3,
                MediaPlayer.ScaleType.SURFACE_16_9,
                MediaPlayer.ScaleType.SURFACE_FILL,
                MediaPlayer.ScaleType.SURFACE_FIT_SCREEN,
            )

            val current = mPlayer?.videoScale
            val next = order[(order.indexOf(current) + 1) % order.size]
            mPlayer?.videoScale = next

            // Each chosen scale shows its own message through showAspectRationMsg, which shares
            // aspectRatioCounter across calls.
            when (next) {
                MediaPlayer.ScaleType.SURFACE_BEST_FIT -> showAspectRationMsg(
                    context?.getString(R.string.player_best_fit),
                    exoAspectRatio,
                    context,
                    aspectRatioCounter,
                )

                MediaPlayer.ScaleType.SURFACE_ORIGINAL -> showAspectRationMsg(
                    context?.getString(R.string.player_original),
                    exoAspectRatio,
                    context,
                    aspectRatioCounter,
                )

                MediaPlayer.ScaleType.SURFACE_4_3 -> showAspectRationMsg(
                    "${context?.getString(R.string.player_aspectratio)}: 4:3",
                    exoAspectRatio,
                    context,
                    aspectRatioCounter,
                )

                MediaPlayer.ScaleType.SURFACE_16_9 -> showAspectRationMsg(
                    "${context?.getString(R.string.player_aspectratio)}: 16:9",
                    exoAspectRatio,
                    context,
                    aspectRatioCounter,
                )

                MediaPlayer.ScaleType.SURFACE_FILL -> showAspectRationMsg(
                    context?.getString(R.string.player_fill_screen),
                    exoAspectRatio,
                    context,
                    aspectRatioCounter,
                )

                MediaPlayer.ScaleType.SURFACE_FIT_SCREEN -> showAspectRationMsg(
                    context?.getString(R.string.player_fit_screen),
                    exoAspectRatio,
                    context,
                    aspectRatioCounter,
                )

                else -> return
            }
        }

        /**
         * Fills the program detail views from one program, plus the channel icon from asset.
         * bindProgramNavigation calls this for the first program it shows.
         */
        fun bindProgramInfo(
            program: XMLTVProgramTO, dialog: View?,
            context: Context?,
            asset: AssetTO
        ) {
            dialog?.findViewById<TextView>(R.id.program_period)?.text =
                Utility.getProgramPeriod(program.start, program.stop)
            dialog?.findViewById<TextView>(R.id.program_date)?.text =
                Utility.getProgramDateString(program.start)
            val placeholderTv = context?.getDrawable(R.drawable.ic_tv)
            val placeholderNoImage = context?.getDrawable(R.drawable.ic_no_image_)
            // The channel icon loads from asset.iconUrl, with the TV drawable as its placeholder;
            // a null context leaves that placeholder null.
            ImageDownloaderController.loadFullResImage(
                context, asset.iconUrl, dialog?.findViewById(R.id.channel_image),
                placeholderTv
            )
            dialog?.findViewById<TextView>(R.id.program_title)?.text = program.title
            dialog?.findViewById<TextView>(R.id.program_summary)?.text = program.desc
        }

        /**
         * Jumps 10 seconds forward, or to the end when fewer than 10 seconds remain. With length
         * 60000, time 40000 goes to 50000, but time 55000 goes to 60000. The player is paused
         * during the jump and resumed only when isVlcPlaying is true.
         */
        fun seekForward(
            exoForward: ImageView?,
            mPlayer: MediaPlayer?,
            isVlcPlaying: Boolean,
            mSeekBar: IndicatorSeekBar?,
            animate: () -> Unit
        ) {
            exoForward?.show()
            // Resets alpha and scale before each animation, so repeated taps restart the
            // fade-and-grow from fully visible at normal size.
            exoForward?.apply {
                alpha = 1f
                scaleX = 1f
                scaleY = 1f
                visibility = View.VISIBLE
                // Inside apply, this is View.animate(); the animate parameter is invoked
                // separately below.
                this.animate()
                    .alpha(0f)
                    .scaleX(2f)
                    .scaleY(2f)
                    .setDuration(800)
            }

            mPlayer?.pause()
            if ((mPlayer?.time ?: 0L) <= (mPlayer?.length ?: 0L) - 10 * 1000) {
                if (mPlayer != null)
                    mPlayer.setTime(mPlayer.time + 10 * 1000)
            } else if (mPlayer != null)
                mPlayer.setTime(mPlayer.length)
            updateSeekBarProgress(mSeekBar, mPlayer)
            // Runs the caller's animate lambda after the seek bar reflects the new time.
            animate()
            if (isVlcPlaying)
                mPlayer?.play()
            else
                mPlayer?.pause()
        }

        /**
         * Mirror of seekForward: moves back 10 seconds, or to 0 when 10 seconds or less have
         * played. For example, 25000 goes to 15000 and 7000 goes to 0.
         */
        fun seekBackward(
            exoRewind: ImageView?,
            mPlayer: MediaPlayer?,
            isVlcPlaying: Boolean,
            mSeekBar: IndicatorSeekBar?,
            animate: () -> Unit
        ) {
            exoRewind?.show()
            exoRewind?.apply {

                alpha = 1f
                scaleX = 1f
                scaleY = 1f
                visibility = View.VISIBLE

                this.animate()
                    .alpha(0f)
                    .scaleX(2f)
                    .scaleY(2f)
                    .setDuration(800)
            }

            mPlayer?.pause()
            if ((mPlayer?.time ?: 0L) > 10 * 1000) {
                if (mPlayer != null)
                    mPlayer.setTime(mPlayer.time - 10 * 1000)
            } else
                mPlayer?.setTime(0)
            updateSeekBarProgress(mSeekBar, mPlayer)
            animate()
            if (isVlcPlaying)
                mPlayer?.play()
            else
                mPlayer?.pause()
        }

        /**
         * Each call increments the counter and schedules a decrement one second later on the main
         * thread. The label fades out only when the count returns to 0. Taps at 0 and 0.5 s give
         * 2, then 1 at 1.0 s (still shown), then 0 at 1.5 s (hidden). The label therefore stays up
         * until a second after the last tap.
         */
        fun showAspectRationMsg(
            message: String?,
            exoAspectRatio: TextView?,
            context: Context?,
            aspectRatioCounter: Counter,
        ) {
            ++aspectRatioCounter.counter
            exoAspectRatio?.text = message
            exoAspectRatio?.animation =
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.player_fade_in_animation
                )
            exoAspectRatio?.show()

            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                aspectRatioCounter.counter--
                Log.d("MEDIAPLAYER", "aspect ration counter: ${aspectRatioCounter.counter}")
                if (aspectRatioCounter.counter == 0) {
                    withContext(Dispatchers.Main) {
                        exoAspectRatio?.animation =
                            AnimationUtils.loadAnimation(
                                context,
                                R.anim.player_fade_out_animation
                            )
                        exoAspectRatio?.hide()
                    }
                }
            }
        }

        /**
         * Shows the first program, in list order, whose stop time is now or later, and wires
         * previous, next and touch navigation. A null stop is treated as the epoch, so it never
         * counts as current. If no program qualifies, the index is -1 and nothing is bound.
         */
        fun bindProgramNavigation(
            programs: ArrayList<XMLTVProgramTO>,
            dialog: View?,
            context: Context,
            asset: AssetTO
        ) {
            // Shared with the navigation listeners so they can move through the list
            val currentProgramIndex = Ref.IntRef()
            currentProgramIndex.element = programs.indexOfFirst { program ->
                (program.stop ?: Date().apply { time = 0L }).compareTo(Date()) >= 0
            }
            if (currentProgramIndex.element != -1) {
                // Start with current playing program's info
                val currentProgram = Ref.ObjectRef<XMLTVProgramTO>()
                currentProgram.element = programs[currentProgramIndex.element]
                bindProgramInfo(currentProgram.element, dialog, context, asset)

                dialog?.findViewById<ImageView>(R.id.previous_program)
                    ?.setOnClickListener(
                        PreviousProgramClickListener(
                            context,
                            dialog,
                            asset,
                            programs,
                            currentProgramIndex,
                            currentProgram
                        )
                    )

                dialog?.findViewById<ImageView>(R.id.next_program)
                    ?.setOnClickListener(
                        NextProgramClickListener(
                            context,
                            dialog,
                            asset,
                            programs,
                            currentProgramIndex,
                            currentProgram
                        )
                    )
                dialog?.findViewById<View>(R.id.program_name_container)
                    ?.setOnTouchListener(
                        ProgramPlaybackStepper(
                            context,
                            dialog,
                            asset,
                            programs,
                            currentProgramIndex,
                            currentProgram
                        )
                    )
            }
        }
    }
}
