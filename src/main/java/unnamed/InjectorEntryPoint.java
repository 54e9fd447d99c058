package unnamed;

/**
 * Hilt's FragmentComponentBuilderEntryPoint: the activity component (SettingsFactory) implements
 * it, and ComponentManager reaches a fragment host's activity component through it.
 */
public interface InjectorEntryPoint {
}
