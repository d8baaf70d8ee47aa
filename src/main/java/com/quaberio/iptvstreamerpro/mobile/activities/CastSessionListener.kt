/*
 * Keeps a player activity in step with cast sessions. A started or resumed session is stored on
 * the activity and the current media is handed to it, while ended or failed sessions only refresh
 * the options menu.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

class CastSessionListener(@JvmField val activity: PlayerActivity) : SessionManagerListener<CastSession> {
    override fun onSessionStarted(session: CastSession, sessionId: String) = updateSession(session)

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = updateSession(session)

    /**
     * Only the ended and failed callbacks refresh the menu. The remaining callbacks do nothing.
     */
    override fun onSessionEnded(session: CastSession, code: Int) {
        activity.invalidateOptionsMenu()
    }

    override fun onSessionResumeFailed(session: CastSession, code: Int) {
        activity.invalidateOptionsMenu()
    }

    override fun onSessionStarting(session: CastSession) = Unit

    override fun onSessionResuming(session: CastSession, sessionId: String) = Unit

    override fun onSessionEnding(session: CastSession) = Unit

    override fun onSessionStartFailed(session: CastSession, code: Int) {
        activity.invalidateOptionsMenu()
    }

    override fun onSessionSuspended(session: CastSession, error: Int) = Unit

    /**
     * Stores the session, then casts from the local player's position, truncated to Int, or from 0
     * when the time is unknown. A playing stream is paused first and cast with true; a paused one
     * is cast with false.
     */
    fun updateSession(session: CastSession) {
        PlayerActivity.setCastSession(activity, session)
        PlayerActivity.getMediaPlayer(activity)?.also {
            if (PlayerActivity.isPlaying(activity)) {
                activity.pausePlayback()
                PlayerActivity.castCurrentMedia(activity, PlayerActivity.getMediaPlayer(activity)?.time?.toInt() ?: 0, true)
                // This return skips the menu refresh on the playing path. With a paused player or
                // no player at all, control falls through and the menu is invalidated.
                return
            } else {
                PlayerActivity.castCurrentMedia(activity, PlayerActivity.getMediaPlayer(activity)?.time?.toInt() ?: 0, false)
            }
        }
        activity.invalidateOptionsMenu()
    }
}
