/*
 * Immutable snapshot of a support-contact form: its text, sending and visibility flags, optional
 * status and user.
 */
package unnamed

data class ContactSupportUiState(
    val subject: String,
    val message: String,
    val isSending: Boolean,
    val showForm: Boolean,
    val status: ContactSupportStatus?,
    val chatEnabled: Boolean,
    val user: ProfileInfo?,
) {
    /**
     * Computed once at construction, so a subject or message of only whitespace counts as empty.
     */
    val isValid: Boolean = subject.trim().isNotEmpty() && message.trim().isNotEmpty()
}
