/*
 * Wires the guide detail buttons to their click handlers and fills in the guide's URL, name and
 * auto-update state. Every action handler gets the same onFinish callback and position, so a tap
 * runs onFinish and then reports that handler's option code to the listener. The auto-update block
 * picks one of two states from the file and hides the button matching the current state, leaving
 * only the opposite action visible.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.epg.detail

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.PlayerClickListener
import com.quaberio.iptvstreamerpro.mobile.listeners.BottomSheetListener
import de.hdodenhof.circleimageview.CircleImageView
import viewutils.ViewVisibilityUtils

object GuideDetailsBinder {
    /**
     * Every view call is null-safe, so a null view skips all wiring without throwing, and a null
     * context leaves the state text null.
     */
    fun setUpViews(file: XMLTVFileTO? , listener: BottomSheetListener? ,  position: Int? , view: View?, activity: Context? , onFinish: () -> Unit) {
        // Without a position there is nothing to act on, so just finish
        if(position==null){
            onFinish()
            return
        }
        // The return button shares the same onFinish as the action buttons, passed to a
        // PlayerClickListener built with 2.
        view?.findViewById<Button>(R.id.returnButton)?.setOnClickListener(PlayerClickListener(2, onFinish))
        view?.findViewById<Button>(R.id.delete)?.setOnClickListener(DeleteClickListener(onFinish=onFinish, listener=listener, position=position))
        view?.findViewById<Button>(R.id.updateNow)?.setOnClickListener(UpdateNowClickListener(onFinish=onFinish, listener=listener, position=position))
        view?.findViewById<Button>(R.id.auto_update_enable)?.setOnClickListener(EnableAutoUpdateClickListener(onFinish=onFinish, listener=listener, position=position))
        view?.findViewById<Button>(R.id.auto_update_disable)?.setOnClickListener (DisableAutoUpdateClickListener(onFinish=onFinish, listener=listener, position=position))
        // A null file sets both texts to null, which a TextView shows as empty.
        view?.findViewById<TextView>(R.id.guide_url)?.text = file?.fileURL
        view?.findViewById<TextView>(R.id.guideName)?.text = file?.name

        // Show the current auto-update state and hide the button that would set it again
        if(file!=null && file.autoUpdate) {
            view?.findViewById<TextView>(R.id.guideState)?.text = activity?.getString(R.string.global_active)
            // The indicator is filled from a color resource id through setImageResource, not from
            // an image.
            view?.findViewById<CircleImageView>(R.id.guideStateColor)?.setImageResource(R.color.buttonGreen)
            view?.findViewById<Button>(R.id.auto_update_enable)?.let { button ->ViewVisibilityUtils.hide(button) }
        }
        else {
            view?.findViewById<TextView>(R.id.guideState)?.text = activity?.getString(R.string.global_inactive)
            view?.findViewById<CircleImageView>(R.id.guideStateColor)?.setImageResource(R.color.buttonRed)
            view?.findViewById<Button>(R.id.auto_update_disable)?.let { button ->ViewVisibilityUtils.hide(button) }
        }
    }
}
