package tapbar

import android.view.View
import com.quaberio.iptvstreamerpro.shared.ui.mobile.series.TapBarNavigation
import ui.tapbar.DefaultTapBarHeader

/** A click on a tab header of [navigation] shows that tab's [content]. */
internal class TapBarHeaderClickListener(
    private val header: DefaultTapBarHeader,
    private val navigation: TapBarNavigation,
    private val content: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        TapBarNavigation.onTabClicked(header, navigation, content)
    }
}
