/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.di

import io.primer.android.core.di.DependencyContainer

/** Registrations of the forms module (the input forms some payment methods ask for). */
class FormsContainer : DependencyContainer()
