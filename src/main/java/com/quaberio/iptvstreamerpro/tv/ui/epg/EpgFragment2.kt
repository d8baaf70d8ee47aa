/*
 * Shows a TV program guide for one playlist, loading channel schedules lazily as the user moves
 * focus through it. requestingProgramGuideFor loads the playlist's assets on an IO coroutine,
 * wraps each one in AssetWithLoadedState, and publishes every channel with an empty schedule list.
 * onScheduleHasFocus then fetches EPG entries for a window of channels starting at the focused
 * position and pushes them to the guide on the main thread. claimForLoading ensures each channel
 * is fetched at most once. onDestroyView cancels both kinds of job and restores the activity's top
 * padding unless wentToPlayer was set.
 */
package com.quaberio.iptvstreamerpro.tv.ui.epg

import com.quaberio.iptvstreamerpro.utils.navigateSafely

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spanned
import android.text.SpannedString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.egeniq.androidtvprogramguide.ProgramGuideFragment
import com.egeniq.androidtvprogramguide.entity.ProgramGuideChannel
import com.egeniq.androidtvprogramguide.entity.ProgramGuideSchedule
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.example.iptvlibrary.epg.EpgController
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.shared.helpers.PlayerHelper
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.ui.assets.AssetEditDirections
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import extensions.hide
import extensions.show
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate

class EpgFragment2 : ProgramGuideFragment<EpgFragment2.SimpleProgram>() {
    private val args by navArgs<EpgFragment2Args>()
    /**
     * Set by ScheduleWatchAction just before it navigates to the asset screen, so onDestroyView
     * skips applyTopPadding.
     */
    private var wentToPlayer = false
    private var requestJob: Job?=null
    /**
     * Parent job of every focus-triggered load, so that one cancel stops them all.
     */
    private var focusJobs = Job()

