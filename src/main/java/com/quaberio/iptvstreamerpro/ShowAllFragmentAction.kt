/*
 * Builds the navigation request for the global show-all destination, packing a result type and an
 * optional array of ids into the arguments Bundle; equality and hashing compare the ids by
 * content, so two instances with equal arrays count as the same.
 */
package com.quaberio.iptvstreamerpro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.SearchTO.ResultType
import java.io.Serializable

public class ShowAllFragmentAction(
  public val resultType: ResultType,
  public val ids: Array<String>?,
) : NavDirections {
  public override val actionId: Int = R.id.action_global_showAllFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The check picks the Bundle call: Parcelable is tried first, then Serializable, and a type
      // that is neither throws when arguments is read.
      if (Parcelable::class.java.isAssignableFrom(ResultType::class.java)) {
        result.putParcelable("resultType", resultType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ResultType::class.java)) {
        result.putSerializable("resultType", resultType as Serializable)
      } else {
        throw UnsupportedOperationException(ResultType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A null ids array is stored as null under this key.
      result.putStringArray("ids", ids)
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class.java != javaClass) return false

    other as ShowAllFragmentAction
    if (resultType != other.resultType) return false
    if (!ids.contentEquals(other.ids)) return false

    return true
  }

  public override fun hashCode(): Int {
    var result = resultType.hashCode()
    result = 31 * result + ids.contentHashCode()
    return result
  }

  public override fun toString(): String = "ActionGlobalShowAllFragment(resultType=$resultType, " +
      "ids=${ids.contentToString()})"
}
