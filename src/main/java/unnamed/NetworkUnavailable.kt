package unnamed

/** The request never reached the backend (an IOException on the way). */
object NetworkUnavailable : ErrorCode {
    override fun toString(): String = "NetworkUnavailable"
}
