/*
 * Exception subclass that forwards its int and cause unchanged to mq0.
 */
package unnamed;

public final class CodedException2 extends mq0 {
    public CodedException2(int i, Exception exc) {
        super(i, exc);
    }
}
