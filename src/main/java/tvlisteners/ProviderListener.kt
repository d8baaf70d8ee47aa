package tvlisteners

import android.view.View
import com.example.iptvlibrary.TO.M3uFileTO

/** A TV provider card: focus shows its preview, a click its options. */
interface ProviderListener {
    fun showDetailsPreview(file: M3uFileTO, view: View)
    fun showDetailsDialog(file: M3uFileTO)
}
