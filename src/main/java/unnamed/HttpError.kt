package unnamed

/** An HTTP error answer under the name the merged suspend blocks use. */
typealias HttpError = ServerError

/** What an HTTP error status means to a caller deciding on a retry. */
enum class HttpErrorKind { UNAUTHORIZED, FORBIDDEN, CLIENT, SERVER }

/** The kind of [ServerError.code]: 401, 403, other 4xx, 5xx; null for any other status. */
val ServerError.kind: HttpErrorKind?
    get() = when (code) {
        401 -> HttpErrorKind.UNAUTHORIZED
        403 -> HttpErrorKind.FORBIDDEN
        in 400..499 -> HttpErrorKind.CLIENT
        in 500..599 -> HttpErrorKind.SERVER
        else -> null
    }

/** The when-mapping R8 left for [HttpErrorKind] (by ordinal): 1 and 2 are the session kinds. */
object CheckWhenMappings {
    @JvmField
    val kindSwitchMap: IntArray = IntArray(HttpErrorKind.values().size).also {
        it[HttpErrorKind.UNAUTHORIZED.ordinal] = 1
        it[HttpErrorKind.FORBIDDEN.ordinal] = 2
        it[HttpErrorKind.CLIENT.ordinal] = 3
        it[HttpErrorKind.SERVER.ordinal] = 4
    }
}
