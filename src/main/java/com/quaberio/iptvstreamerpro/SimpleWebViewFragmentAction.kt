/*
 * Describes navigation to the global web view destination, carrying only a url string in the
 * arguments Bundle under the key url; equality, hashing and toString all depend on that url alone.
 */
package com.quaberio.iptvstreamerpro

import android.os.Bundle
import androidx.navigation.NavDirections

public class SimpleWebViewFragmentAction(
  public val url: String,
) : NavDirections {
  public override val actionId: Int = R.id.action_global_simpleWebViewFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("url", url)
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class.java != javaClass) return false

    other as SimpleWebViewFragmentAction
    if (url != other.url) return false

    return true
  }

  public override fun hashCode(): Int = url.hashCode()

  public override fun toString(): String = "ActionGlobalSimpleWebViewFragment(url=$url)"
}
