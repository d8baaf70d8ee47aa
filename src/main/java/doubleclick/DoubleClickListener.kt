package doubleclick

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewConfiguration

/**
 * Tells a double click from a single one: a second click within the double-tap timeout is a
 * double click; a click with none after it within that time is a single click, reported once the
 * time has passed.
 */
class DoubleClickListener(private val callback: Callback) : View.OnClickListener {

    /** What a click on the view means. */
    interface Callback {
        fun onSingleClick()
        fun onDoubleClick()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var waitingForSecondClick = false
    private val singleClick = Runnable {
        waitingForSecondClick = false
        callback.onSingleClick()
    }

    override fun onClick(v: View?) {
        if (waitingForSecondClick) {
            handler.removeCallbacks(singleClick)
            waitingForSecondClick = false
            callback.onDoubleClick()
        } else {
            waitingForSecondClick = true
            handler.postDelayed(singleClick, ViewConfiguration.getDoubleTapTimeout().toLong())
        }
    }
}
