/*
 * Builds a table from TMXStatusCode ordinals to 1, 2 or 3 for TMX_OK, TMX_NotYet and
 * TMX_PartialProfile; every other code stays 0. Each entry has its own try, so a missing constant
 * leaves only that slot at 0.
 */
package unnamed;

import com.tortazo.threatmetrix.TMXStatusCode;

public abstract class TmxStatusCodeMapping {
    public static final int[] $SwitchMap$com$tortazo$threatmetrix$TMXStatusCode;

    static {
        int[] mapping = new int[TMXStatusCode.values().length];
        try {
            mapping[TMXStatusCode.TMX_OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TMXStatusCode.TMX_NotYet.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TMXStatusCode.TMX_PartialProfile.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$tortazo$threatmetrix$TMXStatusCode = mapping;
    }
}
