package unnamed

import kotlinx.coroutines.CoroutineScope

/** Removes the stored customer inside a write transaction. */
internal fun GetProfileManagerCase.clearCustomerBlock(): suspend CoroutineScope.() -> Unit = {
    ot5.W(manager.database, false, true, CustomerQuery(18))
}

/** Reads the stored customer and maps it to profile info, or null when none is stored. */
internal fun GetProfileManagerCase.loadProfileBlock(): suspend CoroutineScope.() -> ProfileInfo? = {
    val entity: CustomerEntity? = ot5.W(manager.database, true, false, CustomerQuery(17))
    entity?.let {
        // A missing stored customer yields null rather than an empty profile. Note that serialId
        // and customerId are filled crosswise from the entity.
        ProfileInfo(
            serialId = it.customerId,
            segmentId = it.segmentId,
            customerStatusId = it.customerStatusId,
            email = it.email,
            phoneNumber = it.phoneNumber,
            firstName = it.firstName,
            lastName = it.lastName,
            birthday = it.birthday,
            zipCode = it.zipCode,
            customerId = it.serialId,
        )
    }
}
