/*
 * Navigation directions from the assets screen to the programs screen, carrying a playlist and its
 * name. The bundle keys written here, playlist and playlistName, are the ones
 * ProgramsFragmentArgs.fromBundle reads back, so renaming a key on one side breaks the other.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.live

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

public class ActionAssetsToPrograms(
  private val playlist: PlaylistTO,
  private val playlistName: String,
) : NavDirections {
  public override val actionId: Int = R.id.action_assetsFragment_to_programsFragment

  /**
   * The bundle is built afresh on each read; a PlaylistTO that is neither Parcelable nor
   * Serializable makes every access throw UnsupportedOperationException.
   */
  public override val arguments: Bundle
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putParcelable("playlist", this.playlist as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putSerializable("playlist", this.playlist as Serializable)
      } else {
        throw UnsupportedOperationException(PlaylistTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("playlistName", this.playlistName)
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is ActionAssetsToPrograms) return false
    if (this.playlist != other.playlist) return false
    if (this.playlistName != other.playlistName) return false
    return true
  }

  /**
   * Uses the same two fields that equals compares, so equal instances always hash equally.
   */
  override fun hashCode(): Int {
    var result = playlist.hashCode()
    result = 31 * result + playlistName.hashCode()
    return result
  }

  override fun toString(): String {
    return "ActionAssetsFragmentToProgramsFragment(playlist=$playlist, playlistName=$playlistName)"
  }
}
