/*
 * Draws the parent rectangle shape while excluding rectState.clipBounds, so the area inside those
 * bounds is left unpainted; empty bounds draw normally.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Region;
import android.os.Build;

public final class ClipOutDrawable extends RectDrawable {
   @Override
   public final void drawShape(Canvas canvas) {
      if (this.rectState.clipBounds.isEmpty()) {
         super.drawShape(canvas);
      } else {
         // save and restore scope the clip to this draw, so later drawing on the canvas is not
         // clipped.
         canvas.save();
         int sdk = Build.VERSION.SDK_INT;
         RectState state = this.rectState;
         // clipOutRect exists from API 26; older releases get the same effect from clipRect with
         // Region.Op.DIFFERENCE.
         if (sdk >= 26) {
            canvas.clipOutRect(state.clipBounds);
         } else {
            canvas.clipRect(state.clipBounds, Region.Op.DIFFERENCE);
         }

         super.drawShape(canvas);
         canvas.restore();
      }
   }

   public ClipOutDrawable(DrawableConfig config) {
      super(config);
   }
}
