/*
 * Window helpers for views: applyInsets replaces a view's padding with the system bars' insets,
 * and hideKeyboard closes the soft keyboard for a view's window.
 */
package com.quaberio.iptvstreamerpro.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object ViewUtils {

    /** Pads [view] by the system bars' insets, so that it is not drawn under them. */
    @JvmStatic
    fun applyInsets(view: View, activity: Activity?) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Any padding the view had before is overwritten.
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
        // Asks for insets to be dispatched again, so the new listener runs without waiting.
        activity?.window?.decorView?.let { ViewCompat.requestApplyInsets(it) }
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Nothing happens when the input service is unavailable.
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
