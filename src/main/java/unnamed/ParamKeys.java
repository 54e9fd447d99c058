/*
 * Holds one shared PromotionsNotifier built from the three keys nm, r and hd.
 */
package unnamed;

public abstract class ParamKeys {
    public static final PromotionsNotifier KEYS = PromotionsNotifier.of("nm", "r", "hd");
}
