package com.quaberio.iptvstreamerpro.mobile.ui.provider

import android.util.Log
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import kotlin.jvm.internal.Ref

/**
 * Stores the button's line count in the shared ref on every pre-draw pass, so the ref always holds
 * the latest layout's count.
 */
class LineCountPreDrawListener(private val lineCount: Ref.IntRef, private val button: Button) :
    ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // here you find out how many lines were created
        lineCount.element = button.getLineCount()

        // now check whether there were more than one line ...
        if (lineCount.element > 1) {
            // ... the text didn't fit in one line and now the
            // height of button is adjusted
            val params = button.layoutParams
            if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                button.layoutParams = params
            }

            Log.d("hey", "count")
        }
        // Returning true lets each frame draw. The listener never removes itself, so it runs on
        // every frame.
        return true
    }
}
