/*
 * A single-argument callback whose behavior is picked by kind, with its three captured objects
 * cast differently per case. Kind 0 treats them as a fragment, a config container and a holder,
 * and attaches a lifecycle watcher to the fragment's view lifecycle when the argument is non-null.
 * Any other kind treats them as a native UI manager, a context and a session intent, and starts
 * the native UI flow through the manager's delegate. Both cases return Unit.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.primer.android.PrimerSessionIntent;
import io.primer.android.components.DefaultNativeUiManagerHeadlessManagerDelegate;
import io.primer.android.components.domain.core.models.PrimerPaymentMethodManagerCategory;
import io.primer.android.components.manager.nativeUi.PrimerHeadlessUniversalCheckoutNativeUiManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckoutCallbackFunction implements Function1 {
   public final byte kind;
   public final Object receiver;
   public final Object first;
   public final Object second;
   /**
    * The three objects must match the types the chosen kind casts them to, or invoke throws
    * ClassCastException.
    */
   public CheckoutCallbackFunction(Object receiver, Object first, Object second, byte kind) {
      this.kind = kind;
      this.receiver = receiver;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object value) {
      byte kind = this.kind;
      Object second = this.second;
      Object first = this.first;
      Object receiver = this.receiver;
      switch (kind) {
         case 0: {
            Fragment fragment = (Fragment)receiver;
            ConfigContainer container = (ConfigContainer)first;
            ConfigHolder holder = (ConfigHolder)second;
            // A null argument means there is nothing to observe, so no watcher is added.
            if ((LifecycleHost)value != null) {
               LifecycleTracker lifecycle = fragment.getViewLifecycleOwner().getLifecycle();
               // Only attach the watcher once the view lifecycle has reached CREATED.
               if (lifecycle.currentStage().compareTo(LifecycleStage.CREATED) >= 0) {
                  // The watcher is made by applying container.observerFactory to holder.
                  lifecycle.addWatcher((LifecycleWatcher)container.observerFactory.invoke(holder));
               }
            }
            return Unit.INSTANCE;
         }
         default: {
            PrimerHeadlessUniversalCheckoutNativeUiManager manager = (PrimerHeadlessUniversalCheckoutNativeUiManager)receiver;
            Context context = (Context)first;
            PrimerSessionIntent intent = (PrimerSessionIntent)second;
            // Starts the flow only when the delivered Error is null; with an error the callback
            // just returns Unit.
            if ((Error)value == null) {
               ((DefaultNativeUiManagerHeadlessManagerDelegate)manager.e.getValue()).a(context, manager.d, intent, PrimerPaymentMethodManagerCategory.NATIVE_UI, new CompletionCallback((byte)11));
            }
            return Unit.INSTANCE;
         }
      }
   }
}
