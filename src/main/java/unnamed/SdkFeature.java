package unnamed;

/** The parts of the marketing SDK a configuration switches on. */
public enum SdkFeature {
    OPTIMOVE,
    OPTIMOBILE
}
