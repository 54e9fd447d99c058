/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.phoneMetadata.di

import io.primer.android.core.di.DependencyContainer

/** Registrations of the phone-metadata module. */
class PhoneMetadataContainer : DependencyContainer()
