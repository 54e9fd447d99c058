/*
 * Routes back navigation through a BackEventDispatcher that is read from a SynchronizedLazy
 * delegate built with a LambdaGroup initializer. addCallback wraps a lifecycle owner and a
 * dispatcher owner into a BackEventHandler, adds it to the dispatcher's event dispatcher, and ties
 * it to the lifecycle through an observer and a closeable. registerCallbacks adds two
 * OnBackInvokedInput objects to that same event dispatcher, and onBackPressed dispatches through
 * it.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

public final class BackNavigationHandler {


   public final Runnable onBackPressedCallback;
   public final SynchronizedLazy lazyDispatcher$delegate;

   public BackNavigationHandler(Runnable onBackPressedCallback) {
      this.onBackPressedCallback = onBackPressedCallback;
      LambdaGroup initializer = new LambdaGroup(this, (byte)13);
      this.lazyDispatcher$delegate = new SynchronizedLazy(initializer, null, 2, null);
   }

   public final void addCallback(lj2 lifecycleOwner, aj3 dispatcherOwner) {
      ObservedLifecycle lifecycle = lifecycleOwner.getLifecycle();
      // Nothing is registered once the owner's lifecycle is destroyed.
      if (lifecycle.getCurrentState() == LifecycleState.DESTROYED) {
         lifecycle = null;
      }

      if (lifecycle != null) {
         OnBackPressedCallbackInfo callbackInfo = new OnBackPressedCallbackInfo(lifecycleOwner, dispatcherOwner);
         BackEventHandler backHandler = dispatcherOwner.createNavigationEventHandler$activity(callbackInfo);
         // The handler is added in the disabled state, and nothing in this method turns it on.
         backHandler.setEnabled(false);
         DispatcherHandlers.addHandler(this.getDispatcher().eventDispatcher, backHandler);
         HandlerLifecycleObserver observer = new HandlerLifecycleObserver(backHandler, this, lifecycle);
         lifecycle.addObserver(observer);
         dispatcherOwner.addCloseable$activity(new LifecycleCloseable(lifecycle, observer, (byte)0));
      }

   }

   public final BackEventDispatcher getDispatcher() {
      return (BackEventDispatcher)this.lazyDispatcher$delegate.getValue();
   }

   public final void onBackPressed() {
      this.getDispatcher().dispatchOnBackPressed();
   }

   public final void registerCallbacks(OnBackInvokedDispatcher onBackInvokedDispatcher) {
      // Both inputs wrap the same platform dispatcher: the one built with 0 gets 1 as its second
      // addInput argument, and the one built with 1000000 gets 0.
      this.getDispatcher().eventDispatcher.addInput(new OnBackInvokedInput(onBackInvokedDispatcher, 0), 1);
      this.getDispatcher().eventDispatcher.addInput(new OnBackInvokedInput(onBackInvokedDispatcher, 1000000), 0);
   }
}
