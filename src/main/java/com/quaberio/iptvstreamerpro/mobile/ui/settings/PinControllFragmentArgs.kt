/*
 * Reads the PIN screen's navigation arguments back out of a Bundle, using the same keys that
 * ActionPinControllFragmentSelf writes. fromBundle requires "type" and throws when it is absent or
 * null. The PIN string falls back to null and both flags fall back to false when their keys are
 * missing.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.quaberio.iptvstreamerpro.shared.ui.PinControlSharedFragment
import java.io.Serializable

/**
 * @param type Current step in PIN authentication.
 * @param enteredPIN Passes PIN set from user.
 * @param shouldRemovePINAfterVerification Flag to indicate whether PIN should be removed
 */

data class PinControllFragmentArgs(
    val type: PinControlSharedFragment.Type,
    val enteredPIN: String? = null,
    val shouldRemovePINAfterVerification: Boolean = false,
    val isSearchPIN: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PinControllFragmentArgs {
            // The class loader is set before reading so that a Parcelable type can be unmarshalled
            // with the app's own classes.
            bundle.setClassLoader(PinControllFragmentArgs::class.java.classLoader)
            val __type : PinControlSharedFragment.Type?
            if (bundle.containsKey("type")) {
                // The interface check only decides whether reading is allowed. The stored value is
                // then cast straight to Type, so a value of another class fails with a
                // ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(PinControlSharedFragment.Type::class.java) || Serializable::class.java.isAssignableFrom(PinControlSharedFragment.Type::class.java)) {
                    __type = bundle.get("type") as PinControlSharedFragment.Type?
                } else {
                    throw UnsupportedOperationException(PinControlSharedFragment.Type::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __enteredPIN : String?
            if (bundle.containsKey("enteredPIN")) {
                // A key that is present but holds null also gives null here, the same as the
                // missing-key default.
                __enteredPIN = bundle.getString("enteredPIN")
            } else {
                __enteredPIN = null
            }
            val __shouldRemovePINAfterVerification : Boolean
            // getBoolean is called only when the key exists, so an absent flag takes the explicit
            // false default.
            if (bundle.containsKey("shouldRemovePINAfterVerification")) {
                __shouldRemovePINAfterVerification = bundle.getBoolean("shouldRemovePINAfterVerification")
            } else {
                __shouldRemovePINAfterVerification = false
            }
            val __isSearchPIN : Boolean
            if (bundle.containsKey("isSearchPIN")) {
                __isSearchPIN = bundle.getBoolean("isSearchPIN")
            } else {
                __isSearchPIN = false
            }
            return PinControllFragmentArgs(__type, __enteredPIN, __shouldRemovePINAfterVerification,
                    __isSearchPIN)
        }
    }
}
