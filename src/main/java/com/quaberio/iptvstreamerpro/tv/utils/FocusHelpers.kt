/*
 * Gives the TV screens several names for FocusStyles' focus styling; each function only forwards
 * its arguments unchanged. All but applyFocusStyleSimple call FocusStyles.applyFocusStyle, so
 * updateCardFocus and animateFocus behave identically.
 */
package com.quaberio.iptvstreamerpro.tv.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

// The screens' names for the focus style of FocusStyles.

fun applyFocusStyle(context: Context?, view: View, hasFocus: Boolean, textView: TextView? = null, iconImageView: ImageView? = null) =
    FocusStyles.applyFocusStyle(context, view, hasFocus, textView, iconImageView)

/**
 * The nullable receiver is the context and is passed on as FocusStyles' first argument.
 */
fun Context?.applyFocusStyleSimple(view: View, hasFocus: Boolean, textView: TextView? = null) =
    FocusStyles.applyFocusStyleSimple(this, view, hasFocus, textView)

fun updateCardFocus(context: Context?, view: View, hasFocus: Boolean, textView: TextView? = null) =
    FocusStyles.applyFocusStyle(context, view, hasFocus, textView)

fun animateFocus(context: Context?, view: View, hasFocus: Boolean, textView: TextView? = null) =
    FocusStyles.applyFocusStyle(context, view, hasFocus, textView)

/**
 * Unlike the others, both optional views must be passed explicitly, though either may be null.
 */
fun animateFocusWithIcon(context: Context?, view: View, hasFocus: Boolean, textView: TextView?, iconImageView: ImageView?) =
    FocusStyles.applyFocusStyle(context, view, hasFocus, textView, iconImageView)
