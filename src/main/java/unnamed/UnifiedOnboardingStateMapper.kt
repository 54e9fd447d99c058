package unnamed

import androidx.lifecycle.ViewModel

/** The base the edit-limit view model extends: a plain androidx ViewModel. */
open class UnifiedOnboardingStateMapper : ViewModel()
