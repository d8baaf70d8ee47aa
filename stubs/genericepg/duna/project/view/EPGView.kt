// Stand-in for the generic EPG grid library's view: time slots on top, channels on the left, programme rows.
package genericepg.duna.project.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The channel column and the programme rows scroll together vertically; the time slots and the
 * rows scroll together horizontally (one horizontal scroller holds both).
 */
class EPGView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val channels = RecyclerView(context)
    private val timeline = RecyclerView(context)
    private val rows = RecyclerView(context)
    private var syncing = false
    private val corner: android.view.View

    init {
        orientation = HORIZONTAL
        channels.layoutManager = LinearLayoutManager(context)
        timeline.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rows.layoutManager = LinearLayoutManager(context)

        val channelColumn = LinearLayout(context).apply { orientation = VERTICAL }
        // Keeps the first channel level with the first row, below the time slots.
        corner = object : android.view.View(context) {
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                setMeasuredDimension(0, timeline.measuredHeight)
            }
        }
        channelColumn.addView(corner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        channelColumn.addView(channels, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(channelColumn, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))

        val grid = LinearLayout(context).apply { orientation = VERTICAL }
        grid.addView(timeline, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        grid.addView(rows, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        val horizontal = object : HorizontalScrollView(context) {
            // Measured without a width bound, the time slots and rows lay out all their cells, not
            // just the first screenful (a bounded size stops a RecyclerView once it is filled).
            override fun measureChildWithMargins(child: android.view.View, widthSpec: Int, widthUsed: Int, heightSpec: Int, heightUsed: Int) {
                val params = child.layoutParams as MarginLayoutParams
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    getChildMeasureSpec(heightSpec, paddingTop + paddingBottom + params.topMargin + params.bottomMargin + heightUsed, params.height))
            }
        }
        horizontal.addView(grid, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(horizontal, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))

        follow(rows, channels)
        follow(channels, rows)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The channel column comes first, so it only learns the time slots' height on a second pass.
        if (corner.measuredHeight != timeline.measuredHeight) super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun follow(source: RecyclerView, target: RecyclerView) {
        source.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (syncing) return
                syncing = true
                target.scrollBy(0, dy)
                syncing = false
            }
        })
    }

    fun setTimelineAdapter(adapter: RecyclerView.Adapter<*>?) {
        timeline.adapter = adapter
    }

    fun setChannelsAdapter(adapter: RecyclerView.Adapter<*>?) {
        channels.adapter = adapter
    }

    fun setEpgAdapter(adapter: RecyclerView.Adapter<*>?) {
        rows.adapter = adapter
    }
}
