/*
 * Connects a seek bar to the activity's media player. Starting a drag pauses the player, each move
 * seeks and refreshes the progress views, and releasing resumes playback only if the activity
 * reports it as playing.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

class PlayerControlListener(@JvmField val activity: PlayerActivity) : OnSeekChangeListener {
    override fun onSeeking(progress: SeekParams?) {
        // Progress is a percentage of the length. For example, 25 on a 200000 ms stream seeks to
        // 50000 ms. A null progress throws, and with no player the seek is skipped.
        PlayerActivity.getMediaPlayer(activity)?.time = progress?.let {
            (it.progress * PlayerActivity.getMediaPlayer(activity)!!.length / 100f).toLong()
        }!!
        activity.updateProgressViews()
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
        if (PlayerActivity.isPlaying(activity)) PlayerActivity.getMediaPlayer(activity)?.play()
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
        PlayerActivity.getMediaPlayer(activity)?.pause()
    }
}
