/*
 * Freezes a HistogramBuilder's buckets into arrays, counts samples into them with addSample, and
 * reports each bucket's count and share through getBuckets. The arrays are copied at construction,
 * so entries added to the builder later do not change the snapshot.
 */
package app.ads;

import java.util.ArrayList;
import java.util.List;

public final class HistogramSnapshot {
  private final String[] names;
  private final double[] minBounds;
  private final double[] maxBounds;
  private final int[] counts;
  private int total;

  public HistogramSnapshot(HistogramBuilder histogramBuilder) {
    int numBuckets = HistogramBuilder.getMaxBounds(histogramBuilder).size();
    names = (String[]) HistogramBuilder.getNames(histogramBuilder).toArray(new String[numBuckets]);

    List maxbounds = HistogramBuilder.getMaxBounds(histogramBuilder);
    double[] convertAntecedent = new double[maxbounds.size()];
    for (int i = 0; i < convertAntecedent.length; i++) {
      convertAntecedent[i] = (double) maxbounds.get(i);
    }
    maxBounds = convertAntecedent;
    List minbounds = HistogramBuilder.getMinBounds(histogramBuilder);
    double[] convertAntecedent1 = new double[minbounds.size()];
    for (int i = 0; i < convertAntecedent1.length; i++) {
      convertAntecedent1[i] = (double) minbounds.get(i);
    }
    minBounds = convertAntecedent1;
    counts = new int[numBuckets];
    total = 0;
  }

  public final ArrayList getBuckets() {
    ArrayList<Bucket> buckets = new ArrayList(this.names.length);
    for (int i = 0; i < this.names.length; i++) {
      // With no samples, total is 0, so each percent is 0.0/0, which is NaN.
      buckets.add(
          new Bucket(
              this.names[i],
              this.minBounds[i],
              this.maxBounds[i],
              (double) this.counts[i] / this.total,
              this.counts[i]));
    }
    return buckets;
  }

  public final void addSample(double dbl) {
    // Every sample raises total, even one that falls in no bucket, so the shares can sum to less
    // than 1.
    this.total++;
    for (int i = 0; i < minBounds.length; i++) {
      // Min-inclusive and max-exclusive: with [0,10), a sample of 10 misses. Overlapping buckets
      // each count the same sample.
      if (minBounds[i] <= dbl && dbl < maxBounds[i]) {
        counts[i]++;
      }
      // minBounds ascend, so a value below this minimum is below every later one and the scan can
      // stop.
      if (dbl < minBounds[i]) {
        break;
      }
    }
  }
}
