/*
 * Opens a dialog with the full overview text on each click, sized to 80 percent of the screen in
 * each direction, and wires its two font buttons. Both buttons get focus-styling listeners that
 * tint their icons, focus starts on the increase button, and each button gets its own click
 * listener acting on the overview TextView.
 */
package com.quaberio.iptvstreamerpro.tv.utils

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.mobile.ui.movies.MoviesClickListener

class MovieOverviewClickListener(
    private val fragment: Fragment,
    private val overview: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A null dialog turns every later safe call into a no-op.
        val dialog: AlertDialog? = MaterialDialogsCreator.createLayoutDialog(
            fragment.activity,
            R.layout.tv_dialog_movie_overview
        )
        // For a 1920 by 1080 screen this gives 1536 by 864 pixels.
        val width = (fragment.resources.displayMetrics.widthPixels * 0.8).toInt()
        val height = (fragment.resources.displayMetrics.heightPixels * 0.8).toInt()
        dialog?.window?.setLayout(width, height)

        fragment.context
            ?.let { dialog?.window?.setBackgroundDrawable(ContextCompat.getDrawable(it, R.color.tv_movie_details_bg)) }

        val overviewText: TextView? = dialog?.findViewById(R.id.overview)
        overviewText?.text = overview

        val increaseFont: View? = dialog?.findViewById(R.id.increaseFont)
        increaseFont?.onFocusChangeListener = IncreaseFontFocusListener(fragment, dialog)
        val decreaseFont: View? = dialog?.findViewById(R.id.decreaseFont)
        decreaseFont?.onFocusChangeListener = DecreaseFontFocusListener(fragment, dialog)

        // Puts the initial D-pad focus on the increase button.
        increaseFont?.requestFocus()
        increaseFont?.setOnClickListener(IncreaseFontClickListener(overviewText, fragment))
        decreaseFont?.setOnClickListener(MoviesClickListener(overviewText, 1, fragment))
    }
}
