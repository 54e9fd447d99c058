package unnamed

/** Which limit the edit sheet changes: the deposit limit or the spend (withdrawal) limit. */
enum class LimitKind {
    DEPOSIT,
    WITHDRAWAL,
}
