/*
 * Applies a path curve piecewise. With two or more ascending fractions, an input inside a segment
 * between neighbours is rescaled to 0..1, curved, and mapped back into that segment. Any other
 * input gets the curve over the whole range.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class FractionInterpolator implements Interpolator {

  public static FractionInterpolator easeOut(float... fractions) {
    final FractionInterpolator result =
        new FractionInterpolator(new PathInterpolator(0.21f, 0.53f, 0.56f, 0.8f));
    result.fractions = fractions;
    return result;
  }

  public static FractionInterpolator easeInOut(float... fractions) {
    final FractionInterpolator result =
        new FractionInterpolator(new PathInterpolator(0.42f, 0f, 0.58f, 1f));
    result.fractions = fractions;
    return result;
  }

  private float[] fractions;
  private TimeInterpolator interpolator;

  public FractionInterpolator(PathInterpolator pathInterpolator, float... fractions) {
    interpolator = pathInterpolator;
    this.fractions = fractions;
  }

  @Override
  public final float getInterpolation(float input) {
    if (this.fractions.length > 1) {
      for (int i = 0; i < this.fractions.length - 1; i++) {
        float f = this.fractions[i];
        float diff = this.fractions[i + 1] - f;
        // The first matching segment wins, so a boundary input goes to the lower segment. Example:
        // fractions {0, 0.5, 1} and input 0.75 give res 0.5 and a result of 0.5 + curve(0.5) *
        // 0.5.
        if (input >= f && input <= this.fractions[i + 1]) {
          float res = (input - f) / diff;
          return f + interpolator.getInterpolation(res) * diff;
        }
      }
    }
    return interpolator.getInterpolation(input);
  }
}
