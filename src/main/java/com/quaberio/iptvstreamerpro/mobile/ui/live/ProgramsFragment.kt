/*
 * Shows a playlist's channels as a scrollable TV guide grid, made of a row of half-hour time
 * labels, a column of channel headers and one row of programs per channel. createDetailView starts
 * a background coroutine that calls populateLists to load the assets and build the timeline, the
 * headers and placeholder rows. It then attaches the three adapters to the EPGView on the main
 * thread. getPrograms then fetches each channel's guide data in turn and swaps that channel's
 * placeholder row for real programs. fillGaps pads every row with filler entries so that it spans
 * the whole time window.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.epg.EpgController
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment
import genericepg.duna.project.view.EPGView
import models.ChannelHeader
import models.ProgramModel
import models.TimelineItem
import viewholders.ChannelHeaderViewHolder
import viewholders.TimelineViewHolder
import adapters.ChannelsAdapter
import adapters.EpgAdapter
import adapters.TimelineAdapter
import clock.TvGuideClock
import extensions.hide
import extensions.show
import converters.DimensionConverter
import listeners.ThemeColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class ProgramsFragment : DetailFragment() {

    /**
     * populateLists reads this to anchor the time window, and the timeline adapter also sets it on
     * every bind.
     */
    private val calendar: Calendar = Calendar.getInstance()
    val minutesFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.US)
    private val args by navArgs<ProgramsFragmentArgs>()

    /**
     * Scratch row rebuilt for each asset in getPrograms and null before that.
     */
    private var horizontalList: ArrayList<ProgramModel>? = null
    /**
     * Holds one row per asset in the same order as the assets, so getPrograms can replace a row by
     * the asset's index.
     */
    private var verticalList: ArrayList<ArrayList<ProgramModel>>? = null
    private var headerChannelsList: ArrayList<ChannelHeader>? = null
    /**
     * Holds the half-hour slots, and its first entry also fixes where getPrograms' rows start.
     */
    private var timelineList: ArrayList<TimelineItem>? = null

    private var epgAdapter: EpgAdapter<*>? = null
    private var genericTimelineAdapter: TimelineAdapter<*>? = null
    private var channelsAdapter: ChannelsAdapter<*>? = null

    private var epgView: EPGView? = null

    private var pxHour: Int = 0

    override fun createDetailView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_programs, container, false)

        // Converts thirty minutes into pixels, the same span as one timeline slot, so each slot's
        // width matches the time it labels.
        pxHour = DimensionConverter.timeToPixels(TimeUnit.HOURS.toMillis(1) / 2, requireContext())
            .toInt()
        epgView = root.findViewById(R.id.epg)
        val progressBar = root.findViewById<ProgressBar>(R.id.progress)

        // Runs in the view's lifecycle scope, so the work stops if the view is destroyed. Loading
        // and adapter setup happen on IO, and only the EPGView calls switch to Main.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val assets = populateLists()

            // Each row in verticalList gets its own ProgramsAdapter, built from that row's
            // programs, this fragment and the clock that EpgAdapter passes in.
            epgAdapter = object : EpgAdapter<ProgramModel>(verticalList ?: ArrayList()) {
                override fun createRow(
                    programList: ArrayList<ProgramModel>,
                    subject: TvGuideClock
                ): ProgramsAdapter {
                    return ProgramsAdapter(programList, this@ProgramsFragment, subject)
                }
            }
            genericTimelineAdapter = object : TimelineAdapter<TimelineItem>(timelineList) {
                override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
                    val view: View = LayoutInflater.from(parent.context).inflate(R.layout.timeline_item, parent, false)
                    return TimelineViewHolder(view)
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val item = getItem(position)
                    @Suppress("NAME_SHADOWING")
                    val holder = holder as TimelineViewHolder
                    val date = Date(item!!.time)
                    calendar.setTime(date)
                    val minutes = minutesFormat.format(date.time) // "HH:mm" format
                    holder.timeText.text = minutes
                    holder.itemView.layoutParams.width = pxHour // Programmatically set width
                }
            }
            channelsAdapter = object : ChannelsAdapter<ChannelHeader>(headerChannelsList) {
                override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
                    val view: View = LayoutInflater.from(parent.context).inflate(R.layout.channels_header_item, parent, false)
                    return ChannelHeaderViewHolder(view)
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val item = getItem(position)
                    @Suppress("NAME_SHADOWING")
                    val holder = holder as ChannelHeaderViewHolder
                    if (item != null){
                        // Binding starts from the name state, so a reused holder shows the name
                        // until the logo loads. The first callback swaps to the logo on success,
                        // and the second restores the name on failure.
                        holder.channelLogo.hide()
                        holder.channelName.show()
                        holder.channelName.text = item.name

                        ImageDownloaderController.loadImageToAsset(
                            context,
                            item.iconUrl,
                            holder.channelLogo,
                            null,
                            {drawable ->
                                holder.channelLogo.show()
                                holder.channelName.hide()
                            },
                            {
                                holder.channelLogo.hide()
                                holder.channelName.show()
                            }
                        )
                    }
                }
            }

            // The adapters are attached before any guide data is fetched, so the grid first shows
            // the placeholder rows and the spinner is hidden at once.
            withContext(Dispatchers.Main){
                epgView?.setTimelineAdapter(genericTimelineAdapter)
                epgView?.setChannelsAdapter(channelsAdapter)
                epgView?.setEpgAdapter(epgAdapter)

                progressBar?.hide()
            }

            // Called only after the adapters are attached, because it updates rows through
            // epgAdapter.
            getPrograms(assets)
        }
        return root
    }

    private suspend fun getPrograms(assets: ArrayList<AssetTO>) {
        val hour30Millis = TimeUnit.HOURS.toMillis(1)
        // Now: populateLists and the time slots' binding move the shared calendar.
        var currentTime = System.currentTimeMillis()
        // The window starts where the timeline does, at the full hour after two hours back, and
        // ends sixteen hours after currentTime.
        val startOfDayGlobal = timelineList!![0].time
        // For example, when this runs at 14:25, the window runs from about 13:00 to 06:25 the next
        // day.
        val endOfDayGlobal = currentTime + 16 * hour30Millis // Show 16 hours

        for ((index,asset) in assets.withIndex()) {
            // Guide data is fetched one asset at a time on the IO dispatcher, and each row is
            // shown as soon as its own fetch ends.
            val xmltvPrograms = EpgController.getActiveEPGsSync(asset)
            // A fresh list for each asset keeps one channel's programs out of the next row.
            horizontalList =  ArrayList()
            if (xmltvPrograms.isEmpty()) {
                // With no guide data, the row is a single entry spanning the full window, so
                // fillGaps adds no fillers around it. If the fragment is detached, the colors keep
                // ProgramModel's defaults.
                val p = ProgramModel(startOfDayGlobal, endOfDayGlobal)
                p.type = "noTvGuide"
                p.title = context?.getString(R.string.tvguide_not_available)
                val ctx = activity
                if(ctx!=null){
                    p.backgroundColor = ThemeColors.ColorResolver.getColor(ctx, R.color.transparent)
                    p.textColor = ThemeColors.ColorResolver.getColor(ctx, R.color.transparent)
                }
                horizontalList?.add(p)
            }
            else {
                for (p in xmltvPrograms) {
                    val start = p.start
                    val end = p.stop
                    // Entries lacking a start or stop time are dropped, because ProgramModel is
                    // built from both times.
                    if (start == null || end == null) continue

                    val m1 = ProgramModel(start.time, end.time)
                    m1.type = "Title"
                    m1.title = p.title
                    val ctx = activity
                    if(ctx!=null){
                        m1.backgroundColor = ThemeColors.ColorResolver.getColor(ctx, R.color.transparent)
                        m1.textColor = ThemeColors.ColorResolver.getColor(ctx, R.color.transparent)
                    }
                    horizontalList?.add(m1)
                }
            }

            withContext(Dispatchers.Main) {
                try {
                    // Because verticalList holds one entry per asset in the same order, index
                    // picks this asset's row. The set and the notify run on Main because they
                    // change data the grid is showing.
                    verticalList?.set(index, fillGaps(horizontalList, startOfDayGlobal, endOfDayGlobal))
                    epgAdapter?.notifyItemChanged(index)
                } catch (e: Exception) {
                    // the row keeps its previous content
                }
            }
        }
    }



    private fun populateLists(): ArrayList<AssetTO> {
        // Runs on IO from createDetailView and loads the assets of the playlist id given in the
        // navigation arguments.
        val assets = PlaylistTO.loadAssets(args.playlist.id)
        val thirtyMinutesMillis = TimeUnit.HOURS.toMillis(1) / 2
        val fifteenMinutesMillis = TimeUnit.HOURS.toMillis(1) / 4

        var currentTime = calendar.timeInMillis
        val startOfDayGlobal = currentTime - 2 * TimeUnit.HOURS.toMillis(1) // 2 hours back
        val endOfDayGlobal = currentTime + 16 * TimeUnit.HOURS.toMillis(1) // Show 16 hours

        // Round up to the next full hour
        calendar.setTime(Date(startOfDayGlobal))
        // Adds the minutes missing to the next hour and leaves seconds and milliseconds as they
        // were. At 14:25, startOfDayGlobal is 12:25 and roundUpTime becomes 13:00, and at minute 0
        // a full hour is added.
        val roundUpTime = startOfDayGlobal + (60 - calendar.get(Calendar.MINUTE)) * 60000
        // Time Slots (every 30 minutes)

        timelineList = ArrayList()
        var time = roundUpTime

        // Slots run every thirty minutes up to and including endOfDayGlobal. With now at 14:25,
        // the timeline holds 35 items, from 13:00 to 06:00. The list is never empty, since
        // roundUpTime falls at most an hour after a start two hours back.
        while (time <= endOfDayGlobal) {

            val item = TimelineItem()
            item.time = time
            timelineList!!.add(item)
            time += thirtyMinutesMillis
        }

        // Channels Data
        headerChannelsList = ArrayList()

        for (asset in assets) {
            val item = ChannelHeader()
            item.name = asset?.name
            item.iconUrl = asset.iconUrl
            headerChannelsList?.add(item)
        }

        // Programs Data
        verticalList = ArrayList()

        for (asset in assets) {
            // While horizontalList is still null, as before getPrograms has run, each placeholder
            // row is three equal fillers from roundUpTime to endOfDayGlobal.
            verticalList?.add(fillGaps(horizontalList, roundUpTime, endOfDayGlobal))
        }

        return assets
    }

    //------------------- Helpers
    fun fillGaps(programs: ArrayList<ProgramModel>?, startOfDay: Long, endOfDay: Long): ArrayList<ProgramModel> {
        // Builds a new row covering startOfDay to endOfDay, with fillers where the programs leave
        // room. Programs are taken in list order and are not trimmed to the window, and
        // overlapping neighbours get no filler between them.
        val initialList = ArrayList<ProgramModel>()

        if (programs == null || programs.isEmpty()) {
            // Empty or null input becomes three equal fillers, so an 18-hour window gives three
            // six-hour blocks. The last block ends exactly at endOfDay, so any milliseconds lost
            // in the division go to it.
            val gapDuration = (endOfDay - startOfDay) / 3

            val p1 = ProgramModel(startOfDay, startOfDay + gapDuration)
            val p2 = ProgramModel(startOfDay + gapDuration, startOfDay + gapDuration * 2)
            val p3 = ProgramModel(startOfDay + gapDuration * 2, endOfDay)

            initialList.add(p1)
            initialList.add(p2)
            initialList.add(p3)

        }
        else if(programs.size==1){
            val p1 = programs.get(0)

            // A filler is added only where the program leaves room inside the window.
            val p2 = ProgramModel(startOfDay, p1.start)
            val p3 = ProgramModel(p1.end, endOfDay)

            if (p1.start > startOfDay) initialList.add(p2)
            initialList.add(p1)
            if (p1.end < endOfDay) initialList.add(p3)

        }else {
            val firstProgram = programs[0]
            val previousEnd = firstProgram.start

            var gapStart = startOfDay
            // The leading filler is added only when the first program starts after startOfDay; a
            // program already running then would give it a negative length.
            val backgroundProgram = ProgramModel(gapStart, previousEnd)
            if (previousEnd > startOfDay) initialList.add(backgroundProgram)

            // Each pass adds programs[i] and the filler up to programs[i+1], and the last program
            // is added only on the final pass. For a 12:00–18:00 window with programs 13–14 and
            // 15–16, the row is filler 12–13, 13–14, filler 14–15, 15–16, and then filler 16–18
            // below.
            for (i in 0 until programs.size - 1) {
                val currentProgram = programs[i]
                val nextProgram = programs[i+1]

                // Add the current program
                initialList.add(currentProgram)
                // Fill the gap between the current program and the next program

                if (currentProgram.end<nextProgram.start){
                    gapStart = currentProgram.end
                    val backgroundProgram = ProgramModel(gapStart, nextProgram.start)
                    initialList.add(backgroundProgram)
                }

                if (i == programs.size - 2) {
                    initialList.add(nextProgram)
                }
            }
            // Handle gap from last program to end of day
            val gapStart2 = initialList[initialList.size-1].end
            val lastBackgroundProgram = ProgramModel(gapStart2, endOfDay)
            if (gapStart2 < endOfDay) initialList.add(lastBackgroundProgram)
        }

        return initialList
    }

    /**
     * The screen title is the playlist name from the navigation arguments.
     */
    override fun getTitleText(): String? {
        return args.playlistName
    }
}
