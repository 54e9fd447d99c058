/*
 * Abstract base for session operations built from an intent id and a session intent; the mask
 * constructor passes the same two values and does not use mask.
 */
package unnamed;

import io.primer.android.PrimerSessionIntent;

public abstract class PrimerSessionOperation extends SessionNavigationParams {
   public PrimerSessionOperation(String intentId, PrimerSessionIntent intent) {
      super(intentId, intent);
   }

   public PrimerSessionOperation(String intentId, PrimerSessionIntent intent, int mask) {
      super(intentId, intent);
   }
}
