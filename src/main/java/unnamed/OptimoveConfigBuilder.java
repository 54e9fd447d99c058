/*
 * Collects the two credentials and optional mode settings, then build() checks that at least one
 * credential is usable before creating the configuration.
 */
package unnamed;

/** Builds the marketing SDK's configuration from its two credential strings, passed on as given. */
public final class OptimoveConfigBuilder {
    public final String optimoveCredentials;
    public final String optimobileCredentials;
    public int modeFlag;
    public ConfigMode configMode = ConfigMode.EXPLICIT;

    public OptimoveConfigBuilder(String optimoveCredentials, String optimobileCredentials) {
        this.optimoveCredentials = optimoveCredentials;
        this.optimobileCredentials = optimobileCredentials;
    }

    public OptimoveConfig build() {
        // A null or empty credential counts as missing; build throws only when both are missing,
        // so one is enough.
        if ((optimoveCredentials == null || optimoveCredentials.isEmpty())
                && (optimobileCredentials == null || optimobileCredentials.isEmpty())) {
            throw new IllegalArgumentException("Optimove credentials are missing");
        }
        return new OptimoveConfig(optimoveCredentials, optimobileCredentials, modeFlag, configMode);
    }
}
