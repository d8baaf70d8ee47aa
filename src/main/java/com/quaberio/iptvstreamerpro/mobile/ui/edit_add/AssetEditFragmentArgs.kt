/*
 * Rebuilds the three arguments of the asset edit screen from a navigation Bundle and gives them
 * value semantics. fromBundle checks asset, then dataType, then mode, and throws
 * IllegalArgumentException on the first one that is absent, so the sender must put all three.
 * equals, hashCode and toString cover every field.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.example.iptvlibrary.TO.AssetTO

import java.io.Serializable

class AssetEditFragmentArgs(
    val asset: AssetTO,
    val dataType: Int,
    val mode: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AssetEditFragmentArgs {
            // Set before any get so the Bundle unmarshals AssetTO with this app's class loader.
            bundle.setClassLoader(AssetEditFragmentArgs::class.java.classLoader)
            val __asset : AssetTO?
            if (bundle.containsKey("asset")) {
                if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java) ||
                        Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
                    // get returns whatever object was stored and the cast narrows it to AssetTO.
                    // The check above only guards that AssetTO can travel in a Bundle at all.
                    __asset = bundle.get("asset") as AssetTO?
                } else {
                    throw UnsupportedOperationException(AssetTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected like a missing key, because the
                // property is non-null.
                if (__asset == null) {
                    throw IllegalArgumentException("Argument \"asset\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"asset\" is missing and does not have an android:defaultValue")
            }
            val __dataType : Int
            if (bundle.containsKey("dataType")) {
                // getInt alone would return 0 for an absent key, so containsKey is checked first
                // to tell a real 0 from a missing value.
                __dataType = bundle.getInt("dataType")
            } else {
                throw IllegalArgumentException("Required argument \"dataType\" is missing and does not have an android:defaultValue")
            }
            val __mode : Int
            if (bundle.containsKey("mode")) {
                __mode = bundle.getInt("mode")
            } else {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            return AssetEditFragmentArgs(__asset, __dataType, __mode)
        }
    }

    override fun hashCode(): Int {
        var __result = this.asset.hashCode()
        // Uses the usual 31-multiplier combination. With an asset hash of 7, a dataType of 2 and a
        // mode of 1, the result is (7*31+2)*31+1 = 6790.
        __result = 31 * __result + this.dataType
        __result = 31 * __result + this.mode
        return __result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssetEditFragmentArgs) return false
        if (this.asset != other.asset) {
            return false
        }
        if (this.dataType != other.dataType) {
            return false
        }
        if (this.mode != other.mode) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "AssetEditFragmentArgs(asset=$asset, dataType=$dataType, mode=$mode)"
    }
}
