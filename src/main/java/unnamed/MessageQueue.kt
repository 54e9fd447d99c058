package unnamed

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.channels.ClosedReceiveChannelException

/**
 * The serial worker SuspendWork 21 drains: [queue] holds the submitted blocks, [handler] runs
 * each, [counter] counts the blocks not yet handled (the drain stops at zero) and [scope] is the
 * worker's scope.
 */
class QueueDrainer(
    val scope: Any,
    val handler: Any,
    val queue: Any,
    val counter: DrainCounter,
)

/** The number of submitted blocks not yet handled (an AtomicInteger). */
class DrainCounter(val remaining: Any = AtomicInteger())

/** A scope whose context a drain checks for cancellation. */
fun interface TaskScope {
    fun scopeContext(): CoroutineContext
}

/** The cell states of [MessageQueue] (kotlinx's buffered-channel symbols, as the drain reads them). */
object QueueSymbols {
    const val SEGMENT_SIZE = 32

    /** A waiter was placed in the cell; it is resumed by the matching send. */
    @JvmField val MARK_SUSPEND = Any()

    /** The cell holds nothing for this receiver (taken, or poisoned): try the next index. */
    @JvmField val MARK_FAILED = Any()

    /** Nothing was sent to the cell yet and no waiter was offered. */
    @JvmField val MARK_NO_WAITER = Any()

    /** A cell whose element was received. */
    @JvmField val TAKEN = Any()
}

/** A block of [QueueSymbols.SEGMENT_SIZE] cells of [MessageQueue], linked to the next one. */
class QueueSegment(val id: Long, @Volatile var previous: QueueSegment?) {
    val cells = AtomicReferenceArray<Any?>(QueueSymbols.SEGMENT_SIZE)
    private val next = AtomicReference<QueueSegment?>(null)

    fun nextOrCreate(): QueueSegment {
        next.get()?.let { return it }
        next.compareAndSet(null, QueueSegment(id + 1, this))
        return next.get()!!
    }

    /** Drops the link to the earlier segment once this one is being received from. */
    fun cleanPrevious() {
        previous = null
    }
}

/**
 * An unbounded multi-producer queue in kotlinx's buffered-channel layout, as SuspendWork 21
 * receives from it in place: every send and every receive claims the next index of its counter,
 * and index i is cell i % SEGMENT_SIZE of segment i / SEGMENT_SIZE. A receiver that comes first
 * leaves a [QueueWaiter] in the cell, which the send to that index resumes.
 */
class MessageQueue {
    @Volatile @JvmField var senders: Long = 0L
    @Volatile @JvmField var receivers: Long = 0L
    @Volatile @JvmField var receiveSegment: QueueSegment
    @Volatile private var sendSegment: QueueSegment
    @Volatile private var closed = false
    @Volatile private var closeCause: Throwable? = null

    init {
        val first = QueueSegment(0, null)
        receiveSegment = first
        sendSegment = first
    }

    /** Adds [element]; false once the queue is closed. */
    fun send(element: Any): Boolean {
        if (closed) return false
        while (true) {
            val index = sendersUpdater.getAndIncrement(this)
            val segment = findSegment(index / QueueSymbols.SEGMENT_SIZE, sendSegment) ?: continue
            sendSegment = segment
            val cells = segment.cells
            val cell = (index % QueueSymbols.SEGMENT_SIZE).toInt()
            while (true) {
                when (val state = cells.get(cell)) {
                    null -> if (cells.compareAndSet(cell, null, element)) return true
                    is QueueWaiter -> if (cells.compareAndSet(cell, state, QueueSymbols.TAKEN)) {
                        state.resumeValue(element, null)
                        return true
                    }
                    else -> break
                }
            }
        }
    }

    fun close(cause: Throwable?) {
        closeCause = cause
        closed = true
    }

    /** Closed, and every sent element was claimed by a receiver. */
    fun isReceiveClosed(): Boolean = closed && receivers >= senders

    fun sendersCount(): Long = senders

    fun receiveFailure(): Throwable = closeCause ?: ClosedReceiveChannelException("Channel was closed")

