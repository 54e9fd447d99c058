package unnamed

/** The analytics backends the app reports to. */
enum class AnalyticsProvider {
    FIREBASE,
    APPSFLYER,
    OPTIMOVE,
}
