/*
 * Reports the current wall-clock time in microseconds, at millisecond precision, through one
 * shared instance.
 */
package com.google.firebase.sessions;

public final class c0_2 implements b0_2 {

  private static final long US_PER_MILLIS = 1000L;

  public static final c0_2 a = new c0_2();

  @Override
  public long a() {
    return System.currentTimeMillis() * US_PER_MILLIS;
  }
}
