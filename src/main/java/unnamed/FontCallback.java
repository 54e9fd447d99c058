/*
 * Font-retrieval callback shared by two kinds of target, chosen by the id byte. For a Chip it
 * reapplies the text and requests layout and a redraw once a font arrives, and it ignores
 * failures. For a TextMeasureHelper it marks the cached width dirty and tells the held delegate,
 * if one is still present, that the text size changed.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class FontCallback extends ActivityHelper2 {
   // 0 targets a Chip, any other value a TextMeasureHelper.
   public final byte $id;
   public final Object target;

   public FontCallback(Object target, byte id) {
      super();
      this.$id = id;
      this.target = target;
   }

   private final void ignoreFailure(int reason) {}

   @Override
   public final void onFontRetrievalFailed(int reason) {
      switch (this.$id) {
      case 0:
         break;
      default: {
         TextMeasureHelper helper = (TextMeasureHelper) this.target;
         // On failure the width is always marked dirty, whether or not a delegate is present.
         helper.widthDirty = true;
         TextChangeDelegate delegate = (TextChangeDelegate) helper.delegateRef.get();
         if (delegate != null) {
            delegate.onTextSizeChange();
         }
         break;
      }
      }
   }

   @Override
   public final void onFontRetrieved(Typeface typeface, boolean synchronous) {
      switch (this.$id) {
      case 0: {
         Chip chip = (Chip) this.target;
         ChipContent content = chip.chipDrawable;
         // With ellipsizing on, the drawable's own text is reapplied; otherwise the chip's current
         // text is. Either way the text is set again under the new typeface.
         chip.setText(content.ellipsizeText ? content.text : chip.getText());
         chip.requestLayout();
         chip.invalidate();
         return;
      }
      default:
         // Synchronous deliveries are skipped here, so only fonts that arrive later trigger the
         // dirty flag and the callback.
         if (!synchronous) {
            TextMeasureHelper helper = (TextMeasureHelper) this.target;
            helper.widthDirty = true;
            TextChangeDelegate delegate = (TextChangeDelegate) helper.delegateRef.get();
            if (delegate != null) {
               delegate.onTextSizeChange();
            }
         }
         return;
      }
   }
}
