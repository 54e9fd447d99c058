/*
 * Declares an object that exposes a string key.
 */
package unnamed;

public interface Keyed {

    public String getKey();

}
