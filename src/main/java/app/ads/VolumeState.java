package app.ads;

/**
 * Stores the volume and mute state.
 */
public final class VolumeState {
  private boolean muted = false;
  private float volume = 1.0f;

  /**
   * Returns the volume, or 1.0 if the stored volume is negative.
   */
 public final float getVolume() {
  float volume ;
  synchronized (this) {
    synchronized(this) {
      volume = this.volume;
    }
  }
  // A negative stored volume, such as -1, reads back as 1.0. setVolume stores any value unchanged.
  return volume >= 0.0f ? volume : 1.0f;
  }
  public final synchronized boolean isMuted() {
    return this.muted;
  }
  public final synchronized void setMuted(boolean muted) {
    this.muted = muted;
  }
  public final synchronized void setVolume(float volume) {
    this.volume = volume;
  }
}
