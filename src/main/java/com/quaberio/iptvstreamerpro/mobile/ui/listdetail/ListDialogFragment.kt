package com.quaberio.iptvstreamerpro.mobile.ui.listdetail

import android.content.pm.ActivityInfo
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import com.quaberio.iptvstreamerpro.R

/**
 * Sizing depends on isDialog, which is read from R.bool.isTablet in onCreate.
 */
open class ListDialogFragment : DialogFragment() {

    private var isDialog = false

    override fun onResume() {
        super.onResume()
        val window = dialog?.window ?: return
        val size = Point()
        // Store dimensions of the screen in `size`
        window.windowManager.defaultDisplay?.getSize(size)
        val margin = if (isDialog) {
            val dimenScale = context?.resources?.displayMetrics?.density ?: 0f
            (500 * dimenScale + 0.5f).toInt()
        } else {
            WindowManager.LayoutParams.MATCH_PARENT
        }
        val matchHeight =
            if (isDialog) (size.y * 0.8).toInt() else size.y

        // On tablets use a 500dp wide window at 80% of the screen height, otherwise full width and screen height
        window.setLayout(
            margin,
            matchHeight,
        )
        // Set the window to be centered in the screen
        window.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        view.setBackgroundResource(R.drawable.dialog_activity_embedded_background)
        if (!isDialog) {
            val dimenScale = context?.resources?.displayMetrics?.density ?: 0f
            // 20dp is converted the same way, e.g. density 3.0 gives 60 px.
            view.updatePadding(top = (20 * dimenScale + 0.5f).toInt())
        }
    }

    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Falls back to the phone layout when resources are unavailable.
        isDialog = context?.resources?.getBoolean(R.bool.isTablet) ?: false
    }

    final override fun onStart() {
        super.onStart()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    fun setTransparentBackground() {
        dialog?.window?.let {
            // Colour 0 is fully transparent ARGB.
            it.setBackgroundDrawable(ColorDrawable(0))
        }
    }
}
