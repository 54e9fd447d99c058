package unnamed;

/**
 * Marks a hand-written Hilt component (Hilt's GeneratedComponent): the singleton, retained,
 * activity, fragment and view-model components.
 */
public interface ComponentMarker extends dagger.hilt.internal.GeneratedComponent {
}
