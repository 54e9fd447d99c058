package unnamed;

/**
 * Hilt's Provider as the hand-written components use it: ServiceProvider (the singleton
 * component's switching provider), ProviderWrapper (the scoping wrapper) and the component fields
 * that the callers read with get().
 */
public interface InstanceProvider {
    Object get();
}
