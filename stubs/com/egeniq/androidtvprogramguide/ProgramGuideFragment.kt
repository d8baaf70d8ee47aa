// Stand-in for Egeniq's Android TV program guide fragment (not served): channels in rows, each with its programmes laid out along the selected day.
package com.egeniq.androidtvprogramguide

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.egeniq.androidtvprogramguide.entity.ProgramGuideChannel
import com.egeniq.androidtvprogramguide.entity.ProgramGuideSchedule
import com.quaberio.iptvstreamerpro.R
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/**
 * The subclass is asked for a day's data in [requestingProgramGuideFor] and answers with [setData]
 * and [setState]; a channel's programmes may come later through [updateChannelSchedules]. Time with
 * no programme shows as a gap block, so every row can take focus.
 */
abstract class ProgramGuideFragment<T> : Fragment() {

    sealed class State {
        object Loading : State()
        object Content : State()
        class Error(val errorMessage: String? = null) : State()
    }

    var currentDate: LocalDate = LocalDate.now()
        private set

    private var channels: List<ProgramGuideChannel> = emptyList()
    private val channelSchedules = mutableMapOf<String, List<ProgramGuideSchedule<T>>>()
    private var dataRequested = false
    private var focusedTime = 0L
    private var grid: RecyclerView? = null

    abstract fun onScheduleClicked(schedule: ProgramGuideSchedule<T>)

    abstract fun onScheduleSelected(schedule: ProgramGuideSchedule<T>?)

    /** position is the row (channel index) of the focused schedule. */
    abstract fun onScheduleHasFocus(schedule: ProgramGuideSchedule<T>, position: Int)

    abstract fun requestingProgramGuideFor(day: LocalDate)

    abstract fun requestRefresh()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.programguide_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        grid = view.findViewById<RecyclerView>(R.id.programguide_grid)!!.apply {
            layoutManager = LinearLayoutManager(view.context)
            // Rows are rebound in place, so a row that receives its programmes keeps its focus.
            itemAnimator = null
            adapter = RowsAdapter()
        }
        // A view made again (coming back to the guide) reloads the day that was shown.
        if (dataRequested) {
            requestRefresh()
        } else {
            dataRequested = true
            requestingProgramGuideFor(currentDate)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        grid = null
    }

    fun setState(state: State) {
        val view = view ?: return
        view.findViewById<ProgressBar>(R.id.programguide_loading)!!.visibility = visibleIf(state is State.Loading)
        view.findViewById<RecyclerView>(R.id.programguide_grid)!!.visibility = visibleIf(state is State.Content)
        view.findViewById<TextView>(R.id.programguide_error)!!.apply {
            visibility = visibleIf(state is State.Error)
            text = (state as? State.Error)?.errorMessage
        }
        if (state is State.Content) {
            focusedTime = if (currentDate == LocalDate.now()) System.currentTimeMillis() else dayStart()
            grid?.post { focusRow(0) }
        }
    }

    fun setData(
        channels: List<ProgramGuideChannel>,
        channelEntries: Map<String, List<ProgramGuideSchedule<T>>>,
        selectedDate: LocalDate
    ) {
        currentDate = selectedDate
        this.channels = channels
        channelSchedules.clear()
        channelSchedules.putAll(channelEntries)
        grid?.adapter?.notifyDataSetChanged()
    }

    /** Replaces one channel's programmes; programmes for another day than the one shown are dropped. */
    fun updateChannelSchedules(channelId: String, schedules: List<ProgramGuideSchedule<T>>, date: LocalDate) {
        if (date != currentDate) return
        channelSchedules[channelId] = schedules
        val index = channels.indexOfFirst { it.getId() == channelId }
        if (index >= 0) grid?.adapter?.notifyItemChanged(index)
    }

    private fun focusRow(position: Int) {
        val holder = grid?.findViewHolderForAdapterPosition(position) as? ProgramGuideFragment<T>.RowHolder
        // Before the grid has laid the row out, the focus comes with the grid's next layout.
        if (holder == null) grid?.doOnNextLayout { focusRow(position) } else holder.blockAt(focusedTime)?.requestFocus()
    }

    private fun visibleIf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

