/*
 * Describes a move to the assets screen. It packs a playlist, an optional channel name and a
 * back-button flag into a Bundle under fixed keys, and the receiving screen must read them by the
 * same names.
 */
package com.quaberio.iptvstreamerpro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import java.io.Serializable

data class GlobalAssetsFragmentAction(
    val playlist: PlaylistTO,
    val channelName: String?,
    val shouldHideBackButtonInModeForParent: Boolean
) : NavDirections {

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check tests the class, not the instance, so the same branch runs every time.
            // Parcelable is chosen if PlaylistTO implements both interfaces; if it implements
            // neither, every read of arguments throws.
            if ( Parcelable::class.java.isAssignableFrom( PlaylistTO::class.java ) ) {
                result.putParcelable( "playlist", this.playlist as Parcelable )
            } else if ( Serializable::class.java.isAssignableFrom( PlaylistTO::class.java ) ) {
                result.putSerializable( "playlist", this.playlist as Serializable )
            } else {
                throw UnsupportedOperationException( PlaylistTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum." )
            }

            // A null channelName is stored as a null entry, so the key is still present.
            result.putString( "channelName", this.channelName )
            result.putBoolean( "shouldHideBackButtonInModeForParent", this.shouldHideBackButtonInModeForParent )
            return result
        }

    override val actionId: Int = R.id.action_global_assetsFragment

    override fun toString(): String =
        "ActionGlobalAssetsFragment(playlist=$playlist, channelName=$channelName, shouldHideBackButtonInModeForParent=$shouldHideBackButtonInModeForParent)"
}
