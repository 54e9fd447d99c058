package unnamed;

/**
 * The logger module of the singleton component: supplies the application's AppLogger (case 2 of
 * ServiceProvider) from the debug logger binding (case 3).
 */
public final class ModuleProvider {
    private final InstanceProvider debugLogger;

    public ModuleProvider(InstanceProvider debugLogger) {
        this.debugLogger = debugLogger;
    }

    public Object get() {
        return debugLogger.get();
    }
}
