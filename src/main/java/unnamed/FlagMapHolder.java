package unnamed;

import java.util.Map;

/**
 * Dagger's LazyClassKeyMap over the view-model key map: the keys are the names of the view-model
 * classes that the view-model component builds.
 */
public final class FlagMapHolder {
    public final Map<String, Object> delegate;

    public FlagMapHolder(Map<String, Object> delegate) {
        this.delegate = delegate;
    }

    public boolean containsKey(Class<?> key) {
        return delegate.containsKey(key.getName());
    }

    public int size() {
        return delegate.size();
    }
}
