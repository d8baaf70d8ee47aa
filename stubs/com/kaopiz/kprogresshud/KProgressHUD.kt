// Stand-in for KProgressHUD (com.kaopiz:kprogresshud): a progress dialog with a spinner or a custom view, a label and a details label.
package com.kaopiz.kprogresshud

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

class KProgressHUD(private val context: Context?) {

    enum class Style { SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE }

    private var style = Style.SPIN_INDETERMINATE
    private var label: String? = null
    private var detailsLabel: String? = null
    private var customView: View? = null
    private var cancellable = false
    private var dimAmount = 0f
    private var maxProgress = 100
    private var progress = 0
    private var dialog: Dialog? = null

    fun setStyle(style: Style) = apply { this.style = style; refresh() }

    fun setLabel(label: String?) = apply { this.label = label; refresh() }

    fun setDetailsLabel(detailsLabel: String?) = apply { this.detailsLabel = detailsLabel; refresh() }

    fun setCustomView(view: View?) = apply { customView = view; refresh() }

    fun setCancellable(cancellable: Boolean) = apply { this.cancellable = cancellable; dialog?.setCancelable(cancellable) }

    fun setAnimationSpeed(scale: Int) = this

    fun setDimAmount(dimAmount: Float) = apply { this.dimAmount = dimAmount }

    fun setMaxProgress(maxProgress: Int) = apply { this.maxProgress = maxProgress; refresh() }

    fun setProgress(progress: Int) { this.progress = progress; refresh() }

    fun isShowing() = dialog?.isShowing == true

    fun show() = apply {
        if (context == null || isShowing()) return@apply
        dialog = Dialog(context).apply {
            setCancelable(cancellable)
            window?.setDimAmount(dimAmount)
            setContentView(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL })
            show()
        }
        refresh()
    }

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }

    private fun refresh() {
        val root = dialog?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? LinearLayout ?: return
        root.removeAllViews()
        val indicator = customView ?: ProgressBar(context, null,
            if (style == Style.SPIN_INDETERMINATE) android.R.attr.progressBarStyle else android.R.attr.progressBarStyleHorizontal
        ).apply {
            isIndeterminate = style == Style.SPIN_INDETERMINATE
            max = maxProgress
            progress = this@KProgressHUD.progress
        }
        (indicator.parent as? ViewGroup)?.removeView(indicator)
        root.addView(indicator)
        label?.let { root.addView(TextView(context).apply { text = it }) }
        detailsLabel?.let { root.addView(TextView(context).apply { text = it }) }
    }

    companion object {
        @JvmStatic
        fun create(context: Context?) = KProgressHUD(context)
    }
}
