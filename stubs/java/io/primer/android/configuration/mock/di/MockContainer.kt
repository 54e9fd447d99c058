/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.configuration.mock.di

import io.primer.android.core.di.DependencyContainer

/** Registrations of the mocked-flow module (sessions that finish without a real payment). */
class MockContainer : DependencyContainer()
