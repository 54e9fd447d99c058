/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.banks.di

import io.primer.android.core.di.DependencyContainer

/** Registrations of the issuing-bank module (bank lists for bank-redirect payment methods). */
class RpcContainer : DependencyContainer()
