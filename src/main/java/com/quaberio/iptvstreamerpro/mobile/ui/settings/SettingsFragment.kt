/*
 * Builds the settings screen from fragment_settings and binds its controls to the app's private
 * SharedPreferences file. The cellular-data switch is handed to SettingsCheckedChangeListener, and
 * saveCellularDataSetting stores that flag. The PIN switch only starts PIN setup through
 * openPinControl, which sets transitions first, and onResume then resets the switch from the
 * stored flag.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.settings

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.DialogClickListener
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.ListDialogFragment
import com.quaberio.iptvstreamerpro.utils.PINUtility
import transitions.MotionTransition

class SettingsFragment : ListDialogFragment() {
    /**
     * Null when there is no context at creation. In that case every read and write below is
     * skipped, and the switches keep their layout state.
     */
    private var sharedPref: SharedPreferences? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setTransparentBackground()
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        view.findViewById<Toolbar>(R.id.toolbar)!!.setTitle(R.string.settings_title)
        sharedPref =
            context?.getSharedPreferences(context?.getString(R.string.shared_preferences), Context.MODE_PRIVATE)

        // The confirm dialog's callback deletes the favourite lists.
        view.findViewById<Button>(R.id.delete_favorites)!!.setOnClickListener(DialogClickListener(2, this))

        val cellularSwitch = view.findViewById<SwitchMaterial>(R.id.cellular_data)!!
        // Both switches read their starting state from the same preferences file, and each
        // defaults to false when its key was never written.
        sharedPref?.let {
            cellularSwitch.isChecked = it.getBoolean(context?.getString(R.string.shared_preferences_cellular_data), false)
        }
        cellularSwitch.setOnCheckedChangeListener(SettingsCheckedChangeListener(this))

        val passwordSwitch = view.findViewById<SwitchMaterial>(R.id.pin_control)!!
        sharedPref?.let {
            passwordSwitch.isChecked = it.getBoolean(context?.getString(R.string.shared_preferences_pin_control), false)
        }
        // A click listener is used rather than a checked-change listener, so a tap only opens PIN
        // setup. onResume re-reads the stored flag, so the switch shows the saved value instead of
        // the state the tap toggled it to.
        passwordSwitch.setOnClickListener {
            openPinControl(this)
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        val passwordSwitch = view?.findViewById<SwitchMaterial>(R.id.pin_control)
        if(sharedPref != null && passwordSwitch != null)
            passwordSwitch.isChecked = sharedPref?.getBoolean(context?.getString(R.string.shared_preferences_pin_control), false) ?: false
    }

    companion object {
        fun openPinControl(fragment: SettingsFragment) {
            // The transitions are set on the settings fragment before PINUtility is called, so
            // they apply when the fragment leaves and when it returns.
            fragment.exitTransition = MotionTransition(0, true).apply {
                duration = fragment.resources.getInteger(R.integer.reply_motion_duration_large).toLong()
            }
            fragment.reenterTransition = MotionTransition(0, false).apply {
                duration = fragment.resources.getInteger(R.integer.reply_motion_duration_large).toLong()
            }
            PINUtility.openPinSetup(fragment, true) { }
        }
        @JvmStatic
        fun saveCellularDataSetting(fragment: SettingsFragment, cellularData: Boolean) {
            // Nothing is saved when sharedPref is null. apply commits the edit asynchronously.
            val editor = fragment.sharedPref?.edit()
            editor?.putBoolean(fragment.context?.getString(R.string.shared_preferences_cellular_data), cellularData)
            editor?.apply()
        }

        const val INITIAL_VALUE = 0
    }
}
