package unnamed;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * An owner of a hand-written Hilt component (the application, the main activity, the fragments
 * that inline Hilt's generated base). It is Hilt's own GeneratedComponentManager, so that
 * dagger.hilt.EntryPoints finds the component of such an owner.
 */
public interface GeneratedComponentHolder extends GeneratedComponentManager<Object> {
}
