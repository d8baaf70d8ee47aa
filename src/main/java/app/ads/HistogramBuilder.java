/*
 * Keeps bucket names, minimum bounds and maximum bounds in three parallel lists sorted by minimum
 * bound, then by maximum bound. The static getters expose the live lists so HistogramSnapshot can
 * copy them.
 */
package app.ads;

import java.util.ArrayList;
import java.util.List;

/** Collects named buckets ordered by their bounds. */
public final class HistogramBuilder {
  public static List getMaxBounds(HistogramBuilder histogramBuilder) {
    return histogramBuilder.maxBounds;
  }
  public static List getMinBounds(HistogramBuilder histogramBuilder) {
    return histogramBuilder.minBounds;
  }
  public static List getNames(HistogramBuilder histogramBuilder) {
    return histogramBuilder.names;
  }
  private final List names = new ArrayList();
  private final List maxBounds = new ArrayList();
  private final List minBounds = new ArrayList();
  public HistogramBuilder() {
  }
  public final void addEntry(String name, double minBound, double maxBound) {
    int position;
    for (position = 0; position < this.names.size(); position++) {
      double positionMinBound = (Double) this.minBounds.get(position);
      double positionMaxBound = (Double) this.maxBounds.get(position);
      // Stops at the first entry that sorts after the new one. Ties on both bounds fall through,
      // so a duplicate lands after earlier equal entries. Example: with (0,10) and (5,15), adding
      // (5,8) stops at position 1.
      if (minBound < positionMinBound || (positionMinBound == minBound && maxBound < positionMaxBound)) {
        break;
      }
    }
    this.names.add(position, name);
    this.minBounds.add(position, minBound);
    this.maxBounds.add(position, maxBound);
  }
}
