/*
 * Fills a provider detail layout from an M3uFileTO and wires its close, delete, update and
 * activate buttons. Each button gets the same onFinish callback, and delete and update then report
 * options 0 and 1 with the position to the BottomSheetListener. Every view lookup is null-safe, so
 * a layout that lacks an id just skips that field. A null position ends the call through onFinish
 * before anything is bound.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.provider.detail

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.utils.Utility
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.adapters.search.section.SectionClickListener
import com.quaberio.iptvstreamerpro.mobile.adapters.serie.serie_episodes.ClickAction
import com.quaberio.iptvstreamerpro.mobile.listeners.BottomSheetListener
import de.hdodenhof.circleimageview.CircleImageView
import viewutils.ViewVisibilityUtils

object ProviderDetailsBinder {
    @JvmStatic
    fun bindDetails(
        file: M3uFileTO?,
        listener: BottomSheetListener?,
        pos: Int?,
        view: View?,
        context: Context?,
        onFinish: () -> Unit
    ) {
        // The buttons need a position to report, so when there is none the caller's onFinish runs
        // and nothing is bound.
        if(pos == null) {
            onFinish()
            return
        }
        view?.findViewById<ImageView>(R.id.closeButton)
            ?.setOnClickListener(SectionClickListener(2, onFinish))

        view?.findViewById<Button>(R.id.delete)
            ?.setOnClickListener(DeleteConfirmClickListener(onFinish, listener, pos))

        view?.findViewById<Button>(R.id.updateNow)
            ?.setOnClickListener(UpdateConfirmClickListener(onFinish, listener, pos))

        view?.findViewById<Button>(R.id.activate)?.setOnClickListener(
            ClickAction(
                1,
                onFinish, listener, pos
            )
        )

        view?.findViewById<TextView>(R.id.file_name)?.text = file?.name
        view?.findViewById<TextView>(R.id.file_user_name)?.text = file?.login
        view?.findViewById<TextView>(R.id.file_password)?.text = file?.password

        // server part of the url, up to and including the last '/'
        val serverUrl = file?.url?.let {
            try {
                it.substring(0, it.lastIndexOf('/') + 1)
            } catch (e: Exception) {
                ""
            }
        } ?: ""

        view?.findViewById<TextView>(R.id.file_server_url)?.text = serverUrl

        view?.findViewById<TextView>(R.id.file_url)?.text = file?.url

        // Only an explicit true counts as active; a null file or a false flag takes the inactive
        // branch.
        if (file?.isActiv == true) {
            view?.findViewById<TextView>(R.id.fileState)?.text =
                context?.getString(R.string.global_active)
            view?.findViewById<CircleImageView>(R.id.fileStateColor)
                ?.setImageResource(R.color.buttonGreen)
            // The activate button is hidden for a provider that is already active, while in the
            // other branch it stays visible and gets the activate label.
            view?.findViewById<Button>(R.id.activate)?.let { ViewVisibilityUtils.hide(it) }
        } else {
            view?.findViewById<TextView>(R.id.fileState)?.text =
                context?.getString(R.string.global_inactive)
            view?.findViewById<CircleImageView>(R.id.fileStateColor)
                ?.setImageResource(R.color.buttonRed)
            view?.findViewById<Button>(R.id.activate)?.text =
                context?.getString(R.string.global_activate)
        }

        // The expiration text is set only when a date exists; otherwise the view keeps whatever
        // text the layout gave it.
        file?.expirationDate?.let {
            view?.findViewById<TextView>(R.id.file_expiration_date)?.text =
                Utility.getExpirationDateString(it)
        }
    }
}
