/*
 * A Kotlin one-argument function that detaches the held pre-draw listener when invoked; the
 * Throwable argument is ignored, and Unit is returned.
 */
package unnamed;

import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PreDrawListenerRemover implements Function1 {
   public final PreDrawListener listener;
   public final ViewHolderWrapper holder;
   public final ViewTreeObserver observer;

   public PreDrawListenerRemover(ViewHolderWrapper viewHolderWrapper, ViewTreeObserver viewTreeObserver, PreDrawListener preDrawListener) {
      this.holder = viewHolderWrapper;
      this.observer = viewTreeObserver;
      this.listener = preDrawListener;
   }

   @Override
   public final Object invoke(Object o) {
      final Throwable t = (Throwable)o;
      final ViewTreeObserver observer = this.observer;
      // A ViewTreeObserver that is no longer alive cannot be used, so removal falls back to the
      // observer currently attached to the holder's item view.
      if (observer.isAlive()) {
         observer.removeOnPreDrawListener(this.listener);
      }
      else {
         this.holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this.listener);
      }
      return Unit.INSTANCE;
   }
}
