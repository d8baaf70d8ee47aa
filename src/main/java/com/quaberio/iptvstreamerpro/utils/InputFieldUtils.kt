/*
 * Input helpers for forms. setupKeyboardDismiss hands a container to SoftKeyboardUtils.setupUI and
 * puts a SeriesClickListener with the same SoftKeyboardUtils on the activity's toolbar.
 * attachErrorClearListeners walks a view tree recursively and makes each TextInputLayout clear its
 * error as soon as its text changes.
 */
package com.quaberio.iptvstreamerpro.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity

import com.example.iptvlibrary.utils.SoftKeyboardUtils
import com.google.android.material.textfield.TextInputLayout
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.ui.series.SeriesClickListener

object InputFieldUtils {
    /**
     * @param view mainContainer
     */
    fun setupKeyboardDismiss(view: View?, fragmentActivity: FragmentActivity?) {
        val softKeyboardUtils = SoftKeyboardUtils()
        softKeyboardUtils.setupUI(view, fragmentActivity)
        // If there is no view with id toolbar, the safe call skips the listener without an error.
        fragmentActivity?.findViewById<Toolbar>(R.id.toolbar)
            ?.setOnClickListener(
                SeriesClickListener(
                    softKeyboardUtils, 2,
                    fragmentActivity
                )
            )
    }

    /**
     * @param root root content view
     */
    fun attachErrorClearListeners(root: View) {
        // A TextInputLayout is also a ViewGroup, so after its watcher is added its children are
        // walked too. Each call adds new watchers, so calling it twice on the same tree adds
        // duplicates.
        if (root is TextInputLayout) {
            val editText = root.editText
            editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Any edit clears the error, including deleting text, so validation must set
                    // the error again when needed.
                    root.error = null
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }
        if (root is ViewGroup) {
            val group = root
            val childCount = group.childCount
            for (i in 0 until childCount) {
                attachErrorClearListeners(group.getChildAt(i))
            }
        }
    }
}
