/*
 * Callback interface whose one method takes an lj2 source and an xi2 value.
 */
package unnamed;

public interface LifecycleEventObserver extends LifecycleEventSource {

   void onBackEvent(lj2 source, xi2 backEvent);

}
