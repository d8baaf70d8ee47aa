/*
 * Describes the move from the movies list to the asset edit screen. The navigation component uses
 * actionId to pick the graph action and reads arguments, which packs the asset, a fixed dataType
 * and the given mode into a Bundle. equals, hashCode and toString work on those three values.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.movies

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

class ActionMoviesListFragmentToAssetEditFragment(
    private val asset: AssetTO,
    private val mode: Int
) : NavDirections {
    /**
     * This is not a constructor parameter, so every instance sends 3. It still takes part in
     * equals and hashCode.
     */
    private val dataType : Int = 3
    override val actionId : Int
            = R.id.action_moviesListFragment_to_assetEditFragment
    override val arguments: Bundle
        get() {
            // A new Bundle is built on each read of arguments.
            val result = Bundle()
            // Parcelable is checked first, so an AssetTO that implements both interfaces is stored
            // as Parcelable. A type with neither fails here, when the arguments are read, and not
            // at construction.
            if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
                result.putParcelable("asset", this.asset as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
                result.putSerializable("asset", this.asset as Serializable)
            } else {
                throw UnsupportedOperationException(AssetTO::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putInt("dataType", this.dataType)
            result.putInt("mode", this.mode)
            return result
        }

    override fun hashCode(): Int {
        var result = asset.hashCode()
        // With dataType fixed at 3, the hash is 31 * (31 * assetHash + 3) + mode.
        result = 31 * result + dataType
        result = 31 * result + mode
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionMoviesListFragmentToAssetEditFragment) return false
        if (asset != other.asset) return false
        if (dataType != other.dataType) return false
        if (mode != other.mode) return false
        return true
    }

    override fun toString(): String {
        return "ActionMoviesListFragmentToAssetEditFragment(asset=$asset, dataType=$dataType, " +
                "mode=$mode)"
    }
}
