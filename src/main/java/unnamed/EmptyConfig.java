/*
 * Carries no state; both constructors do nothing and ignore their argument.
 */
package unnamed;

public class EmptyConfig {
    public EmptyConfig() {
    }

    public EmptyConfig(int i) {
    }


}
