/*
 * Adds no members to Marker; it only tags the types that implement it.
 */
package unnamed;

public interface SerializableMarker extends Marker {
}
