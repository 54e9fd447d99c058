/*
 * An immutable user record in which only zipCode may be null; the data class provides value
 * equality and copy.
 */
package unnamed

data class UserEntity(
    val id: Long,
    val customerId: Int,
    val customerStatusId: Int,
    val email: String,
    val phoneNumber: String,
    val firstName: String,
    val lastName: String,
    val birthday: String,
    val zipCode: String?,
    val serialId: Int,
    val segmentId: Int
)
