/*
 * Watches the state of an XMLTV guide import. Once the import ends, it removes the import's
 * tracking entry and, if that entry asks for it, tells the user. Kind 0 expects a MainActivity and
 * shows a long Snackbar anchored to the bottom ad container; any other kind expects a TvActivity
 * and shows a long Toast. Any state other than UPDATED or FAILED, null included, changes nothing.
 * The guide name fills the success or failure string, so a null guideName is formatted as the text
 * null.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.google.android.material.snackbar.Snackbar
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import viewmodels.GuideStateViewModel

/**
 * remove finds guideState by equality, so it must equal an entry in guideStates, or that list is
 * left unchanged.
 */
class GuideImportObserver(
    @JvmField val activity: FragmentActivity,
    @JvmField val guideState: GuideStateViewModel.GuideState,
    @JvmField val guideName: String?,
    @JvmField val kind: Int,
) : Observer<XMLTVFileTO.State?> {
    override fun onChanged(t: XMLTVFileTO.State?) {
        when (kind) {
            0 -> {
                val mainActivity = activity as MainActivity
                val message = when (t) {
                    // Both end states remove the entry from guideStates whatever notify says. notify
                    // only decides whether a message is shown.
                    XMLTVFileTO.State.UPDATED -> {
                        mainActivity.guideStateViewModel.guideStates.remove(guideState)
                        if (guideState.notify) {
                            mainActivity.getString(R.string.xmltv_import_success, guideName)
                        } else {
                            null
                        }
                    }
                    XMLTVFileTO.State.FAILED -> {
                        mainActivity.guideStateViewModel.guideStates.remove(guideState)
                        if (guideState.notify) {
                            mainActivity.getString(R.string.xmltv_import_failed, guideName)
                        } else {
                            null
                        }
                    }
                    else -> null
                }
                // When the layout has no such container, findViewById returns null and the message
                // is dropped with no fallback.
                val anchor = mainActivity.findViewById<View>(R.id.adViewContainerBottom)
                if (message != null && anchor != null) {
                    val snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG)
                    // Anchoring shows the Snackbar above the container instead of at the screen
                    // bottom, so the ad area does not cover it.
                    snackbar.setAnchorView(anchor)
                    snackbar.show()
                }
            }
            else -> {
                // This follows the same flow as kind 0, but the view model comes from a getter and
                // the message is a Toast, which needs no anchor view.
                val tvActivity = activity as TvActivity
                val message = when (t) {
                    XMLTVFileTO.State.UPDATED -> {
                        tvActivity.getGuideStateViewModel().guideStates.remove(guideState)
                        if (guideState.notify) {
                            tvActivity.getString(R.string.xmltv_import_success, guideName)
                        } else {
                            null
                        }
                    }
                    XMLTVFileTO.State.FAILED -> {
                        tvActivity.getGuideStateViewModel().guideStates.remove(guideState)
                        if (guideState.notify) {
                            tvActivity.getString(R.string.xmltv_import_failed, guideName)
                        } else {
                            null
                        }
                    }
                    else -> null
                }
                if (message != null) {
                    Toast.makeText(tvActivity, message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
