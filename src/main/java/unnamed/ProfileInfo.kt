package unnamed

/** The signed-in customer as the wallet calls need it (from the stored user). */
data class ProfileInfo(
    val serialId: Int,
    val segmentId: Int,
    val customerStatusId: Int,
    val email: String,
    val phoneNumber: String,
    val firstName: String,
    val lastName: String,
    val birthday: String,
    val zipCode: String?,
    val customerId: Int,
) {
    /** A stored customer without an id can't be named in a wallet call. */
    fun isValid(): Boolean = customerId > 0
}
