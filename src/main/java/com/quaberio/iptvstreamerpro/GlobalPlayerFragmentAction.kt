/*
 * Describes a move to the player screen with an asset, its playlist and a top-padding flag. Both
 * objects go into the Bundle by the same class-level test: Parcelable first, then Serializable,
 * and otherwise an exception on every read of arguments.
 */
package com.quaberio.iptvstreamerpro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import java.io.Serializable

data class GlobalPlayerFragmentAction(
    val asset: AssetTO,
    val playlist: PlaylistTO,
    val resetTopPadding: Boolean
) : NavDirections {

    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
                result.putParcelable("asset", this.asset as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
                result.putSerializable("asset", this.asset as Serializable)
            } else {
                throw UnsupportedOperationException(AssetTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // This runs only after the asset has been packed, so if AssetTO fails its test, the
            // exception is thrown before the playlist is looked at.
            if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                result.putParcelable("playlist", this.playlist as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                result.putSerializable("playlist", this.playlist as Serializable)
            } else {
                throw UnsupportedOperationException(PlaylistTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // The receiving screen must read the flag under this exact key.
            result.putBoolean("resetTopPadding", this.resetTopPadding)
            // A new Bundle is built on each read, so a caller that changes it does not affect
            // later reads.
            return result
        }

    override val actionId: Int = R.id.action_global_playerFragment

    override fun toString(): String =
        "ActionGlobalPlayerFragment(asset=$asset, playlist=$playlist, resetTopPadding=$resetTopPadding)"
}
