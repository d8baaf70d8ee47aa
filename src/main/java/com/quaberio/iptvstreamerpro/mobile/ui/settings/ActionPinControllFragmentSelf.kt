/*
 * Defines the navigation action action_pinControllFragment_self and the four values it carries:
 * the PIN step type, the entered PIN and two flags. PinControllFragment builds it in
 * switchPinStep. The arguments getter packs the values into a Bundle whose keys
 * PinControllFragmentArgs.fromBundle reads back, so the key names must stay the same in both
 * files.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.ui.PinControlSharedFragment
import java.io.Serializable

data class ActionPinControllFragmentSelf(
    private val type: PinControlSharedFragment.Type,
    private val enteredPIN: String? = null,
    private val shouldRemovePINAfterVerification: Boolean = false,
    private val isSearchPIN: Boolean = false
) : NavDirections {
    override val actionId: Int =
        R.id.action_pinControllFragment_self

    override val arguments: Bundle
        @Suppress("CAST_NEVER_SUCCEEDS")
        get() {
            val result = Bundle()
            // Parcelable is checked first, so a type that implements both interfaces is stored as
            // Parcelable. An enum takes the Serializable branch because every enum is
            // Serializable.
            if (Parcelable::class.java.isAssignableFrom(PinControlSharedFragment.Type::class.java)) {
                result.putParcelable("type", this.type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PinControlSharedFragment.Type::class.java)) {
                result.putSerializable("type", this.type as Serializable)
            } else {
                throw UnsupportedOperationException(PinControlSharedFragment.Type::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("enteredPIN", this.enteredPIN)
            result.putBoolean("shouldRemovePINAfterVerification", this.shouldRemovePINAfterVerification)
            result.putBoolean("isSearchPIN", this.isSearchPIN)
            return result
        }
}
