/*
 * Holds a ResultType and an array of id strings, rebuilt from a Bundle by fromBundle. fromBundle
 * accepts no defaults: both keys must be present with non-null values, or it throws an
 * IllegalArgumentException.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.SearchTO.ResultType
import java.io.Serializable

data class ShowAllFragmentArgs(
  val resultType: ResultType,
  val ids: Array<String>
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ShowAllFragmentArgs {
      // The class loader is set before any read, so that a Parcelable or Serializable ResultType
      // stored in the bundle can be resolved with this app's classes.
      bundle.setClassLoader(ShowAllFragmentArgs::class.java.classLoader)
      val __resultType : ResultType?
      if (bundle.containsKey("resultType")) {
        // This type check runs at runtime. If ResultType is neither Parcelable nor Serializable,
        // the read is refused with UnsupportedOperationException even when the key exists.
        if (Parcelable::class.java.isAssignableFrom(ResultType::class.java) ||
            Serializable::class.java.isAssignableFrom(ResultType::class.java)) {
          __resultType = bundle.get("resultType") as ResultType?
        } else {
          throw UnsupportedOperationException(ResultType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__resultType == null) {
          throw IllegalArgumentException("Argument \"resultType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"resultType\" is missing and does not have an android:defaultValue")
      }
      val __ids : Array<String>?
      if (bundle.containsKey("ids")) {
        __ids = bundle.getStringArray("ids")
        if (__ids == null) {
          throw IllegalArgumentException("Argument \"ids\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"ids\" is missing and does not have an android:defaultValue")
      }
      return ShowAllFragmentArgs(__resultType, __ids)
    }
  }
}
