package unnamed

/** Which responsible-gaming limit an operation is about; the ordinal picks the deposit (0) or spend (1) fields. */
enum class SignupParams {
    Deposit,
    Loss,
}
