/*
 * Applies the FocusStyles focus look to binding.buttonSeries and its text on each focus change,
 * ignoring the view argument and styling only that button.
 */
package com.quaberio.iptvstreamerpro.tv.utils

import android.view.View
import androidx.fragment.app.FragmentActivity
import databinding.FavoritesNoContentBinding

class ButtonSeriesFocusListener(
    private val context: FragmentActivity?,
    private val binding: FavoritesNoContentBinding
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        FocusStyles.applyFocusStyle(
            context = context,
            view = binding.buttonSeries,
            hasFocus = hasFocus,
            textView = binding.buttonSeriesText
        )
    }
}
