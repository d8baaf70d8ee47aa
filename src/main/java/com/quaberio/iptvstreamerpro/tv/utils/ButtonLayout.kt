/*
 * Replaces everything in a ConstraintLayout with one inflated no-content panel that shows an icon,
 * a title, a description and a single button. The button's clicks go to the given lambda, and
 * ButtonFocusListener styles it on focus changes. addButtonWithFocus is the same call with
 * requestFocus fixed to true.
 */
package com.quaberio.iptvstreamerpro.tv.utils

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.binding.TvNoContentBinding
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import viewutils.ViewVisibilityUtils

fun addButton(
    layout: ConstraintLayout,
    activity: FragmentActivity?,
    icon: Int,
    title: String,
    description: String,
    buttonTitle: String?,
    requestFocus: Boolean,
    buttonOnClick: () -> Unit) {

    // Clearing first leaves only one panel in the container when this is called again on it.
    layout.removeAllViews()


    val inflatedLayout = TvNoContentBinding.inflate(LayoutInflater.from(layout.context), layout)

    layout.addView(inflatedLayout.root)

    val buttonFocusListener = ButtonFocusListener(layout.context, inflatedLayout)
    inflatedLayout.button.onFocusChangeListener = buttonFocusListener
    inflatedLayout.title.text = title
    inflatedLayout.description.text = description
    inflatedLayout.icon.setImageResource(icon)
    inflatedLayout.buttonTitle.text = buttonTitle
    inflatedLayout.button.setOnClickListener { buttonOnClick.invoke() }
    // When requestFocus is false the button is hidden, so only the icon and the texts stay
    // visible.
    if (!requestFocus) {
        ViewVisibilityUtils.hide(inflatedLayout.button)
    }
    (activity as? TvActivity)?.clearHeaderButtons()
    inflatedLayout.button.requestFocus()

}

fun addButtonWithFocus(
    layout: ConstraintLayout,
    activity: FragmentActivity?,
    icon: Int,
    title: String,
    description: String,
    buttonTitle: String?,
    buttonOnClick: () -> Unit) = addButton(
    layout,
    activity,
    icon,
    title,
    description,
    buttonTitle,
    true,
    buttonOnClick,
)
