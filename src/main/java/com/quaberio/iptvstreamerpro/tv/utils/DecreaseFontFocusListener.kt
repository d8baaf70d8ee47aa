/*
 * On each focus change, styles the focused view through FocusStyles and tints the decreaseFontIcon
 * image found in the dialog; with a null dialog or a missing icon, only the scale changes.
 */
package com.quaberio.iptvstreamerpro.tv.utils

import android.app.AlertDialog
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.quaberio.iptvstreamerpro.R

class DecreaseFontFocusListener(private val fragment: Fragment, private val dialog: AlertDialog?):
    View.OnFocusChangeListener{

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val icon = dialog?.findViewById<ImageView>(R.id.decreaseFontIcon)

        FocusStyles.applyFocusStyle(
            context = fragment.context,
            view = view,
            hasFocus = hasFocus,
            iconImageView = icon
        )

    }
}