    private fun dayStart(): Long = currentDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    private fun dayEnd(): Long = currentDate.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    /** The day's programmes of one channel, in time order, with gap blocks where none is known. */
    private fun blocksOf(row: Int, channel: ProgramGuideChannel): List<ProgramGuideSchedule<T>> {
        val start = dayStart()
        val end = dayEnd()
        val blocks = mutableListOf<ProgramGuideSchedule<T>>()
        var time = start
        channelSchedules[channel.getId()].orEmpty()
            .filter { it.endsAtMillis > start && it.startsAtMillis < end }
            .sortedBy { it.startsAtMillis }
            .forEach {
                if (it.startsAtMillis > time) blocks.add(ProgramGuideSchedule.createGap(row.toLong(), time, it.startsAtMillis))
                if (it.endsAtMillis > time) {
                    blocks.add(it.copy(startsAtMillis = maxOf(it.startsAtMillis, time), endsAtMillis = minOf(it.endsAtMillis, end)))
                    time = minOf(it.endsAtMillis, end)
                }
            }
        if (time < end) blocks.add(ProgramGuideSchedule.createGap(row.toLong(), time, end))
        return blocks
    }

    private inner class RowHolder(
        root: LinearLayout,
        val logo: ImageView,
        val name: TextView,
        val scroller: HorizontalScrollView,
        val blocksLayout: LinearLayout
    ) : RecyclerView.ViewHolder(root) {
        var blocks: List<ProgramGuideSchedule<T>> = emptyList()

        fun blockAt(time: Long): View? {
            val index = blocks.indexOfFirst { time >= it.startsAtMillis && time < it.endsAtMillis }
            return blocksLayout.getChildAt(if (index >= 0) index else 0)
        }
    }

    private inner class RowsAdapter : RecyclerView.Adapter<RowHolder>() {

        override fun getItemCount(): Int = channels.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
            val context = parent.context
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56f))
            }
            val logo = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
            root.addView(logo, LinearLayout.LayoutParams(dp(56f), ViewGroup.LayoutParams.MATCH_PARENT))
            val name = TextView(context).apply { setPadding(dp(8f), 0, dp(8f), 0); maxLines = 2 }
            root.addView(name, LinearLayout.LayoutParams(dp(140f), ViewGroup.LayoutParams.MATCH_PARENT))
            val scroller = HorizontalScrollView(context).apply { isHorizontalScrollBarEnabled = false }
            val blocksLayout = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            scroller.addView(blocksLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
            root.addView(scroller, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            return RowHolder(root, logo, name, scroller, blocksLayout)
        }

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val channel = channels[position]
            val hadFocus = holder.itemView.hasFocus()
            holder.name.text = channel.getName()
            Glide.with(holder.logo).load(channel.getImageUrl()).into(holder.logo)
            holder.blocks = blocksOf(position, channel)
            holder.blocksLayout.removeAllViews()
            holder.blocks.forEach { schedule ->
                val minutes = (schedule.endsAtMillis - schedule.startsAtMillis) / 60_000f
                val block = TextView(holder.itemView.context).apply {
                    text = schedule.displayTitle
                    maxLines = 1
                    setPadding(dp(8f), 0, dp(8f), 0)
                    gravity = Gravity.CENTER_VERTICAL
                    // As the library's programme items, so a window in touch mode gives them the focus too.
                    isFocusable = true
                    isFocusableInTouchMode = true
                    setBackgroundColor(Color.DKGRAY)
                    setOnFocusChangeListener { v, hasFocus ->
                        v.setBackgroundColor(if (hasFocus) Color.GRAY else Color.DKGRAY)
                        if (hasFocus) {
                            focusedTime = focusedTime.coerceIn(schedule.startsAtMillis, schedule.endsAtMillis - 1)
                            onScheduleSelected(schedule.takeUnless { it.isGap })
                            onScheduleHasFocus(schedule, holder.bindingAdapterPosition)
                        }
                    }
                    setOnClickListener { if (schedule.isClickable) onScheduleClicked(schedule) }
                }
                val params = LinearLayout.LayoutParams(maxOf(dp(minutes * MINUTE_WIDTH_DP), 1), ViewGroup.LayoutParams.MATCH_PARENT)
                params.marginEnd = dp(1f)
                holder.blocksLayout.addView(block, params)
            }
            // Every row shows the same time as the focused one, so the rows read as one grid.
            holder.scroller.post {
                // In this stub each row scrolls on its own, and only when it is bound, to 30
                // minutes before the focused time (at 6 dp a minute, 180 dp before it). Scrolling
                // one row leaves the others where they are, unlike the library's guide, whose rows
                // scroll together.
                val offset = dp((focusedTime - dayStart()) / 60_000f * MINUTE_WIDTH_DP) - dp(MINUTE_WIDTH_DP * 30)
                holder.scroller.scrollTo(maxOf(offset, 0), 0)
            }
            if (hadFocus) holder.blockAt(focusedTime)?.requestFocus()
        }
    }

    companion object {
        private const val MINUTE_WIDTH_DP = 6f
    }
}
