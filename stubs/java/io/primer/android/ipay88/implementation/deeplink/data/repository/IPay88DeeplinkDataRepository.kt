/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.ipay88.implementation.deeplink.data.repository

import io.primer.android.core.utils.BaseDataProvider

/** The iPay88 return deep link, built from the application id the provider gives. */
class IPay88DeeplinkDataRepository(val applicationIdProvider: BaseDataProvider<String>)
