package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.button.MaterialButton

/**
 * A view binding of eight slots, [root] and seven views, shared by several screens; each screen
 * reads the slots under its own names.
 * - card setup: cancelButton, cardCvv, expiration, cardName, cardNumber, cardZip, confirmButton
 * - contact support: buttonContainer, chatFab, contactForm, statusViews, descriptionSection,
 *   scrollView, sendMessageButton
 * - rewards redeem: content, empty, list, listShimmer, points, pointsShimmer, swipeRefresh
 */
class ViewBindingHolder(
    val root: View,
    private val slot1: Any?,
    private val slot2: Any?,
    private val slot3: Any?,
    private val slot4: Any?,
    private val slot5: Any?,
    private val slot6: Any?,
    private val slot7: Any?,
) {
    // Card setup form.
    val cancelButton: MaterialButton get() = slot1 as MaterialButton
    val cardCvv: AppCompatEditText get() = slot2 as AppCompatEditText
    val expiration: AppCompatEditText get() = slot3 as AppCompatEditText
    val cardName: AppCompatEditText get() = slot4 as AppCompatEditText
    val cardNumber: AppCompatEditText get() = slot5 as AppCompatEditText
    val cardZip: AppCompatEditText get() = slot6 as AppCompatEditText
    val confirmButton: MaterialButton get() = slot7 as MaterialButton
    val cardNumberInput: AppCompatEditText get() = cardNumber
    val cvcInput: AppCompatEditText get() = cardCvv
    val cvvInput: AppCompatEditText get() = cardCvv
    val expiryInput: AppCompatEditText get() = expiration
    val expiryMonthInput: AppCompatEditText get() = expiration
    val expiryYearInput: AppCompatEditText get() = expiration
    val nameInput: AppCompatEditText get() = cardName
    val cardholderNameInput: AppCompatEditText get() = cardName
    val postalCodeInput: AppCompatEditText get() = cardZip
    val submitButton: MaterialButton get() = confirmButton

    // Contact support screen.
    val buttonContainer: Any? get() = slot1
    val chatFab: Any? get() = slot2
    val contactForm: Any? get() = slot3
    val statusViews: Any? get() = slot4
    val descriptionSection: Any? get() = slot5
    val scrollView: Any? get() = slot6
    val sendMessageButton: Any? get() = slot7

    // Rewards redeem screen.
    val content: Any? get() = slot1
    val empty: Any? get() = slot2
    val list: Any? get() = slot3
    val listShimmer: Any? get() = slot4
    val points: Any? get() = slot5
    val pointsShimmer: Any? get() = slot6
    val swipeRefresh: Any? get() = slot7
}
