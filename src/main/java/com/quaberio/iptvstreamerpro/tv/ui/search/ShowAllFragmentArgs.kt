/*
 * Rebuilds the show-all screen's arguments from a Bundle. fromBundle demands both the ids and
 * resultType keys and rejects nulls, throwing IllegalArgumentException for either problem. equals
 * and hashCode are written out so that the ids array is compared by content.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.SearchTO
import java.io.Serializable
import java.util.Arrays

@Suppress("MoveLambdaOutsideParentheses")
data class ShowAllFragmentArgs(
    val resultType: SearchTO.ResultType,
    val ids: kotlin.Array<String>
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShowAllFragmentArgs {
            // Sets the class loader so that Parcelable or Serializable values can be unmarshalled
            // with this app's classes.
            bundle.setClassLoader(ShowAllFragmentArgs::class.java.classLoader)
            val ids: Array<String>
            // A missing key and a present-but-null value produce different messages. Both stop
            // construction.
            if (bundle.containsKey("ids")) {
                val _ids = bundle.getStringArray("ids")
                if (_ids != null) {
                    ids = _ids
                } else {
                    throw IllegalArgumentException("Argument \"ids\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ids\" is missing and does not have an android:defaultValue")
            }
            val resultType: SearchTO.ResultType
            if (bundle.containsKey("resultType")) {
                // Both interface checks are on the declared class. If neither holds, even a
                // present key is refused.
                if (Parcelable::class.java.isAssignableFrom(
                        SearchTO.ResultType::class.java
                    ) || Serializable::class.java.isAssignableFrom(
                        SearchTO.ResultType::class.java
                    )
                ) {
                    // Any non-null stored object is cast to the result type. A null value, or a
                    // key holding null, throws.
                    val value = bundle.get("resultType") as SearchTO.ResultType?
                    value?.let {
                        resultType = it
                    } ?: run { throw IllegalArgumentException("Argument \"resultType\" is marked as non-null but was passed a null value.") }
                } else {
                    throw UnsupportedOperationException(SearchTO.ResultType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"resultType\" is missing and does not have an android:defaultValue")
            }
            return ShowAllFragmentArgs(resultType, ids)
        }
    }

    /**
     * A data class compares array properties by reference, so equals is overridden to compare ids
     * element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false

        other as ShowAllFragmentArgs

        // Two arguments objects with equal ids contents and the same result type count as equal
        // even when their arrays are different instances.
        if (!ids.contentEquals(other.ids)) return false
        if (resultType != other.resultType) return false

        return true
    }

    /**
     * Matches equals: it hashes ids by content and then mixes in the result type as 31 * result +
     * hash.
     */
    override fun hashCode(): Int {
        var result = ids.contentHashCode()
        result = 31 * result + resultType.hashCode()
        return result
    }

    override fun toString(): String =
        "ShowAllFragmentArgs(ids=${Arrays.toString(ids)}, resultType=$resultType)"
}
