/*
 * Computes the milliseconds elapsed since the current session started, using the shared clock and
 * session state, and returns the result as a Long wrapped in hs1.
 */
package app.ads;

import com.google.android.gms.internal.ads.hs1;

import java.util.concurrent.Callable;

import runtime.Services;

public final class ElapsedTimeCallable implements Callable {
  public final Object startTime;

  public ElapsedTimeCallable(Object startTime) {
    this.startTime = startTime;
  }

  @Override
  public final Object call() {
    long elapsed = Services.clock().currentTimeMillis() - Services.state().session().startTime().millis();
    return new hs1(Long.valueOf(elapsed));
  }
}
