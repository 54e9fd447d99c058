package unnamed

/** Receives the index of a picked list entry (CallbackDispatcher3 kind 23 hands it on). */
fun interface SelectionHandler {
    fun onSelect(index: Int): Any?
}
