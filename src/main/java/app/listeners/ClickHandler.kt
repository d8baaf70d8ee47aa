/*
 * Dispatches a view click to one of several screen actions, chosen by the kind code given at
 * construction. The target must have the type that code expects, or the cast fails. Kind 3 builds
 * the change-icon dialog for an asset editor and wires up its buttons. Any code above 4 falls
 * through to the subscription action.
 */
package app.listeners

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.egeniq.androidtvprogramguide.a_2
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.adapters.serie.serie_episodes.EpisodesAdapter
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.mobile.dialog.DialogClickListener
import com.quaberio.iptvstreamerpro.mobile.ui.epg.GuideImportClickListener
import com.quaberio.iptvstreamerpro.mobile.ui.home.PlaylistFragment
import com.quaberio.iptvstreamerpro.tv.ui.assets.AssetEditAddFragment
import com.quaberio.iptvstreamerpro.tv.ui.home.HomeFragment
import com.quaberio.iptvstreamerpro.tv.ui.proversion.ProVersionFragment
import com.quaberio.iptvstreamerpro.utils.BuildTypeUtils

class ClickHandler(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as a_2<*>).p2()
            1 -> EpisodesAdapter.openContextMenu(target as EpisodesAdapter, v)
            2 -> (target as PlaylistFragment).showRename()
            3 -> {
                val fragment = target as AssetEditAddFragment
                val dialog = MaterialDialogsCreator.createDialog(fragment.Y0(), R.layout.tv_dialog_change_icon)
                val iconUrl: TextView? = dialog?.findViewById<EditText>(R.id.iconUrl)
                // Picks the variant whose value is "publish"; the !! throws if no variant has that
                // value.
                val variant = BuildTypeUtils.BuildVariant.values().firstOrNull { it.value == "publish" }!!
                // Debug builds get a sample icon URL filled in
                if (variant == BuildTypeUtils.BuildVariant.IS_DEBUG && iconUrl != null) {
                    iconUrl.setText("https://png.monster/wp-content/uploads/2022/02/png.monster-697.png")
                }
                // The cast throws if the dialog or its positive button is missing, so that layout
                // must contain the button.
                val posButton = dialog?.findViewById<Button>(R.id.pos_button) as Button
                // The positive button's listener receives the fragment, the dialog and the icon
                // field, with mode 1.
                posButton.setOnClickListener(GuideImportClickListener(fragment, dialog, iconUrl, 1))
                val negButton = dialog!!.findViewById<Button>(R.id.neg_button)
                // The negative button's listener receives only the dialog, with mode 3.
                negButton?.setOnClickListener(DialogClickListener(dialog, 3))
            }
            4 -> HomeFragment.selectVlcPlayer(target as HomeFragment)
            else -> ProVersionFragment.subs(target as ProVersionFragment)
        }
    }
}
