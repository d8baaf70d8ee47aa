/*
 * Turns the PIN screen's navigation arguments back from a Bundle. type is required: a missing key,
 * a class that cannot be kept in a Bundle or a null value each throw. enteredPIN and
 * shouldRemovePINAfterVerification are optional, and a missing key gives null or false, the same
 * as the constructor defaults.
 */
package com.quaberio.iptvstreamerpro.tv.ui.pin

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.quaberio.iptvstreamerpro.shared.ui.PinControlSharedFragment.Type

import java.io.Serializable

data class PinControlFragmentArgs(
    val type: Type,
    val enteredPIN: String? = null,
    val shouldRemovePINAfterVerification: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PinControlFragmentArgs {
            bundle.setClassLoader(PinControlFragmentArgs::class.java.classLoader)
            val __type : Type?
            if (bundle.containsKey("type")) {
                // This tests the Type class, not the stored value, so every call gets the same
                // result, and the value is then cast directly.
                if (Parcelable::class.java.isAssignableFrom(Type::class.java) || Serializable::class.java.isAssignableFrom(Type::class.java)) {
                    __type = bundle.get("type") as Type?
                } else {
                    throw UnsupportedOperationException(Type::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __enteredPIN : String?
            if (bundle.containsKey("enteredPIN")) {
                __enteredPIN = bundle.getString("enteredPIN")
            } else {
                __enteredPIN = null
            }
            val __shouldRemovePINAfterVerification : Boolean
            if (bundle.containsKey("shouldRemovePINAfterVerification")) {
                __shouldRemovePINAfterVerification = bundle.getBoolean("shouldRemovePINAfterVerification")
            } else {
                __shouldRemovePINAfterVerification = false
            }
            return PinControlFragmentArgs(__type, __enteredPIN, __shouldRemovePINAfterVerification)
        }
    }

}
