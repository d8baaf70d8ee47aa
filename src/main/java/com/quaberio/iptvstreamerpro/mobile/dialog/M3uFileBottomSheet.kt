/*
 * Shows one M3U file's details in a bottom sheet fragment. onCreateView inflates the providers
 * layout. onViewCreated hands the file, position, listener and view to ProviderDetailsBinder, with
 * an M3uSetUpViewsCallback on this sheet. onCreateDialog builds a BottomSheetDialog in
 * BottomSheetDialogTheme whose show listener stretches the sheet to 90 percent of the screen
 * height and expands it.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.iptvlibrary.TO.M3uFileTO
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.listeners.BottomSheetListener
import com.quaberio.iptvstreamerpro.mobile.ui.provider.detail.ProviderDetailsBinder

/**
 * Every constructor value defaults to null, so an instance built with no arguments passes a null
 * file, position and listener to the binder.
 */
class M3uFileBottomSheet(private val file: M3uFileTO? = null,
                         private val pos: Int? = null,
                         private val listener: BottomSheetListener? = null) : BaseBottomSheetFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class result is discarded; only the inflated providers layout is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_providers_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binder fills the views from file. Each action closes the sheet, then tells the
        // listener with its position; with a null listener it is dropped.
        ProviderDetailsBinder.bindDetails(
            file = file,
            listener = listener,
            pos = pos,
            view = this.view,
            context = context,
            onFinish = M3uSetUpViewsCallback(this)
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
        // BottomSheetShowListener2 reads this fragment's context as an Activity, so the fragment
        // must be attached to one when the dialog shows.
        dialog.setOnShowListener(BottomSheetShowListener2(this))
        return dialog
    }

    companion object {
        const val DEFAULT_INT = 0
    }

}
