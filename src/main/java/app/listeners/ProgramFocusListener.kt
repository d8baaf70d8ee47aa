/*
 * Tells the holder which program and row index gained focus. A loss of focus is ignored.
 */
package app.listeners

import android.view.View
import app.schedule.ProgramSchedule

class ProgramFocusListener(private val holder: ProgramFocusHolder, private val item: ProgramSchedule, private val index: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val program = item
        if (hasFocus) holder.onProgramFocused(program, index)
    }
}
