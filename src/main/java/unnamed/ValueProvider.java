/*
 * A single-method interface whose provideValue supplies a kotlin.time.TimeMark.
 */
package unnamed;

public interface ValueProvider {
    kotlin.time.TimeMark provideValue();
}
