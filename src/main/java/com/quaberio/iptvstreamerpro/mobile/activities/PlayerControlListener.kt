package com.quaberio.iptvstreamerpro.mobile.activities

class PlayerControlListener(@JvmField val activity: PlayerActivity) : te.e_2 {
    override fun c(progress: te.j_2?) {
        // If mediaPlayer is null, the right side is never evaluated. A null progress throws. For
        // example, a value of 25 with a length of 200000 gives a time of 50000.
        activity.mediaPlayer?.time = progress?.let {
            (it.a * activity.mediaPlayer!!.length / 100f).toLong()
        }!!
        activity.updateProgressViews()
    }

    override fun a() {
        // Playback resumes only if isPlaying is set. Pausing happens every time.
        if (activity.isPlaying) activity.mediaPlayer?.play()
    }

    override fun b() {
        activity.mediaPlayer?.pause()
    }
}
