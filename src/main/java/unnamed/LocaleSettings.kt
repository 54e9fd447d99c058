package unnamed

/** The jurisdiction the app currently serves: state and country ids and codes (-100 / "US" = default). */
class LocaleSettings {
    @JvmField var stateId: Int = -100
    @JvmField var countryId: Int = -100
    @JvmField var countryCode: String = "US"
    @JvmField var stateCode: String? = null
}
