/*
 * A TextWatcher that reports only the finished text of an edit. Its two earlier callbacks do
 * nothing, and afterTextChanged checks the fragment's ignoreTextChanges flag at the moment each
 * edit lands.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.dramenix.gameservices.feature.onboarding.ui.fragments.SignupFragment

/** Hands a sign-up field's text to [onChanged] unless the fragment is writing it itself. */
class InputTextWatcher(
    private val fragment: SignupFragment,
    @Suppress("UNUSED_PARAMETER") editText: EditText,
    private val onChanged: (String) -> Unit,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is passed on as an empty string, so the callback always receives a
        // non-null value.
        if (!fragment.ignoreTextChanges) onChanged(s?.toString().orEmpty())
    }
}
