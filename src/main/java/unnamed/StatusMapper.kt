package unnamed

/** Maps the backend's account flags to the app's AccountType. */
class StatusMapper {
    fun mapAccountType(professional: Boolean): AccountType = if (professional) AccountType.PROFESSIONAL else AccountType.CONSUMER
}
