package unnamed

/** A list item that carries a stable id, used to find the same item again in a new list. */
interface Identifiable {
    val id: String
}
