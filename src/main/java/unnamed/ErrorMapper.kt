package unnamed

object ErrorMapper {

    // Error keys that report a reached deposit limit.
        val depositLimitKeys = setOf(
            "day_deposit_limit_reached",
            "week_deposit_limit_reached",
            "month_deposit_limit_reached",
            "dayDepositLimitReached",
            "weekDepositLimitReached",
            "monthDepositLimitReached",
            "depositLimitReached",
            "oh_state_deposit_limit_reached"
        )

        /**
         * Email errors and unknown failures become a GenericError with no message, while password
         * and fetch errors are ignored.
         */
        fun resolve(error: Error): ErrorType = when (error.error) {
            NetworkUnavailable -> GenericError(null)
            PasswordError, FetchErrorKind -> Ignored
            is UnknownFailure -> GenericError(null)
            is ServerError -> mapErrors(error.error.errorName.orEmpty(), error.error.errorCode?.toString().orEmpty(), error.error.message)
            else -> Check.noWhenBranchMatched()
        }

        /**
         * Maps the server's error keys to an [ErrorType], checked in order of precedence.
         * [tertiary] is passed on as the message.
         */
        fun mapErrors(primary: String, secondary: String, tertiary: String?): ErrorType {
            // A null tertiary is dropped, keys are trimmed, and blank keys are removed, so "
            // user_is_locked " still matches.
            val mapped = listOfNotNull(primary, secondary, tertiary)
                .map { it.trim() }
                .filter { it.isNotEmpty() }

            // The first matching branch wins, whichever position the key is in. For example,
            // primary "max_deposit_amount" with tertiary "user_is_locked" gives
            // AccountClosedError.
            return when {
                mapped.any { it == "user_is_locked" } -> AccountClosedError
                mapped.any { it == "user_is_suspended" || it == "user_is_blocked" } -> AccountLockedError
                mapped.any { it == "PayerIdAssociatedToAnotherAccount" } -> PayerIdTakenError
                mapped.any { it == "PayerIdDoesNotMatchSavedPayPalAccount" } -> DuplicatePaypalError
                // An exact "oh_state_deposit_limit_reached" stops here as DepositLimitError, so it
                // never gets a period below.
                mapped.any { it == "oh_state_deposit_limit_reached" } -> DepositLimitError
                mapped.any { it == "raw_data_manager_error" } -> RawDataError
                mapped.any { it == "max_deposit_amount" } -> MaxAmountError(tertiary)

                // Deposit limits: the period is taken from the start of the matched key.
                mapped.any { key -> depositLimitKeys.any { key.startsWith(it) } } -> {
                    // Keys are searched in primary, secondary, tertiary order, and prefix matching
                    // also accepts keys with suffixes.
                    val matchedKey = mapped.first { key -> depositLimitKeys.any { key.startsWith(it) } }
                    val period = when {
                        // ignoreCase lets camelCase keys match, so "weekDepositLimitReached" gives
                        // WEEK, while "depositLimitReached" falls through to MONTH.
                        matchedKey.startsWith("day", ignoreCase = true) -> DepositLimitPeriod.DAY
                        matchedKey.startsWith("week", ignoreCase = true) -> DepositLimitPeriod.WEEK
                        else -> DepositLimitPeriod.MONTH
                    }
                    DepositLimit(tertiary, period)
                }

                else -> {
                    // The message is dropped when it is blank or is itself one of the known keys.
                    val message = tertiary?.takeIf { it.isNotBlank() }?.takeIf { msg ->
                        val knownKeys = mapped.filter { key ->
                            key == "PayerIdAssociatedToAnotherAccount" ||
                            key == "PayerIdDoesNotMatchSavedPayPalAccount" ||
                            key == "raw_data_manager_error" ||
                            depositLimitKeys.any { key.startsWith(it) }
                        }
                        msg !in knownKeys.toSet()
                    }
                    GenericError(message)
                }
            }
        }

    /**
     * Determines whether an [Error] is worth retrying; server errors count only
     * with a status code of 500 or above.
     */
    fun isRetryable(error: Error): Boolean = when (error.error) {
        NetworkUnavailable -> true
        is ServerError -> error.error.code >= 500
        PasswordError -> false
        is UnknownFailure -> true
        FetchErrorKind -> false
        else -> Check.noWhenBranchMatched()
    }
}
