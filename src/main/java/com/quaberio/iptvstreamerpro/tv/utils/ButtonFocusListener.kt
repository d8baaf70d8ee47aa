/*
 * Forwards every focus change to FocusStyles.applyFocusStyleSimple, passing the panel's button,
 * its title view and the new focus state.
 */
package com.quaberio.iptvstreamerpro.tv.utils

import android.content.Context
import android.view.View
import app.binding.TvNoContentBinding

class ButtonFocusListener(
    private val context: Context,
    private val binding: TvNoContentBinding
) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        FocusStyles.applyFocusStyleSimple(
            context,
            binding.button,
            hasFocus,
            binding.buttonTitle
        )
    }
}
