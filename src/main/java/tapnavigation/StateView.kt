package tapnavigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import ui.tapbar.TitledActivatableView

/**
 * Tabs: a row of headers made by [headerFactory] over one content area. The first tab added is
 * shown; a click on another header shows its view and makes that header the only active one.
 */
internal class StateView<H : TitledActivatableView>(
    private val headerFactory: (String, Context, AttributeSet?, Int) -> H,
    context: Context
) : LinearLayout(context) {
    private val headers = LinearLayout(context)
    private val content = FrameLayout(context)

    init {
        orientation = VERTICAL
        addView(headers, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** A null title adds no tab. */
    fun addTab(view: View, title: String?) {
        if (title == null) return
        val header = headerFactory(title, context, null, 0)
        header.setOnClickListener { show(header, view) }
        headers.addView(header, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        if (headers.childCount == 1) show(header, view)
    }

    private fun show(header: H, view: View) {
        if (header.isActive) return
        content.removeAllViews()
        content.addView(view)
        headers.children.forEach { (it as? TitledActivatableView)?.deactivate() }
        header.activate()
    }
}
