/*
 * Exposes the coroutine suspended marker as SUSPENDED, after touching ResultFactory's companion
 * during class initialization.
 */
package unnamed;

public abstract class SuspendMarkers {
    public static final CoroutineSingletons SUSPENDED;

    static {
        ResultCompanion resultCompanion = ResultFactory.COMPANION;
        SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
