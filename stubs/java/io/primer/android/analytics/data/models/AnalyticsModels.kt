/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.analytics.data.models

enum class AnalyticsAction { CLICK }

enum class ObjectType { BUTTON }

enum class Place { PRIMER_TEST_PAYMENT_METHOD_DECISION_SCREEN }

enum class ObjectId { BACK }
