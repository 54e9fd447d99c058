package unnamed

import io.primer.android.domain.error.models.PrimerError

/** What a card tokenization ended with. */
sealed interface TokenResult

data class TokenSuccess(val token: String) : TokenResult

data class TokenError(val error: TokenizationError) : TokenResult

object TokenTimeout : TokenResult

/** Why a tokenization failed; errorId is the SDK's error id when it gave one. */
open class TokenizationError(val message: String?, val errorId: String? = null)

class UnknownTokenError : TokenizationError(null)

/** A failure reported with only a message; no message is an unknown error. */
fun mapTokenizationErrorMessage(message: String?): TokenResult =
    TokenError(if (message.isNullOrBlank()) UnknownTokenError() else TokenizationError(message))

fun mapPrimerErrorTokenError(error: PrimerError): TokenizationError = TokenizationError(error.description, error.errorId)
