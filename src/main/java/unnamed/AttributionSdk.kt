package unnamed

/** The start-up sequence's name for the attribution SDK wrapper. */
typealias AttributionSdk = SdkWrapper
