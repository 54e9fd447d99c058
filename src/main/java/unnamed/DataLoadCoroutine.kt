/*
 * Runs one of six data-store operations, chosen by the variant byte. Variants 0 and 1 edit the
 * store through ClampUtils.edit with handlers that differ only in their last argument. Variants 2
 * to 4 read a single key from the first data value, and any other byte reads a Boolean flag.
 */
package unnamed

class DataLoadCoroutine(
    val source: DataSource2,
    val variant: Byte,
) {
    suspend fun run(): Any? {
        return when (variant.toInt()) {
            0 -> {
                val src = source
                val actionFlow = src.dataStore
                val categoryHandler = SuspendLambdaCases(2, null, 2)
                ClampUtils.edit(actionFlow, categoryHandler)
            }
            1 -> {
                val src = source
                val actionFlow = src.dataStore
                val categoryHandler = SuspendLambdaCases(2, null, 3)
                ClampUtils.edit(actionFlow, categoryHandler)
            }
            2 -> {
                val src = source
                val state = src.dataStore.getData()
                // Throws ClassCastException if the first value is not a StateAccessor; every read
                // branch below repeats the same cast.
                val mapper = ChallengeStatusMapper.first(state) as StateAccessor
                mapper.get(DataSource2.firstValueKey)
            }
            3 -> {
                val src = source
                val state = src.dataStore.getData()
                val mapper = ChallengeStatusMapper.first(state) as StateAccessor
                mapper.get(DataSource2.secondValueKey)
            }
            4 -> {
                val src = source
                val state = src.dataStore.getData()
                val mapper = ChallengeStatusMapper.first(state) as StateAccessor
                mapper.get(DataSource2.thirdValueKey)
            }
            else -> {
                val src = source
                val state = src.dataStore.getData()
                val mapper = ChallengeStatusMapper.first(state) as StateAccessor
                (mapper.get(DataSource2.flagKey) as Boolean?) ?: false
            }
        }
    }
}
