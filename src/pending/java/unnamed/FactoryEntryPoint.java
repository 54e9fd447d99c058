package unnamed;

/**
 * Hilt's DefaultViewModelFactories entry point: the activity component (SettingsFactory) and the
 * fragment component implement it, and ViewModelFactoryProvider gets the view-model factory of an
 * activity or fragment through it.
 */
public interface FactoryEntryPoint {
    InternalFactoryFactory buildFlagMap();
}
