/*
 * Single-method contract for objects that can report themselves as a kotlin.time.Instant.
 */
package unnamed;

public interface InstantProvider {
   kotlin.time.Instant toInstant();
}
