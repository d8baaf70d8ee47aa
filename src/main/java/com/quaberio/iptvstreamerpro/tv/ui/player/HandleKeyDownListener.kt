/*
 * Handles remote key events for the player fragment. Every event, whether key-down or key-up,
 * first restarts the controls' auto-hide timer. Only key-down events are acted on: back hides the
 * controls, and left and right seek through PlayerHelper with the fragment's progress times
 * refreshed. For Arabic the seek direction is mirrored. Other keys go to the fragment's
 * handleRemoteKey, and its result, if it gives one, decides whether the event is consumed.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player

import android.view.KeyEvent
import android.view.View
import com.quaberio.iptvstreamerpro.shared.helpers.PlayerHelper

internal class HandleKeyDownListener(private val playerFragment: PlayerFragment) :
    View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // This runs before the action check, so any key activity, including a key-up, cancels the
        // pending hide and starts it again.
        playerFragment.autoHideControlsJob?.cancel()
        playerFragment.startAutoHideTimer()

        // Key-up and other actions skip all handling and return false.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Returning true consumes back, so while this listener sees it, back hides the
                    // controls instead of leaving the screen.
                    playerFragment.hideControls()
                    return true
                }

                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // When the language is "ar", compared after lowercasing so "AR" matches too,
                    // left seeks forward and right seeks backward.
                    val isArabic = playerFragment.language.lowercase() == "ar"
                    if (isArabic) {
                        PlayerHelper.seekForward(
                            null,
                            playerFragment.mediaPlayer,
                            playerFragment.isPlaying,
                            playerFragment.binding.seekBar
                        ) {
                            playerFragment.updateProgressTimes()
                        }
                    } else {
                        PlayerHelper.seekBackward(
                            null,
                            playerFragment.mediaPlayer,
                            playerFragment.isPlaying,
                            playerFragment.binding.seekBar
                        ) {
                            playerFragment.updateProgressTimes()
                        }
                    }
                    return true
                }

                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    val isArabic = playerFragment.language.lowercase() == "ar"
                    if (isArabic) {
                        PlayerHelper.seekBackward(
                            null,
                            playerFragment.mediaPlayer,
                            playerFragment.isPlaying,
                            playerFragment.binding.seekBar
                        ) {
                            playerFragment.updateProgressTimes()
                        }
                    } else {
                        PlayerHelper.seekForward(
                            null,
                            playerFragment.mediaPlayer,
                            playerFragment.isPlaying,
                            playerFragment.binding.seekBar
                        ) {
                            playerFragment.updateProgressTimes()
                        }
                    }
                    return true
                }

                // Other keys are handled only when the fragment gives a result
                else -> playerFragment.handleRemoteKey(keyCode)?.let { return it }
            }
        }
        // Key-up events, and keys for which handleRemoteKey returns null, go unconsumed so other
        // handlers can still act on them.
        return false
    }
}
