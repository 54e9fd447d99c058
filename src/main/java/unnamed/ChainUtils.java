package unnamed;

import java.util.Iterator;

public abstract class ChainUtils {
    /**
     * Returns true if any component in the chain collected from componentBase has an entry id
     * equal to i, and false otherwise.
     */
    public static final boolean containsEntryId(int i, ComponentBase componentBase) {
        int i2 = ComponentBase.DEFAULT_FLAGS;
        Iterator it = ChainHelper.collectChain(componentBase, new TaskDispatcher((byte) 17)).iterator();
        while (it.hasNext()) {
            if (((ComponentBase) it.next()).entry.id == i) {
                return true;
            }
        }
        return false;
    }
}
