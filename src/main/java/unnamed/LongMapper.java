/*
 * A single-method function that maps one long value to another.
 */
package unnamed;

public interface LongMapper {
    long mapLong(long value);
}
