package toggles

import android.view.View

/** Slides a search view in (on) or up out of sight (off). */
object SearchViewToggles {
    @JvmStatic
    fun applyOn(view: View) {
        view.animate().translationY(0f).start()
    }

    @JvmStatic
    fun applyOff(view: View) {
        view.animate().translationY(-view.height.toFloat()).start()
    }
}
