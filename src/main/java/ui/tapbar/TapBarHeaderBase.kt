/*
 * Base for tab-bar headers: subclasses inflate a layout and then call bindViews, which fills in
 * the title and starts the header inactive. activate and deactivate are final; each updates
 * isActive, then recolors the title and indicator.
 */
package ui.tapbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quaberio.iptvstreamerpro.R

internal abstract class TapBarHeaderBase(title: String, context: Context, attrs: AttributeSet?, defStyleAttr: Int): TitledActivatableView(title, context, attrs, defStyleAttr) {
    /**
     * Set by bindViews; calling activate or deactivate before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var headerTxt: TextView
    lateinit var headerActiveIndicator: View

    final override fun activate() {
        super.activate()
        headerTxt.setTextColor(ContextCompat.getColor(context, com.example.iptvlibrary.R.color.white))
        headerActiveIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.red))
    }

    final override fun deactivate() {
        super.deactivate()
        headerTxt.setTextColor(ContextCompat.getColor(context, R.color.gray))
        headerActiveIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
    }

    fun bindViews() {
        headerTxt = findViewById<TextView>(R.id.headerTxt)!!
        headerTxt.text = title
        headerActiveIndicator = findViewById<View>(R.id.headerActiveIndicator)!!
        // Gives the inactive look: gray title and transparent indicator.
        deactivate()
    }
}
