package unnamed

import kotlin.coroutines.Continuation

/** A listener the merged block SuspendWork 7 keeps registered while its producer runs. */
interface RegistryListener {
    fun onChanged(value: Any?)
}

/** The producing side of a callback flow: what a registered listener hands on. */
fun interface FlowProducer {
    fun offer(value: Any?)
}

/** A [RegistryListener] handing every change to its [producer]. */
class ProducerListener(
    private val producer: FlowProducer,
    @Suppress("unused") private val kind: Int,
) : RegistryListener {
    override fun onChanged(value: Any?) {
        producer.offer(value)
    }
}

/** A registry that holds listeners. */
interface ListenerHost {
    fun addListener(listener: RegistryListener)

    fun removeListener(listener: RegistryListener)
}

/** Registers (8) or unregisters (9) [listener] on [registry] (run on the main dispatcher). */
class ListenerTask(
    private val registry: Any,
    private val listener: RegistryListener,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : ScopeTask() {
    override suspend fun run(): Any? {
        val host = registry as ListenerHost
        when (kind) {
            8 -> host.addListener(listener)
            9 -> host.removeListener(listener)
            else -> throw IllegalArgumentException("ListenerTask kind $kind")
        }
        return Unit
    }
}
