package base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.utils.Utility
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment

/**
 * A grid of posters in the detail pane (a playlist's movies or series, a series' seasons): the
 * pane's toolbar, title and menu come from [DetailFragment]; the grid is sized here.
 */
abstract class BaseFragment : DetailFragment() {
    var recyclerView: RecyclerView? = null
    var mainView: View? = null

    /** As many poster columns as the screen's width holds. */
    fun getSpanCount(): Int = Utility.calculateNoOfColumns(context, POSTER_COLUMN_WIDTH_DP)

    companion object {
        /** The column width the helper's own example uses. */
        private const val POSTER_COLUMN_WIDTH_DP = 180f
    }
}
