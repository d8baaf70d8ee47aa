/*
 * Touch listener that hides the soft keyboard for the given EditText's window and consumes the
 * touch.
 */
package com.quaberio.iptvstreamerpro.utils

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class HideKeyboardOnTouchListener(private val context: Context?, private val editText: EditText?) :
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Reports the touch as a click so that click handling on the view still runs.
        v?.performClick()
        val inputMode = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMode.hideSoftInputFromWindow(editText?.getWindowToken(), 0)
        // Returning true consumes the event, so the view's own touch handling does not get it.
        return true
    }

}
