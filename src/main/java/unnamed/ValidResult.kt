package unnamed

/** Every sign-up field passed its check. */
enum class ValidResult { VALID }
