/*
 * Hands out an ObserverAdapter for each observer and result pair. The class holds no state, so all
 * instances compare equal and share one hash code.
 */
package unnamed;

public final class CallAdapterFactory implements AdapterFactory {
    @Override // unnamed.AdapterFactory
    public final Adapter create(AnimatableImageObserver animatableImageObserver, DrawableResultBase drawableResultBase) {
        return new ObserverAdapter(animatableImageObserver, drawableResultBase);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof CallAdapterFactory;
    }

    @Override
    public final int hashCode() {
        return CallAdapterFactory.class.hashCode();
    }
}
