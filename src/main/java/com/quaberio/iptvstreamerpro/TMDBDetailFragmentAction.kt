/*
 * Describes navigation to the global TMDB detail destination, passing an integer id, a title and a
 * movie flag as Bundle arguments that are rebuilt each time arguments is read.
 */
package com.quaberio.iptvstreamerpro

import android.os.Bundle
import androidx.navigation.NavDirections

public class TMDBDetailFragmentAction(
  public val tmdbId: Int,
  public val title: String,
  public val isMovie: Boolean,
) : NavDirections {
  public override val actionId: Int = R.id.action_global_TMDBDetailFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putInt("tmdbId", tmdbId)
      result.putString("title", title)
      result.putBoolean("isMovie", isMovie)
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class.java != javaClass) return false

    other as TMDBDetailFragmentAction
    if (tmdbId != other.tmdbId) return false
    if (title != other.title) return false
    if (isMovie != other.isMovie) return false

    return true
  }

  /**
   * Combines the three fields by multiplying by 31 at each step, so instances equal under equals
   * hash the same; for tmdbId 5 the first step gives 155 plus the title hash.
   */
  public override fun hashCode(): Int {
    var result = tmdbId
    result = 31 * result + title.hashCode()
    result = 31 * result + isMovie.hashCode()
    return result
  }

  public override fun toString(): String =
      "ActionGlobalTMDBDetailFragment(tmdbId=$tmdbId, title=$title, isMovie=$isMovie)"
}
