/*
 * Window-insets listener that sets the given margin params' left and right margins to their base
 * values plus the left and right edges of the insets read with mask 647, then returns the insets
 * unchanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.search.SearchView;

public final class InsetMarginApplier implements ConfigListenerSource {
   public final int baseLeft;
   public final int baseRight;
   public final ViewGroup.MarginLayoutParams marginParams;
   /**
    * The base values are the margins without insets, so repeated calls never accumulate: base 16
    * with inset 24 gives 40 every time.
    */
   public InsetMarginApplier(ViewGroup.MarginLayoutParams marginParams, int baseLeft, int baseRight) {
      this.marginParams = marginParams;
      this.baseLeft = baseLeft;
      this.baseRight = baseRight;
   }

   @Override
   public final InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
      int searchViewValue = SearchView.a0;
      EdgeInsets edges = insets.impl.insetsOf(647);
      int left = edges.left;
      ViewGroup.MarginLayoutParams params = this.marginParams;
      params.leftMargin = this.baseLeft + left;
      params.rightMargin = this.baseRight + edges.right;
      return insets;
   }
}
