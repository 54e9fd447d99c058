package unnamed

/**
 * A live activity delegate that re-applies the night mode (AppCompatDelegateImpl.applyDayNight).
 */
interface ListenerRecord {
    fun update(allowRecreation: Boolean, isLocalNightModeChange: Boolean): Boolean
}
