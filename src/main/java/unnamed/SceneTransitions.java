/*
 * Starts a transition on a view group. enterScene ignores roots already pending or not yet laid
 * out; otherwise it records the root in pendingScenes, clones the given transition or the shared
 * AutoTransition, prepares the root with prepareScene, clears its current-scene tag and registers
 * a SceneAttachListener holding the clone for both attach-state and pre-draw callbacks.
 * prepareScene looks up transitions for the root in a per-thread map that getCachedManager holds
 * weakly.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.AutoTransition;
import androidx.transition.Transition;

import com.dramenix.gameservices.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class SceneTransitions {
   public static final AutoTransition defaultTransition = new AutoTransition();
   public static final ThreadLocal managerCache = new ThreadLocal();
   /**
    * While a root is in this list, enterScene does nothing for it.
    */
   public static final ArrayList pendingScenes = new ArrayList();
   public static void enterScene(ViewGroup sceneRoot, Transition transition) {
      ArrayList pending = pendingScenes;
      if (!pending.contains(sceneRoot)) {
         if (sceneRoot.isLaidOut()) {
            pending.add(sceneRoot);
            Transition base = transition;
            if (transition == null) {
               base = defaultTransition;
            }

            // The clone, not the passed or default instance, is what gets prepared and handed to
            // the listener.
            Transition copy = base.clone();
            prepareScene(sceneRoot, copy);
            sceneRoot.setTag(R.id.transition_current_scene, (Object)null);
            SceneAttachListener listener = new SceneAttachListener();
            listener.transition = copy;
            listener.scene = sceneRoot;
            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
         }
      }
   }

   /**
    * Returns this thread's map, creating an empty one when none was cached or the weak reference
    * has been cleared.
    */
   public static MutableIndexedMap getCachedManager() {
      ThreadLocal cache = managerCache;
      Reference reference = (WeakReference)cache.get();
      MutableIndexedMap map;
      if (reference != null) {
         map = (MutableIndexedMap)reference.get();
         if (map != null) {
            return map;
         }
      }

      map = new MutableIndexedMap(0);
      cache.set(new WeakReference(map));
      return map;
   }

   public static void prepareScene(ViewGroup sceneRoot, Transition transition) {
      // Map values are lists of transitions keyed by scene root; null or an empty list means there
      // is nothing to walk.
      ArrayList running = (ArrayList)getCachedManager().get(sceneRoot);
      if (running != null && running.size() > 0) {
         Iterator iterator = running.iterator();

         while(iterator.hasNext()) {
            ((Transition)iterator.next()).B(sceneRoot);
         }
      }

      if (transition != null) {
         transition.h(sceneRoot, true);
      }

      // Without a current-scene tag the method ends here.
      if (sceneRoot.getTag(R.id.transition_current_scene) == null) {
         return;
      }

      com.appsflyer.internal.q.e();
   }
}
