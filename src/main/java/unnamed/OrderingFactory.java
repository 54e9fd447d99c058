/*
 * Maps an int's sign to a ComparisonState: negative gives less, positive gives greater, zero gives
 * equal.
 */
package unnamed;

public final class OrderingFactory extends ComparisonState {
    public static ComparisonState ofSign(int i) {
        if (i < 0) {
            return ComparisonState.less;
        } else if (i > 0) {
            return ComparisonState.greater;
        } else {
            return ComparisonState.equal;
        }
    }
}
