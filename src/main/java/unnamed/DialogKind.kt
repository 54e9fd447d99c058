package unnamed

/** Which case CodeVerificationDialog shows (its "dialog_kind" argument). */
enum class DialogKind {
    SIGN_IN_INVALID,
    SIGN_UP_WARNING,
    SIGN_UP_INVALID,
    ACCOUNT_LOCKED,
}
