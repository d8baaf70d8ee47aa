package com.quaberio.iptvstreamerpro.mobile.activities

class CastSessionListener(@JvmField val activity: PlayerActivity) : q7.s_2<q7.e_2> {
    override fun a(session: q7.e_2, sessionId: String) = updateSession(session)

    override fun g(session: q7.e_2, wasSuspended: Boolean) = updateSession(session)

    /**
     * Only e, f and m refresh the menu. The remaining callbacks do nothing.
     */
    override fun e(session: q7.e_2, code: Int) {
        activity.invalidateOptionsMenu()
    }

    override fun f(session: q7.e_2, code: Int) {
        activity.invalidateOptionsMenu()
    }

    override fun i(session: q7.e_2) = Unit

    override fun k(session: q7.e_2, sessionId: String) = Unit

    override fun l(session: q7.e_2) = Unit

    override fun m(session: q7.e_2, code: Int) {
        activity.invalidateOptionsMenu()
    }

    override fun n(session: q7.e_2, error: Int) = Unit

    fun updateSession(session: q7.e_2) {
        // The session is stored even when there is no local player.
        activity.castSession = session
        activity.mediaPlayer?.also {
            if (activity.isPlaying) {
                // Local playback is paused before casting starts at the same position. The return
                // means this path skips the menu refresh below.
                activity.pauseLocalPlayback()
                activity.startCasting(activity.mediaPlayer?.time?.toInt() ?: 0, true)
                return
            } else {
                // A null time starts casting at 0. The Long time is cut down to an Int.
                activity.startCasting(activity.mediaPlayer?.time?.toInt() ?: 0, false)
            }
        }
        activity.invalidateOptionsMenu()
    }
}
