/*
 * Gates actions behind the PIN screen and turns PIN control on or off. requirePinThen and
 * openPinSetup first register a fragment-result listener on the parent fragment manager under the
 * PIN request key, then navigate to the PIN control fragment. The boolean in the returned bundle
 * decides whether the follow-up runs. The on/off switch is one boolean in shared preferences,
 * which isPinEnabled reads and openPinSetup clears. The listener must be registered before
 * navigating so the result is not missed.
 */
package com.quaberio.iptvstreamerpro.utils

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.ui.PinControlSharedFragment

class PINUtility {
    companion object {
        // Runs onVerified directly, or only after a successful PIN check when PIN control is on.
        fun requirePinThen(fragment: Fragment, requirePin: Boolean, onVerified: () -> Unit) {
            // A null context reads as PIN off, so onVerified then runs at once.
            if (!requirePin || !isPinEnabled(fragment.context)) {
                onVerified()
                return
            }

            // The listener is bound to the fragment's lifecycle, and a new listener under the same
            // key replaces the old one. A false or missing result means onVerified never runs.
            fragment.parentFragmentManager.setFragmentResultListener(
                fragment.getString(R.string.fragment_listener_pin_request_key),
                fragment
            ) { _, bundle ->
                if (bundle.getBoolean(fragment.getString(R.string.fragment_listener_pin_bundle_key))) {
                    onVerified()
                }
            }

            // A navigation failure is ignored, which leaves the listener registered with nothing
            // to trigger it.
            try {
                fragment.findNavController()
                    .navigate(
                        R.id.action_global_pinControlFragment,
                        bundleOf("type" to PinControlSharedFragment.Type.VERIFY)
                    )
            } catch (e: Exception) { }
        }

        // With PIN control on, verifies the PIN and then turns PIN control off; otherwise asks for a new PIN.
        fun openPinSetup(
            fragment: Fragment,
            shouldRemovePINAfterVerification: Boolean,
            onDisable: () -> Unit,
        ) {
            if (isPinEnabled(fragment.context)) {
                fragment.parentFragmentManager.setFragmentResultListener(
                    fragment.getString(R.string.fragment_listener_pin_request_key),
                    fragment
                ) { key, bundle ->
                    if (bundle.getBoolean(fragment.getString(R.string.fragment_listener_pin_bundle_key))) {
                        // If the context is gone when the result arrives, the preference is not
                        // written, but onDisable below still runs.
                        val preferences =
                            fragment.context?.getSharedPreferences(
                                fragment.context?.getString(R.string.shared_preferences),
                                Context.MODE_PRIVATE
                            )
                        preferences?.edit()
                            ?.putBoolean(fragment.context?.getString(R.string.shared_preferences_pin_control), false)
                            ?.apply()
                        onDisable()
                    }
                }

                try {
                    fragment.findNavController().navigate(
                        R.id.action_global_pinControlFragment,
                        bundleOf(
                            "type" to PinControlSharedFragment.Type.VERIFY,
                            "shouldRemovePINAfterVerification" to shouldRemovePINAfterVerification
                        )
                    )
                } catch (e: Exception) { }
            } else {
                // With PIN control off, no listener is registered, so this function does not
                // observe how the NEW flow ends.
                try {
                    fragment.findNavController().navigate(
                        R.id.action_global_pinControlFragment,
                        bundleOf("type" to PinControlSharedFragment.Type.NEW)
                    )
                } catch (e: Exception) { }
            }
        }

        /**
         * Returns false when the context is null or the flag was never stored.
         */
        fun isPinEnabled(context: Context?): Boolean {
            return context?.getSharedPreferences(context.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
                ?.getBoolean(context.getString(R.string.shared_preferences_pin_control), false) ?: false
        }
    }
}
