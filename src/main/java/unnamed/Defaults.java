/*
 * Exposes DefaultValues.DEFAULT through a single static field.
 */
package unnamed;

public abstract class Defaults {

    public static final DefaultValues DEFAULTS = DefaultValues.DEFAULT;
}
