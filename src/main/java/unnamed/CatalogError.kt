package unnamed

/**
 * An error the backend reported in a 200 body (promo/mobile): the HTTP code, its description, the
 * error key and the business code, as a ServerError.
 */
fun CatalogError(code: Int, message: String? = null, key: String? = null, businessCode: Int? = null): ErrorCode =
    ServerError(code, message, businessCode, key)

/** No signed-in customer to name in the request. */
object NoProfileError : ErrorCode
