/*
 * Routes a click by kind. Kind 0 reports the program to its focus holder. Any other value opens a
 * text-size menu for a TextView, with the item as its Context and -1.0f as the size argument.
 */
package app.listeners

import android.content.Context
import android.view.View
import android.widget.TextView
import app.schedule.ProgramSchedule
import com.quaberio.iptvstreamerpro.tv.utils.MovieDetailsBinder

class ProgramClickHandler(private val holder: Any, private val kind: Int, private val item: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (holder as ProgramFocusHolder).onProgramClicked(item as ProgramSchedule)
            else -> MovieDetailsBinder.addTextSizeChangeMenu(holder as TextView, item as Context, -1.0f)
        }
    }
}