    /** The segment [id], walking on from [start]; null when [start] is already past it. */
    fun findReceiveSegment(id: Long, start: QueueSegment): QueueSegment? {
        val found = findSegment(id, start) ?: return null
        receiveSegment = found
        return found
    }

    private fun findSegment(id: Long, start: QueueSegment): QueueSegment? {
        if (start.id > id) return null
        var segment = start
        while (segment.id < id) segment = segment.nextOrCreate()
        return segment
    }

    /**
     * Receives cell [cell] of [segment] for [index]: the element sent there, or
     * [QueueSymbols.MARK_SUSPEND] when [waiter] was left in the empty cell,
     * [QueueSymbols.MARK_NO_WAITER] when it is empty and no waiter was given, and
     * [QueueSymbols.MARK_FAILED] when the cell has nothing for this receiver.
     */
    fun updateReceiveCell(segment: QueueSegment, cell: Int, index: Long, waiter: QueueWaiter?): Any? {
        val cells = segment.cells
        while (true) {
            val state = cells.get(cell)
            when {
                state == null -> {
                    // A sender that claimed this index is about to write; wait for its element.
                    if (index < senders) continue
                    if (waiter == null) return QueueSymbols.MARK_NO_WAITER
                    if (cells.compareAndSet(cell, null, waiter)) return QueueSymbols.MARK_SUSPEND
                }
                state === QueueSymbols.TAKEN || state is QueueWaiter -> return QueueSymbols.MARK_FAILED
                else -> if (cells.compareAndSet(cell, state, QueueSymbols.TAKEN)) return state
            }
        }
    }

    companion object {
        @JvmField
        val receiversUpdater: AtomicLongFieldUpdater<MessageQueue> = AtomicLongFieldUpdater.newUpdater(MessageQueue::class.java, "receivers")

        private val sendersUpdater: AtomicLongFieldUpdater<MessageQueue> = AtomicLongFieldUpdater.newUpdater(MessageQueue::class.java, "senders")

        @JvmField
        val receiveSegmentOffset: Long = UnsafeAccess.unsafe.objectFieldOffset(MessageQueue::class.java.getDeclaredField("receiveSegment"))
    }
}

/**
 * A receiver waiting in a cell: resumed with the element once it is sent. [outcome] answers the
 * element when it came before the receiver suspended, COROUTINE_SUSPENDED otherwise.
 */
class QueueWaiter(private val continuation: Continuation<Any?>) {
    private val decision = AtomicReference<Any?>(UNDECIDED)
    var segment: QueueSegment? = null
    var cell: Int = -1

    fun attach(segment: QueueSegment, cell: Int) {
        this.segment = segment
        this.cell = cell
    }

    fun resumeValue(value: Any?, @Suppress("UNUSED_PARAMETER") onCancellation: Any?) {
        resumeWith(Result.success(value))
    }

    fun resumeWith(result: Result<Any?>) {
        while (true) {
            when (decision.get()) {
                UNDECIDED -> if (decision.compareAndSet(UNDECIDED, Decided(result))) return
                SUSPENDED -> if (decision.compareAndSet(SUSPENDED, Decided(result))) {
                    continuation.resumeWith(result)
                    return
                }
                else -> return
            }
        }
    }

    /** Lets go of a waiter that was never placed: it stays undecided. */
    fun releaseClaimed() {
        segment = null
    }

    fun outcome(): Any? {
        while (true) {
            when (val state = decision.get()) {
                UNDECIDED -> if (decision.compareAndSet(UNDECIDED, SUSPENDED)) return COROUTINE_SUSPENDED
                is Decided -> return state.result.getOrThrow()
                else -> return COROUTINE_SUSPENDED
            }
        }
    }

    private class Decided(val result: Result<Any?>)

    private companion object {
        val UNDECIDED = Any()
        val SUSPENDED = Any()
    }
}

object Waiters {
    /** A waiter resuming [continuation] (already intercepted). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun reusableFor(continuation: Continuation<*>): QueueWaiter = QueueWaiter(continuation as Continuation<Any?>)
}

/** A failed Result, as R8's inlined code builds it. */
@Suppress("FunctionName")
fun ResultFailure(exception: Throwable): Result<Any?> = Result.failure(exception)
