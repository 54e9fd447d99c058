/*
 * Returns the stored Rect as the bounds; kind 0 returns it as is, while any other kind returns
 * null when the rect is empty, such as one of width 0.
 */
package unnamed;

import android.graphics.Rect;

public final class NonEmptyBoundsProvider extends TypefaceCallback {
   public final byte kind;
   public final Rect bounds;
   public NonEmptyBoundsProvider(Rect bounds, byte kind) {
      this.kind = kind;
      this.bounds = bounds;
   }

   @Override
   public final Rect getBounds() {
      byte kind = this.kind;
      Rect result = this.bounds;
      switch(kind) {
         case 0:
            break;
         default:
            if (result.isEmpty()) {
               result = null;
            }
      }

      return result;
   }

}
