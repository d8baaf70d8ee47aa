/*
 * Adapter for a programme guide row. Each ProgramModel becomes a cell whose width follows its
 * duration, whose background marks the programme airing now, and whose time label comes from the
 * fragment's minutesFormat.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.live

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import models.ProgramModel
import viewholder.ProgramViewHolder
import twowayrecyclerview.TwoWayRecyclerAdapter
import clock.TvGuideClock
import converters.DimensionConverter
import com.quaberio.iptvstreamerpro.R

class ProgramsAdapter(list: ArrayList<ProgramModel>, val programsFragment: ProgramsFragment, val timeSource: TvGuideClock)
  : TwoWayRecyclerAdapter<ProgramModel>(list) {
  override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.program_custom_item,parent, false)
    return ProgramViewHolder(view)
  }
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val program = getItemAt(position)
    // Any exception while fetching the following item is treated as there being no next programme,
    // so that cell keeps its own end.
    val nextProgram = try {
      getItemAt(position + 1)
    } catch (ex: Exception){
      null
    }

    // Cut the program off where the next one starts
    if (nextProgram != null && program != null && (program.end > nextProgram.start || program.start == program.end))
      // Writes into the shared model, so the trim persists. Example: 20:00–21:30 followed by a
      // 21:00 start ends at 21:00; a zero-length entry is likewise stretched to the next start.
      program.end = nextProgram.start

    val timeFormatter = programsFragment.minutesFormat
    val startHour = timeFormatter.format(program!!.start)
    (holder as ProgramViewHolder).apply {
      this.textviewTime.text = startHour
      this.textviewTitle.text = program.title
      textviewTime.setBackgroundColor(program.backgroundColor)
      // Strict comparisons: a programme counts as current only strictly between its start and end,
      // and noTvGuide entries are never highlighted.
      val selector = if(program.start < timeSource.currentTime && timeSource.currentTime < program.end && program.type != "noTvGuide")
        R.drawable.current_program_cell else R.drawable.program_cell
      itemView.setBackgroundResource(selector)
      if (program.type == "noTvGuide") {
        textviewTime.text = ""
      }

      val params = itemView.layoutParams
      params.width = DimensionConverter.timeToPixels(program.end - program.start, textviewTime.context).toInt()

    }
  }
}
