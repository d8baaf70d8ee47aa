/*
 * Describes navigation from search to the show-all screen. It carries a result type and an array
 * of ids under the keys ids and resultType, which ShowAllFragmentArgs.fromBundle reads back.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.SearchTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable
import java.util.Arrays

data class SearchToShowAllDirections(
    private val resultType: SearchTO.ResultType,
    private val ids: kotlin.Array<String>
) : NavDirections {

    override val actionId: Int = R.id.action_searchFragment_to_showAllFragment

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            val obj = this.ids
            // A String array needs no interface check, so ids are written first and survive even
            // if the result-type branch throws.
            bundle.putStringArray("ids", obj)
            // Parcelable is preferred, then Serializable. Anything else is rejected.
            if (Parcelable::class.java.isAssignableFrom(SearchTO.ResultType::class.java)) {
                bundle.putParcelable("resultType", this.resultType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SearchTO.ResultType::class.java)) {
                bundle.putSerializable("resultType", this.resultType as Serializable)
            } else {
                throw UnsupportedOperationException(SearchTO.ResultType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

    /**
     * Hashes array contents instead of the array reference, so two instances with equal ids give
     * the same value. For example, the contentHashCode is multiplied by 31 and then the result
     * type's hash is added.
     */
    override fun hashCode(): Int {
        var result = ids.contentHashCode()
        result = 31 * result + resultType.hashCode()
        return result
    }

    override fun toString(): String =
        "ActionSearchFragmentToShowAllFragment(ids=${Arrays.toString(ids)}, resultType=$resultType)"
}
