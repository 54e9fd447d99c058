package unnamed;

import java.util.Objects;

/**
 * Dagger's DoubleCheck: wraps a provider so that its value is built once and shared. The component
 * wraps its scoped bindings in it, and a binding that wants a lazy handle (case 46 of
 * ServiceProvider) reuses an existing wrapper instead of wrapping it again.
 */
public final class ProviderWrapper implements InstanceProvider {
    private static final Object UNINITIALIZED = new Object();

    private volatile InstanceProvider provider;
    private volatile Object instance = UNINITIALIZED;

    public ProviderWrapper(InstanceProvider provider) {
        this.provider = Objects.requireNonNull(provider);
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    // A binding that reads itself while being built would see a second instance.
                    if (instance != UNINITIALIZED && instance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + instance + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    instance = result;
                    // The provider is dropped once its value is kept.
                    provider = null;
                }
            }
        }
        return result;
    }
}
