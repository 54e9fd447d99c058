/*
 * Holds no state: both constructors do nothing, and the int argument is discarded.
 */
package unnamed;

public class PlainHolder {
   public PlainHolder() {
   }

   public PlainHolder(int value) {
   }
}
