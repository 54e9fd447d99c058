/*
 * Final subclass that passes a base config and its options to ConfigBase unchanged.
 */
package unnamed;

public final class ConfigWrapper extends ConfigBase {
    public ConfigWrapper(BaseConfig base, ConfigOptions options) {
        super(base, options);
    }
}
