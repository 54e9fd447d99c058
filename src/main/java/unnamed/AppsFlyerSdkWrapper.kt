package unnamed

/** The main screen's name for the attribution SDK wrapper. */
typealias AppsFlyerSdkWrapper = SdkWrapper
