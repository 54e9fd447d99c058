/*
 * Keeps a FragmentBinding, whose root must be a LinearLayout that becomes the item view, plus two
 * callbacks that are stored but not invoked here. The constructor turns on outline clipping for
 * that root.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/**
 * ViewHolder whose root view is clipped to its outline.
 */
public final class OutlineClipHolder extends RecyclerView.ViewHolder {
   public final FragmentBinding binding;
   public final Function1 clickHandler;
   public final Function1 secondaryHandler;

   public OutlineClipHolder(FragmentBinding binding, Function1 clickHandler, Function1 secondaryHandler) {
      super((LinearLayout) binding.root);
      this.binding = binding;
      this.clickHandler = clickHandler;
      this.secondaryHandler = secondaryHandler;
      ((LinearLayout) binding.root).setClipToOutline(true);
   }
}
