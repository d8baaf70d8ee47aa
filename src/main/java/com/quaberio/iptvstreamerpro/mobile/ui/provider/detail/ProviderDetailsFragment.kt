/*
 * Shows a provider's details as a full detail screen, reusing the bottom-sheet layout and
 * ProviderDetailsBinder with arguments from navigation. The close button is hidden and onFinish is
 * a no-op, so delete and update only notify the listener.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.provider.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment
import viewutils.ViewVisibilityUtils

class ProviderDetailsFragment : DetailFragment() {
    private val args: ProviderDetailsFragmentArgs by navArgs()
    override fun getTitleText(): String?
        = args.file.name

    override fun isGuideImportScreen(): Boolean = true
    override fun createDetailView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_providers_bottom_sheet, container, false)

        view.findViewById<View>(R.id.closeButton)?.let { ViewVisibilityUtils.hide(it) }
        // args.pos is a non-null Int here, so bindDetails never takes its null-position early
        // return.
        ProviderDetailsBinder.bindDetails(args.file, args.listener, args.pos, view, context, onFinish = EmptyOnFinish)
        return view
    }
}
