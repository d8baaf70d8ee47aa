package converters

import android.content.Context
import com.quaberio.iptvstreamerpro.R
import java.util.concurrent.TimeUnit

/** Programme-guide widths: a time span in pixels, at the guide's width of one minute. */
object DimensionConverter {
    /** The inverse of the guide's scroll listener, which turns scrolled pixels into time. */
    @JvmStatic
    fun timeToPixels(millis: Number, context: Context): Float {
        val oneMinute = context.resources.getDimension(R.dimen.epg_width_one_min)
        return (millis.toDouble() / TimeUnit.MINUTES.toMillis(1) * oneMinute).toFloat()
    }
}