    private val revenueCatViewModel: RevenueCatViewModel by activityViewModels()
    /**
     * Shared by the main thread and IO coroutines and guarded by synchronized(assets); index i
     * matches channel i because both are built from the same list in the same order.
     */
    private val assets = mutableListOf<AssetWithLoadedState>()
    /**
     * Day passed to the last requestingProgramGuideFor call; focus loads do not update the guide
     * while it is null.
     */
    private var localDate: LocalDate? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        (activity as? TvActivity)?.resetTopPadding()
        // A cancelled parent Job cancels any child launched under it, so a fresh one is needed
        // after onDestroyView cancelled the previous one.
        focusJobs = Job()
        return view
    }

    /**
     * Fills the detail panel from the selected schedule; a null schedule blanks the texts and
     * clears the image.
     */
    override fun onScheduleSelected(program: ProgramGuideSchedule<SimpleProgram>?) {
        view?.findViewById<TextView>(R.id.programguide_detail_title)?.text = program?.displayTitle
        view?.findViewById<TextView>(R.id.programguide_detail_metadata)?.text = program?.program?.metadata
        view?.findViewById<TextView>(R.id.programguide_detail_description)?.text = program?.program?.description
        view?.findViewById<ImageView>(R.id.programguide_detail_image)?.let {
            if (program != null) {
                Glide.with(it)
                    .load(program.program?.iconURL)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(it)
            } else {
                // Without the clear, the previous program's image would stay visible.
                Glide.with(it).clear(it)
            }
        }
    }

    /**
     * A schedule without a program is logged and ignored.
     */
    override fun onScheduleClicked(schedule: ProgramGuideSchedule<SimpleProgram>) {
        val program = schedule.program
        if(program == null){
            Log.w(TAG, "Unable to open schedule: $program")
            return
        }
        // The dialog may be null, so every lookup below is null-safe and silently does nothing in
        // that case.
        val scheduleDialog = MaterialDialogsCreator.createLayoutDialog(activity, R.layout.dialog_current_program_details)
        scheduleDialog?.findViewById<ImageView>(R.id.close)?.hide()
        scheduleDialog?.findViewById<ImageView>(R.id.previous_program)?.hide()
        scheduleDialog?.findViewById<ImageView>(R.id.next_program)?.hide()
        scheduleDialog?.findViewById<Button>(R.id.watchButton)?.apply {
            show()
            setOnClickListener(ProgramScheduleClickListener(scheduleDialog, schedule, this@EpgFragment2))
            requestFocus()
        }
        program.xmltvProgramTO?.let {
            PlayerHelper.bindProgramInfo(it, scheduleDialog?.findViewById(R.id.root), context, program.asset ?: AssetTO())
        }
    }

    /** Loads the programs of the channels around the focused position. */
    @Synchronized
    override fun onScheduleHasFocus(program: ProgramGuideSchedule<SimpleProgram>, position: Int){
        // Each focus event launches its own coroutine; @Synchronized only covers launching it, not
        // the loading work.
        CoroutineScope(Dispatchers.IO + focusJobs).launch {
            val mFormat = SimpleDateFormat("EEE d MMM HH:mm", Locale.getDefault())

            // The window is inclusive, so position 0 covers indices 0..15 (16 channels) and
            // position 5 covers 5..15 (11 channels).
            val fetchWindowSize = if(position==0){ 15 } else 10
            val maxItemIndexToFetch = position + fetchWindowSize
            // A copy is iterated so that a concurrent clear in requestingProgramGuideFor cannot
            // disturb the loop.
            synchronized(assets) { assets.toList() }.forEachIndexed{ index, item ->
                if (!item.isLoaded) { // check if already loaded
                    val foundPosition = index
                    if(foundPosition>=position
                        && foundPosition <=  maxItemIndexToFetch
                        && claimForLoading(item)){
                        val itemPos = foundPosition
                        val schedules = mutableListOf<ProgramGuideSchedule<SimpleProgram>>()
                        // Blocking fetch, acceptable here because this runs on Dispatchers.IO.
                        val scheduleList = EpgController.getActiveEPGsSync(item.asset)
                        scheduleList.forEach {
                            val start = it.start
                            val stop = it.stop
                            // Programs missing a start or stop time are dropped.
                            if(start != null && stop != null){
                                schedules.add(
                                    ProgramGuideSchedule<SimpleProgram>(
                                        itemPos.toLong(),
                                        start.time,
                                        stop.time,
                                        ProgramGuideSchedule.OriginalTimes(
                                            start.time,
                                            stop.time
                                        ),
                                        true,
                                        it.title,
                                        SimpleProgram(
                                            id = it.id ?: "",
                                            description = it.desc?:"",
                                            metadata = context?.getString(
                                                R.string.tvguide_starts_at_ends_at,
                                                mFormat.format(start),
                                                mFormat.format(stop)
                                            ) ?: "",
                                            iconURL = it.icon?:"" ,
                                            xmltvProgramTO = it,
                                            asset = item.asset
                                        )
                                    )
                                )
                            }
                        }//scheduleList.forEach

                        val itemID = item.asset.id
                        // The guide must be updated on the main thread.
                        withContext(Dispatchers.Main){
                            // If localDate is null the channel stays marked as loaded but is never
                            // filled.
                            localDate?.let { updateChannelSchedules(itemID,schedules, it) }
                        }

                    }//if
                }//if !loaded
            }//forEach
        }//launch
    }//onScheduleHasFocus

    @SuppressLint("CheckResult")
    override fun requestingProgramGuideFor(day: LocalDate) {
        localDate = day
        setState(State.Loading)
        // The job is kept so that it can be cancelled in onDestroyView.
        requestJob = CoroutineScope(Dispatchers.IO).launch {
            val allDbAssetsList = PlaylistTO.loadAssets(
                args.playlist.id
            )
            // Clearing and refilling under one lock means a focus snapshot sees either the whole
            // old list or the whole new one.
            synchronized(assets) {
                assets.clear()
                allDbAssetsList.forEach {
                    assets.add(
                        AssetWithLoadedState(it)
                    )
                }
            }

            // Every channel starts with an empty schedule list; programs arrive later through
            // onScheduleHasFocus.
            val schedules = mutableMapOf<String, List<ProgramGuideSchedule<SimpleProgram>>>()
            val channels = allDbAssetsList.map {
                SimpleChannel(it.id, SpannedString(it.name), it.iconUrl)
            }

            channels.forEach {
                schedules[it.getId()] = mutableListOf()
            }
            withContext(Dispatchers.Main){
                setData(channels, schedules,day)
                // An empty playlist is shown as the error state instead of an empty guide.
                if (channels.isEmpty()) {
                    setState(State.Error())
                } else {
                    setState(State.Content)
                }
            }
        }

    }

    override fun requestRefresh() {
        // Reloads the whole guide; the new AssetWithLoadedState objects reset every loaded flag,
        // so schedules are fetched again on focus.
        requestingProgramGuideFor(currentDate)
    }

    /** Marks the channel as loaded and returns true only for the first caller. */
    private fun claimForLoading(item: AssetWithLoadedState): Boolean = synchronized(assets) {
        if (item.isLoaded) {
            false
        } else {
            item.markLoaded()
            true
        }
    }


    /**
     * Click action for watching a channel: pro users go to the asset screen for this asset and
     * playlist, everyone else goes to the pro version screen. A null isPro value counts as not
     * pro.
     */
    class ScheduleWatchAction(
        private val fragment: EpgFragment2,
        private val asset: AssetTO
    ): () -> Unit {
        override fun invoke() {
            try {
                if (fragment.revenueCatViewModel.isPro.value == true) {
                    // This is recorded so that onDestroyView leaves the top padding removed while moving on
                    // to the asset screen.
                    fragment.wentToPlayer = true
                    val navigateAction = AssetEditDirections.create(asset,fragment.args.playlist)
                    navigateSafely(NavHostFragment.findNavController(fragment), navigateAction)
                } else {
                    NavHostFragment.findNavController(fragment).navigate(R.id.action_global_proVersionFragment, null, null)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Unable to open the selected screen", e)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.requestJob?.cancel()
        focusJobs.cancel()
        // Padding is restored only when the user did not leave for the asset screen through
        // ScheduleWatchAction.
        if(!wentToPlayer) {
            (activity as? TvActivity)?.applyTopPadding()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
        private val TAG = EpgFragment2::class.java.name
    }

    /**
     * isLoaded is mutable and part of equals, so two wrappers of the same asset compare unequal
     * once one is marked.
     */
    data class AssetWithLoadedState(val asset: AssetTO, var isLoaded: Boolean = false){
        fun markLoaded(){
            isLoaded = true
        }
    }

    /**
     * Adapts an asset's id, name and icon to the guide's channel interface; the id is the key used
     * in setData and updateChannelSchedules.
     */
    data class SimpleChannel(
        private val id: String,
        private val name: Spanned?,
        private val imageUrl: String?
    ) : ProgramGuideChannel {
        override fun getId(): String = id

        override fun getName(): Spanned? = name

        override fun getImageUrl(): String? = imageUrl
    }

    /**
     * Payload of each schedule cell; metadata holds the formatted start and end text shown in the
     * detail panel, and asset is passed along for the dialog's program info.
     */
    data class SimpleProgram(
        private val id: String,
        val description: String,
        val metadata: String,
        val iconURL: String,
        val xmltvProgramTO: XMLTVProgramTO,
        val asset: AssetTO
    )

}
