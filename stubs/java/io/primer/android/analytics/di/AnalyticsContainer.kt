/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.analytics.di

import io.primer.android.core.di.DependencyContainer

/** Registrations of the analytics module. */
class AnalyticsContainer : DependencyContainer()
