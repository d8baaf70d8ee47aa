/*
 * Describes a navigation action from the player screen to the TV-guide selection screen, carrying
 * an asset and a saveChanges flag that defaults to true. Each read of arguments builds a fresh
 * Bundle from these two fields.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class ActionPlayerFragmentToSelectTvGuideFragment(
    val asset: AssetTO,
    private val saveChanges: Boolean = true
) : NavDirections {
    override val actionId: Int = R.id.action_playerFragment_to_selectTvGuideFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is checked first, so an AssetTO implementing both interfaces is stored as
            // Parcelable; implementing neither makes every read of arguments throw.
            if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
                result.putParcelable("asset", this.asset as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
                result.putSerializable("asset", this.asset as Serializable)
            } else {
                throw UnsupportedOperationException(AssetTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Always written, so the receiver sees true when the caller left the default.
            result.putBoolean("saveChanges", this.saveChanges)
            return result
        }
}
