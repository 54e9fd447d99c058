/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.configuration.mock.domain

import io.primer.android.configuration.mock.domain.repository.MockConfigurationRepository

class MockConfigurationInteractor(val repository: MockConfigurationRepository)

class FinaliseMockedFlowInteractor(val repository: MockConfigurationRepository)
