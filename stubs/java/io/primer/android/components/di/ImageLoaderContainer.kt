/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.components.di

import io.primer.android.core.di.DependencyContainer

/** Registrations of the image-loading module (its cache, client and loader). */
class ImageLoaderContainer : DependencyContainer()
