/*
 * Describes the navigation action that opens the PIN screen again on top of itself, carrying a new
 * Type, an optional entered PIN and a removal flag that defaults to false. Each read of arguments
 * builds a new Bundle. Its keys are the same ones PinControlFragmentArgs.fromBundle reads, so the
 * screen that opens gets all three values back.
 */
package com.quaberio.iptvstreamerpro.tv.ui.pin

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.ui.PinControlSharedFragment.Type

import java.io.Serializable

data class ActionPinControlFragmentSelf(
    val type: Type,
    val enteredPIN: String? = null,
    val shouldRemovePINAfterVerification: Boolean = false
) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Type::class.java)) {
                result.putParcelable("type", this.type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Type::class.java)) {
                result.putSerializable("type", this.type as Serializable)
            } else {
                throw UnsupportedOperationException(Type::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A null enteredPIN is still written, so on the other side the key is present with a
            // null value.
            result.putString("enteredPIN", this.enteredPIN)
            result.putBoolean("shouldRemovePINAfterVerification", this.shouldRemovePINAfterVerification)
            return result
        }

    override val actionId: Int
        get() = R.id.action_pinControlFragment_self
}
