/*
 * Holds the SDK configuration and works out, once at construction, which of the two features are
 * on from whether each credential is non-null and non-empty; callers then ask featureSet or
 * isOptimoveEnabled rather than checking the strings again.
 */
package unnamed;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The marketing SDK's configuration as OptimoveConfigBuilder built it. The two credential strings
 * are kept as they were given; a feature is on when its credential is present.
 */
public final class OptimoveConfig {
    public final String optimoveCredentials;
    public final String optimobileCredentials;
    public final int modeFlag;
    public final ConfigMode configMode;
    public final FeatureSet featureSet;

    public OptimoveConfig(String optimoveCredentials, String optimobileCredentials, int modeFlag, ConfigMode configMode) {
        this.optimoveCredentials = optimoveCredentials;
        this.optimobileCredentials = optimobileCredentials;
        this.modeFlag = modeFlag;
        this.configMode = configMode;
        // Starts empty, so with both credentials null or empty no feature is on; the builder
        // throws on that case before it gets here.
        EnumSet<SdkFeature> features = EnumSet.noneOf(SdkFeature.class);
        if (optimoveCredentials != null && !optimoveCredentials.isEmpty()) {
            features.add(SdkFeature.OPTIMOVE);
        }
        if (optimobileCredentials != null && !optimobileCredentials.isEmpty()) {
            features.add(SdkFeature.OPTIMOBILE);
        }
        // Wrapped read-only, so callers cannot change which features are on after construction.
        this.featureSet = new FeatureSet(Collections.unmodifiableSet(features));
    }

    public boolean isOptimoveEnabled() {
        return featureSet.features.contains(SdkFeature.OPTIMOVE);
    }

    public static final class FeatureSet {
        public final Set<SdkFeature> features;

        public FeatureSet(Set<SdkFeature> features) {
            this.features = features;
        }
    }
}
