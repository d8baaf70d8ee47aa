/*
 * Immutable value for one histogram bucket: its name, bounds, share of all samples and raw count,
 * with value equality over all five fields.
 */
package app.ads;

import common.Equality;

import java.util.Arrays;

/** Represents one bucket: a range of values, the share of samples in it and their count. */
public final class Bucket {
  public final String name;
  public final double maxBound;
  public final double minBound;
  /**
   * As HistogramSnapshot fills it, this is count divided by the total number of samples, a
   * fraction from 0 to 1 rather than a 0 to 100 value.
   */
  public final double percent;
  public final int count;
  public Bucket(String name, double minBound, double maxBound, double percent, int count) {
    this.name = name;
    this.minBound = minBound;
    this.maxBound = maxBound;
    this.percent = percent;
    this.count = count;
  }
  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof Bucket) {
      Bucket other = (Bucket) obj;
      // Bounds and count are compared with ==, while percent uses Double.compare, so two buckets
      // whose percent is NaN, as from a snapshot with no samples, still compare equal.
      return Equality.equal(this.name, other.name) && this.maxBound == other.maxBound && this.minBound == other.minBound && this.count == other.count && Double.compare(this.percent, other.percent) == 0;
    }
    return false;
  }
  @Override
  public final int hashCode() {
    Object[] objects = new Object[5];
    objects[0] = this.name;
    objects[1] = this.maxBound;
    objects[2] = this.minBound;
    objects[3] = this.percent;
    objects[4] = this.count;
    return Arrays.hashCode(objects);
  }
  @Override
  public final String toString() {
    Equality.ToStringHelper helper = new Equality.ToStringHelper(this);
    helper.add("name", this.name);
    helper.add("minBound", this.minBound);
    helper.add("maxBound", this.maxBound);
    helper.add("percent", this.percent);
    helper.add("count", this.count);
    return helper.toString();
  }
}
