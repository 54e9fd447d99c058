package unnamed

/** The live location check's state lookup (ServiceProvider case 100). */
class LiveCheckService(
    val itemRepository: ItemRepository,
    val accountTypeStore: AccountTypeStore,
    val timeUtilsHolder: TimeUtilsHolder,
)
