package com.example.iptvlibrary.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Hides the soft keyboard, also when the user touches outside a text field. */
class SoftKeyboardUtils {

    /** Nothing happens without an activity or a focused view. */
    fun hideSoftKeyboard(activity: Activity?) {
        val focused = activity?.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(focused.windowToken, 0)
    }

    /** Every view of [view]'s tree that is not a text field hides the keyboard when touched. */
    @SuppressLint("ClickableViewAccessibility")
    fun setupUI(view: View?, activity: Activity?) {
        if (view == null) return
        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->
                hideSoftKeyboard(activity)
                false
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) setupUI(view.getChildAt(i), activity)
        }
    }
}
