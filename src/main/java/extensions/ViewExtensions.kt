package extensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import viewutils.ViewVisibilityUtils

fun View.show() = ViewVisibilityUtils.show(this)

fun View.hide() = ViewVisibilityUtils.hide(this)

fun View.visible() = ViewVisibilityUtils.show(this)

fun View.gone() = ViewVisibilityUtils.hide(this)

fun fadeIn(context: Context?, view: View) = ViewVisibilityUtils.show(context, view)

/** A list is set up hidden; the screen fades it in once its adapter is set. */
fun RecyclerView.setupRecyclerView() = ViewVisibilityUtils.hide(this)

/** Sets the minimum sizes given; the others stay as they are. */
fun View.applyMinSize(minWidth: Int? = null, minHeight: Int? = null) {
    minWidth?.let { minimumWidth = it }
    minHeight?.let { minimumHeight = it }
}

/** Sets the margins given (in px); the others stay as they are. Needs margin layout params. */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(
        left ?: params.leftMargin, top ?: params.topMargin,
        right ?: params.rightMargin, bottom ?: params.bottomMargin
    )
    layoutParams = params
}

/** Sets width and height (px, or MATCH_PARENT / WRAP_CONTENT). */
fun View.setLayoutParams(width: Int, height: Int) {
    val params = layoutParams ?: ViewGroup.MarginLayoutParams(width, height)
    params.width = width
    params.height = height
    layoutParams = params
}
