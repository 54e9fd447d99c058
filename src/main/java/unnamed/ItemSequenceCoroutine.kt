package unnamed

class ItemSequenceCoroutine(
    val initialItems: Array<ItemKind>,
    val initialTarget: ItemHandler,
    val initialScope: ItemScope,
) {
    /**
     * Hands each item's position to the handler method that matches its kind.
     * Ignored items are skipped but still count towards the position.
     */
    suspend fun invokeSuspend() {
        // Positions start at zero and match the array index; for example, [Ignore, First] calls
        // handleFirst with 1.
        var index = 0
        for (item in initialItems) {
            when (item) {
                ItemKind.First -> initialTarget.handleFirst(initialScope, index)
                ItemKind.Second -> initialTarget.handleSecond(initialScope, index)
                ItemKind.Ignore -> {}
            }
            index++
        }
    }
}
