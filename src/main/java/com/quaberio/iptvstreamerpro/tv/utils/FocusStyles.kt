package com.quaberio.iptvstreamerpro.tv.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quaberio.iptvstreamerpro.R

object FocusStyles {

    /**
     * Applies a consistent focus style to a view and its associated text and icon.
     *
     * @param context The context used to load colors.
     * @param view The container view (e.g. CardView).
     * @param hasFocus Whether the view is focused.
     * @param textView Optional text label.
     * @param iconImageView Optional icon.
     */
    @JvmStatic
    fun applyFocusStyle(
        context: Context?,
        view: View,
        hasFocus: Boolean,
        textView: TextView? = null,
        iconImageView: ImageView? = null
    ) {
        // X grows more than Y (10% against 5%). Both states use 100 ms, so gaining and losing
        // focus animate alike. Colors change at once and are not animated.
        view.animate().apply {
            if (hasFocus) {
                scaleX(1.10f)
                scaleY(1.05f)
                duration = 100

                val colorRes = R.color.tv_card_text_selected
                context?.getColor(colorRes)?.let { textView?.setTextColor(it) }
                // With a null context the text color stays as it was, but the icon tint is set to
                // null and cleared.
                iconImageView?.imageTintList = context?.getColorStateList(colorRes)
            } else {
                scaleX(1.0f)
                scaleY(1.0f)
                duration = 100

                val colorRes = R.color.tv_card_text_unselected
                context?.getColor(colorRes)?.let { textView?.setTextColor(it) }
                iconImageView?.imageTintList = context?.getColorStateList(colorRes)
            }
        }
    }

    /** The focus style of a card with at most a title: [applyFocusStyle] without an icon. */
    @JvmStatic
    fun applyFocusStyleSimple(context: Context?, view: View, hasFocus: Boolean, textView: TextView? = null) =
        applyFocusStyle(context, view, hasFocus, textView)
}
