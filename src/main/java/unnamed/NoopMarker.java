/*
 * Declares a Marker type with no members or behavior of its own.
 */
package unnamed;

public final class NoopMarker implements Marker {
}
