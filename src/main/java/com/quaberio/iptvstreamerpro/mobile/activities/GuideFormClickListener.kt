package com.quaberio.iptvstreamerpro.mobile.activities

import android.view.View
import com.quaberio.iptvstreamerpro.tv.ui.epg.GuidesFormFragment

/**
 * The guide form's submit button; type 4 is the only kind the form passes, and target must be the
 * GuidesFormFragment.
 */
class GuideFormClickListener(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        GuidesFormFragment.submitGuide(target as GuidesFormFragment)
    }
}
