/*
 * Constraint controller subclass that adds only a log tag, computed once when the class loads.
 */
package unnamed;

public final class NetworkMeteredController extends ConstraintController {
    public static final String TAG;

    public NetworkMeteredController(ConstantProvider constantProvider) {
        super(constantProvider);
    }

    static {
        TAG = TagLogger.tagWithPrefix("NetworkMeteredCtrlr");
    }
}
