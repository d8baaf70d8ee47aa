package toggles

import android.content.Context
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolling a list toggles a header: scrolling down past the touch slop turns it off, scrolling up
 * past it (or reaching the top) turns it on again.
 */
abstract class ToggleCallback(context: Context) : RecyclerView.OnScrollListener() {
    private val threshold = ViewConfiguration.get(context).scaledTouchSlop
    private var distance = 0
    private var isOn = true

    abstract fun onToggledOn()
    abstract fun onToggledOff()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!recyclerView.canScrollVertically(-1)) {
            distance = 0
            if (!isOn) toggle(true)
            return
        }
        // Only movement away from the current state counts; a turn back starts over.
        distance = if ((dy > 0) == isOn) distance + dy else 0
        if (isOn && distance > threshold) toggle(false)
        else if (!isOn && distance < -threshold) toggle(true)
    }

    private fun toggle(on: Boolean) {
        isOn = on
        distance = 0
        if (on) onToggledOn() else onToggledOff()
    }
}
