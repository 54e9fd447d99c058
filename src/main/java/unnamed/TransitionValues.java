/*
 * Records named property values captured for one view, along with a list of transitions. Equality
 * and hashing use the view's identity plus the values map and ignore the transitions list.
 * toString builds a multi-line dump: a header with the hash in hex, the view, then one indented
 * entry per stored value.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public final HashMap values;
    public final ArrayList transitions;
    public final View view;

    public TransitionValues(final View view) {
        this.values = new HashMap();
        this.transitions = new ArrayList();
        this.view = view;
    }

    @Override
    public boolean equals(final Object o) {
        boolean b = false;
        if (o instanceof TransitionValues) {
            final TransitionValues transitionValues = (TransitionValues) o;
            // Views are compared by reference, so records for two distinct but equal views are
            // never equal.
            if (this.view == transitionValues.view) {
                if (this.values.equals(transitionValues.values)) {
                    b = true;
                }
            }
        }
        return b;
    }

    @Override
    public int hashCode() {
        // Uses the same two parts as equals, so equal records always produce equal hashes.
        return this.view.hashCode() * 31 + this.values.hashCode();
    }

    @Override
    public String toString() {
        String s = IdBuilder.builderOf("TransitionValues@" + Integer.toHexString(this.hashCode()) + ":\n", "    view = ")
                .append(this.view).append("\n").toString().concat("    values:");
        // Entries are appended in the map's iteration order, which HashMap does not fix.
        for (final String s2 : (Set<String>) this.values.keySet()) {
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(s);
            sb2.append("    ");
            sb2.append(s2);
            sb2.append(": ");
            sb2.append(this.values.get(s2));
            sb2.append("\n");
            s = sb2.toString();
        }
        return s;
    }
}
