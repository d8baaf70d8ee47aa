/*
 * Receives player events in ten methods, all of which must be implemented since none has a
 * default. Each call passes the VideoPlayer that raised it first, then the new value: an enum for
 * state, quality, rate or error, a String video ID, or a float.
 */
package youtube;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants$PlaybackQuality;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants$PlaybackRate;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants$PlayerError;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants$PlayerState;

import player.VideoPlayer;

public interface YouTubePlayerListener {
    void onApiChange(VideoPlayer youTubePlayer);

    /**
     * A float lets the reported position carry fractions of a second.
     */
    void onCurrentSecond(VideoPlayer youTubePlayer, float f);

    /**
     * Errors arrive as an enum constant rather than a thrown exception, so each listener chooses
     * its own reaction.
     */
    void onError(VideoPlayer youTubePlayer, PlayerConstants$PlayerError playerConstants$PlayerError);

    void onPlaybackQualityChange(VideoPlayer youTubePlayer, PlayerConstants$PlaybackQuality playerConstants$PlaybackQuality);

    void onPlaybackRateChange(VideoPlayer youTubePlayer, PlayerConstants$PlaybackRate playerConstants$PlaybackRate);

    void onReady(VideoPlayer youTubePlayer);

    void onStateChange(VideoPlayer youTubePlayer, PlayerConstants$PlayerState playerConstants$PlayerState);

    void onVideoDuration(VideoPlayer youTubePlayer, float f);

    void onVideoId(VideoPlayer youTubePlayer, String str);

    void onVideoLoadedFraction(VideoPlayer youTubePlayer, float f);
}
