/*
 * Player control contract: progress, seek and volume labels, pause, hide, plus two checks against
 * a d_2 listener.
 */
package player.control;

import youtube.d_2;

public interface PlaybackControls {

    boolean canSeekTo(d_2 listener);

    void setProgress(float position);

    void showSeekLabel(float time, String text);

    boolean canSelect(d_2 listener);

    void showVolumeLabel(float volume, String text);

    void pause();

    void hideControls();
}
