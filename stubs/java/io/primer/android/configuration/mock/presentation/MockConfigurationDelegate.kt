/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.configuration.mock.presentation

import io.primer.android.configuration.mock.domain.MockConfigurationInteractor

class MockConfigurationDelegate(val interactor: MockConfigurationInteractor)
