package unnamed

/** The wallet's pending message (ServiceProvider case 65); cleared on reload and logout. */
class MessageState {
    @Volatile
    var value: Any? = null
}
