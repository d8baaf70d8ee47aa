/*
 * Shows one XMLTV guide file's details in a bottom sheet fragment. onCreateView inflates the
 * guides layout. onViewCreated passes the file, position, listener, view and context to
 * GuideDetailsBinder, with a GuidesSetUpViewsCallback on this sheet. onCreateDialog builds a
 * BottomSheetDialog in BottomSheetDialogTheme with a ModernBottomSheetShowListener attached.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.listeners.BottomSheetListener
import com.quaberio.iptvstreamerpro.mobile.ui.epg.detail.GuideDetailsBinder

/**
 * Every constructor value defaults to null, so an instance built with no arguments passes a null
 * file, position and listener to the binder.
 */
class XmltvFileBottomSheet(private val file: XMLTVFileTO? = null,
                           private val pos: Int? = null,
                           private val listener: BottomSheetListener? = null): BaseBottomSheetFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class result is discarded; the inflated guides layout is what the sheet shows.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_guides_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binder fills the views from file. Each action closes the sheet, then tells the
        // listener with its position; with a null listener it is dropped.
        GuideDetailsBinder.setUpViews(
            file = file,
            listener = listener,
            position = pos,
            view = this.view,
            activity = context,
            onFinish = GuidesSetUpViewsCallback(this)
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
        // The show listener is attached before the dialog is returned, so it already applies on
        // the first show.
        dialog.setOnShowListener(ModernBottomSheetShowListener(this))
        return dialog
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
