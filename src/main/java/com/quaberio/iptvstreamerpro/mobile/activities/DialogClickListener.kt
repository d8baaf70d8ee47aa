/*
 * Turns a view click into one of several dialog and playback actions, chosen by the action code
 * given at construction. ctx must be the type that the code's branch casts it to. Code 2 asks for
 * confirmation before favorites are deleted. The fallback branch builds the change-icon dialog for
 * a series fragment and wires its buttons.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.mobile.dialog.PlaylistAddBottomSheetFragment
import com.quaberio.iptvstreamerpro.mobile.ui.settings.FavoritesDeleteCallback
import com.quaberio.iptvstreamerpro.mobile.ui.settings.SettingsFragment
import com.quaberio.iptvstreamerpro.tv.ui.player.PlayerFragment
import com.quaberio.iptvstreamerpro.tv.ui.series.AddEditSeriesFragment
import com.quaberio.iptvstreamerpro.tv.ui.series.AddSeriesClickListener
import com.quaberio.iptvstreamerpro.utils.BuildTypeUtils

class DialogClickListener(val action: Int, val ctx: Any) : View.OnClickListener {

    override fun onClick(v: View?) {

        // Code 3 has no branch, so it falls into the else branch and fails the cast unless ctx is
        // an AddEditSeriesFragment.
        when (action) {
            0 -> (ctx as PlayerActivity).onBackPressed()
            1 -> PlaylistAddBottomSheetFragment.onSeriesClicked(ctx as PlaylistAddBottomSheetFragment)
            2 -> (ctx as SettingsFragment).apply {
                // The fragment's own strings label the buttons. FavoritesDeleteCallback receives
                // the fragment, so the deletion only runs through the dialog's callback.
                MaterialDialogsCreator.showConfirmDialog(
                    getString(R.string.global_cancel),
                    getString(R.string.global_delete),
                    getString(R.string.settings_delete_favorites_confirm), activity,
                    FavoritesDeleteCallback((ctx as SettingsFragment))
                )
            }
            // Kind 3 named a DownloadButton.handleClick that stands nowhere (the button handles its
            // own click); nothing creates that kind.
            4 -> (ctx as PlayerFragment).togglePlayPause()
            else -> (ctx as AddEditSeriesFragment).apply {
                // Keeps a reference to the fragment so the positive-button listener can call back
                // into it.
                val callback = this
                val changeIcon =
                    MaterialDialogsCreator.createLayoutDialog(activity
, R.layout.tv_dialog_change_icon)

                val iconEditText =
                    changeIcon?.findViewById<EditText?>(R.id.iconUrl)
                // Resolve the build variant whose value is "publish"
                val buildVariant =
                    BuildTypeUtils.BuildVariant.values().firstOrNull { it.value == "publish" }!!
                // The icon field is prefilled with a sample address only when the resolved variant
                // is IS_DEBUG and the layout contains the field.
                if (buildVariant == BuildTypeUtils.BuildVariant.IS_DEBUG && iconEditText != null) {
                    iconEditText.setText("https://png.monster/wp-content/uploads/2022/02/png.monster-697.png")
                }

                val icon = context?.let {
                    ContextCompat.getDrawable(it, R.drawable.ic_series)
                }

                // Casting to non-null Button throws if the dialog was not created or the layout
                // has no pos_button. AddSeriesClickListener receives the dialog, the field and the
                // default series icon.
                val positiveButton = changeIcon?.findViewById<Button>(R.id.pos_button) as Button
                positiveButton.setOnClickListener(
                    AddSeriesClickListener(callback, changeIcon, iconEditText, icon)
                )
                // The negative button is optional; when present, ActionClickListener with code 2
                // receives the dialog.
                changeIcon!!.findViewById<Button?>(R.id.neg_button)
                    ?.setOnClickListener(ActionClickListener(2, changeIcon))
            }
        }
    }

}
