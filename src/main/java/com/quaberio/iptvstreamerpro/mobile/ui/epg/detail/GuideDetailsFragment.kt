/*
 * Shows the guide detail layout inside the shared detail fragment, taking the guide, its position
 * and the listener from the navigation arguments and passing them to GuideDetailsBinder.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.epg.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment
import viewutils.ViewVisibilityUtils

class GuideDetailsFragment : DetailFragment() {
    override fun isGuideImportScreen(): Boolean = true

    private val args: GuideDetailsFragmentArgs by navArgs()

    override fun getTitleText(): String? = args.file.name

    override fun createDetailView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_guides_bottom_sheet, container, false)
        // Hidden before binding; the binder still attaches a click listener to this button.
        view.findViewById<View>(R.id.returnButton)?.let { ViewVisibilityUtils.hide(it) }
        // onFinish is an empty lambda, so the action buttons only notify the listener and leave
        // this screen open.
        GuideDetailsBinder.setUpViews(args.file, args.listener, args.pos, view, requireContext()){
        }
        return view
    }
}
