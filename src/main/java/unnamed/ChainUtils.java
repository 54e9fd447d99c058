/*
 * Reports whether a navigation destination or any destination in its parent hierarchy has the
 * given id, stopping at the first match and returning false when none matches.
 */
package unnamed;

import androidx.navigation.NavDestination;

import java.util.Iterator;

public abstract class ChainUtils {
    public static final boolean containsEntryId(int i, NavDestination componentBase) {
        NavDestination.Companion companion = NavDestination.Companion;
        Iterator it = companion.getHierarchy(componentBase).iterator();
        while (it.hasNext()) {
            if (((NavDestination) it.next()).getId() == i) {
                return true;
            }
        }
        return false;
    }
}
