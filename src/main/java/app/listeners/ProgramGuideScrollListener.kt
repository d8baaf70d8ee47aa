/*
 * Keeps the rows of a program guide in step with horizontal scrolling of a RecyclerView.
 */
package app.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.egeniq.androidtvprogramguide.a_2
import com.quaberio.iptvstreamerpro.R

class ProgramGuideScrollListener(private val programGuide: a_2<Any>) : RecyclerView.OnScrollListener() {
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        // Scrolls with no horizontal movement (dx of 0) are ignored. Otherwise each child row is
        // shifted by the same dx; for example, a 40-pixel scroll moves every row 40 pixels.
        if (dx != 0) {
            a_2.G2(programGuide)
            // Keep every row scrolled in step with the horizontal scroll
            val group = programGuide.X()
            for (i in 0 until group.childCount) {
                group.getChildAt(i).findViewById<View>(R.id.row).scrollBy(dx, 0)
            }
        }
    }
}
