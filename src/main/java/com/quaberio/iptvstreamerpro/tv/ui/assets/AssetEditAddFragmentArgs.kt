/*
 * Rebuilds the typed arguments of the asset edit/add screen from a navigation Bundle. The
 * companion fromBundle is the entry point. It reads the optional asset and serie entries and the
 * required playlist entry, checks that each type can be stored in a Bundle, and returns the data
 * class. toString and hashCode replace the generated versions, while equals stays generated from
 * the three constructor properties.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import java.io.Serializable

data class AssetEditAddFragmentArgs(
    val asset: AssetTO?,
    val playlist: PlaylistTO,
    val serie: SerieTO?
) : NavArgs {

    override fun toString(): String {
        return "AssetEditAddFragmentArgs(playlist=" + playlist + ", asset=" + asset + ", serie=" + serie + ")"
    }

    /**
     * Combines playlist first, then asset and serie, with each null counting as 0; when both
     * optional fields are null the result is playlist.hashCode() * 961.
     */
    override fun hashCode(): Int {
        var result = playlist.hashCode()
        result = result * 31 + (asset?.hashCode() ?: 0)
        result = result * 31 + (serie?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): com.quaberio.iptvstreamerpro.tv.ui.assets.AssetEditAddFragmentArgs {
            // Set before any get so the Bundle can unmarshal the transfer objects with this
            // class's loader.
            bundle.setClassLoader(
                com.quaberio.iptvstreamerpro.tv.ui.assets.AssetEditAddFragmentArgs::class.java.classLoader
            )
            // Optional: a missing "asset" key leaves it null instead of failing.
            var asset: AssetTO? = null
            if (bundle.containsKey("asset")) {
                if (!Parcelable::class.java.isAssignableFrom(AssetTO::class.java) && !Serializable::class.java.isAssignableFrom(
                        AssetTO::class.java
                    )
                ) {
                    throw UnsupportedOperationException(AssetTO::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
                asset = bundle.get("asset") as AssetTO?
            }
            // Unlike asset and serie, playlist must be both present and non-null, otherwise an
            // IllegalArgumentException is thrown.
            if (!bundle.containsKey("playlist")) {
                throw IllegalArgumentException("Required argument \"playlist\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java) && !Serializable::class.java.isAssignableFrom(
                    PlaylistTO::class.java
                )
            ) {
                throw UnsupportedOperationException(PlaylistTO::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val playlist: PlaylistTO? = bundle.get("playlist") as PlaylistTO?
            if (playlist == null) {
                throw IllegalArgumentException("Argument \"playlist\" is marked as non-null but was passed a null value.")
            }
            var serie: SerieTO? = null
            if (bundle.containsKey("serie")) {
                if (!Parcelable::class.java.isAssignableFrom(SerieTO::class.java) && !Serializable::class.java.isAssignableFrom(
                        SerieTO::class.java
                    )
                ) {
                    throw UnsupportedOperationException(SerieTO::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
                serie = bundle.get("serie") as SerieTO?
            }
            // The values are passed in constructor order (asset, playlist, serie), which differs
            // from the order used by toString and hashCode.
            return com.quaberio.iptvstreamerpro.tv.ui.assets.AssetEditAddFragmentArgs(
                asset, playlist, serie
            )
        }
    }
}
