package unnamed

/** One-off outcomes of the phone entry screen. */
sealed interface PhoneEntryEvent {
    /** A code was sent: on to its verification. */
    data class NavigateToOtp(
        val referenceId: String,
        val phoneE164: String,
        val formattedPhone: String,
        val customerExists: Boolean,
    ) : PhoneEntryEvent

    /** The backend refused to send a code; [message] is what it said (null: none). */
    data class ShowMessage(val message: Any?) : PhoneEntryEvent

    object FocusPhoneInput : PhoneEntryEvent
}
