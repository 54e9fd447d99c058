/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.analytics.data.models

/** What every analytics event carries about the checkout session. */
data class AnalyticsData(
    val checkoutSessionId: String?,
    val sdkIntegrationType: String?,
    val paymentHandling: String?,
    val customerId: String?,
    val orderId: String?,
    val primerAccountId: String?,
)

/** The app's id (when the SDK runs inside another SDK) and the session's analytics data. */
data class AnalyticsProviderData(val parentApplicationId: String, val analyticsData: AnalyticsData?)
