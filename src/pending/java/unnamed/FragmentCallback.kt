package unnamed

import androidx.lifecycle.SavedStateHandle
import com.dramenix.gameservices.feature.onboarding.ui.fragments.SignupFragment
import java.util.TimeZone

/**
 * Callbacks of the sign-up screen, by kind: 13 the states picker's answer (read from [value], the
 * back-stack entry's SavedStateHandle, when its event flag is set); 14 the date picker's selection
 * (read in [value], a TimeZone).
 */
class FragmentCallback(
    private val value: Any,
    private val fragment: SignupFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            13 -> {
                if (arg != true) return
                val handle = value as SavedStateHandle
                fragment.viewModel.onStateSelected(
                    handle.get<Int>("states_picker_country_id") ?: -1,
                    handle.get<String>("states_picker_state_name").orEmpty(),
                    handle.get<String>("states_picker_state_abbreviation").orEmpty(),
                    handle.get<Boolean>("states_picker_load_failed") ?: false,
                )
                // Consumed once: a later observer start must not apply it again.
                handle["states_picker_event"] = false
            }
            14 -> fragment.viewModel.onBirthDateSelected(arg as Long, value as TimeZone)
        }
    }
}
