// Stand-in for android-youtube-player's YouTubePlayerSeekBar (custom-ui module, not served): a seek bar that follows the player's time in seconds.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

/** Progress and maximum are whole seconds: the video's duration and the current second. */
public class YouTubePlayerSeekBar extends LinearLayout implements YouTubePlayerListener {
    private final SeekBar seekBar;

    public YouTubePlayerSeekBar(Context context) {
        this(context, null);
    }

    public YouTubePlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        // Only the bar is added, unlike the library's view, which also shows the current time and
        // the duration as text and passes a dragged position to its seek listener.
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    @Override
    public void onCurrentSecond(YouTubePlayer player, float second) {
        seekBar.setProgress((int) second);
    }

    @Override
    public void onVideoDuration(YouTubePlayer player, float duration) {
        seekBar.setMax((int) duration);
    }

    @Override
    public void onReady(YouTubePlayer player) {
    }

    @Override
    public void onStateChange(YouTubePlayer player, PlayerConstants.PlayerState state) {
    }

    @Override
    public void onPlaybackQualityChange(YouTubePlayer player, PlayerConstants.PlaybackQuality quality) {
    }

    @Override
    public void onPlaybackRateChange(YouTubePlayer player, PlayerConstants.PlaybackRate rate) {
    }

    @Override
    public void onError(YouTubePlayer player, PlayerConstants.PlayerError error) {
    }

    @Override
    public void onVideoLoadedFraction(YouTubePlayer player, float fraction) {
    }

    @Override
    public void onVideoId(YouTubePlayer player, String videoId) {
    }

    @Override
    public void onApiChange(YouTubePlayer player) {
    }
}
