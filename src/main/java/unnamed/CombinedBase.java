/*
 * Abstract base combining ObserverContract and ResultSource, with no members of its own.
 */
package unnamed;

public abstract class CombinedBase implements ObserverContract, ResultSource {
}
