/*
 * A corner size that scales with its bounds: the ratio times the shorter side of the rectangle, so
 * ratio 0.25 on a 200 by 80 rectangle gives 20. Equality and the hash use only the ratio.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;

import android.graphics.RectF;

import java.util.Arrays;

public final class RelativeCornerSize implements CornerSize {
  public final float ratio;

  @Override
  public final float getCornerSize(RectF rectF) {
    return ratio * Math.min(rectF.width(), rectF.height());
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof RelativeCornerSize)) {
      return false;
    } else {
      return ratio == ((RelativeCornerSize) obj).ratio;
    }
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[]{Float.valueOf(ratio)});
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    // The cast truncates toward zero, so a ratio of 0.125 becomes 12 before it goes to IdBuilder
    // with "%".
    return IdBuilder.appendAndBuild((int) (ratio * 100.0f), "%", sb);
  }

  public RelativeCornerSize(float ratio) {
    this.ratio = ratio;
  }
}
