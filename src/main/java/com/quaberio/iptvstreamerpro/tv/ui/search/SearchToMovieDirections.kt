/*
 * Describes navigation from search to the movie screen. It carries one required asset and the
 * isFromSearch flag, which defaults to true when the caller leaves it out.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class SearchToMovieDirections(
    private val asset: AssetTO,
    private val isFromSearch: Boolean = true
): NavDirections {

    override val actionId: Int = R.id.action_searchFragment_to_movieFragment

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // Parcelable wins if implemented. Otherwise Serializable is mandatory, and the throw
            // happens before the flag is written.
            if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
                bundle.putParcelable("asset", this.asset as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
                    throw UnsupportedOperationException(AssetTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.putSerializable("asset", this.asset as Serializable)
            }
            // The flag is always added after the asset, under the key isFromSearch.
            bundle.putBoolean("isFromSearch", this.isFromSearch)
            return bundle
        }

    override fun toString(): String =
        "ActionSearchFragmentToMovieFragment(asset=$asset, isFromSearch=$isFromSearch)"
}
