package unnamed;

/**
 * One of Dagger's LazyClassKeyProvider holders for the view-model key map that
 * SettingsFactory.buildFlagMap() fills: reading INIT_MARKER only initializes the class.
 */
public final class ScreenKeyModule {
    public static int INIT_MARKER;

    private ScreenKeyModule() {
    }
}
