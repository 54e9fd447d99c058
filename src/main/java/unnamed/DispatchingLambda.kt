/*
 * Routes one callback call to one of six behaviours chosen by caseIndex, casting receiver, payload
 * and the argument to the types that case expects. Cases 0 to 2 complete a future from a deferred
 * result, signal a watched file change over a channel, and close a message queue while failing its
 * pending updates. The remaining cases work on io.sentry replay and rrweb types. Every case
 * returns Unit, and a receiver or payload of another type fails at its cast.
 */
package unnamed

import java.io.File
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking

// Merged lambdas, distinguished by caseIndex and the types of receiver and payload.
internal class DispatchingLambda(
    private val receiver: Any?,
    private val payload: Any?,
    private val caseIndex: Byte,
) : Function1<Any?, Any?> {

    /**
     * caseIndex is widened to Int for the when, and any value other than 0 to 4 takes the else
     * branch.
     */
    override fun invoke(p: Any?): Any {
        when (caseIndex.toInt()) {
            0 -> {
                // Completes the future from the finished deferred value
                val throwable = p as Throwable?
                val completer = receiver as FutureCompleter
                // A null argument means the deferred finished normally, so its completed value is
                // read; otherwise the throwable's type decides between cancellation and failure.
                if (throwable != null) {
                    if (throwable is CancellationException) {
                        completer.cancelled = true
                        val wakeLock = completer.future
                        // The cancelled flag is always set, but tag, future and cancellationFuture
                        // are cleared only when cancel(true) on the delegate returns true.
                        if (wakeLock != null && wakeLock.delegate.cancel(true)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        completer.setException(throwable)
                    }
                } else {
                    // Reached only when no throwable was passed.
                    completer.set((payload as DeferredValue).getCompleted())
                }
            }
            1 -> {
                // Signals a change of the watched file, blocking if the channel is full
                val path = p as String?
                if (path == (receiver as File).name) {
                    val byteStream = payload as FileChangeProducer
                    // A non-blocking send is tried first, and only when it returns a FailedResult
                    // does runBlocking block the calling thread until send accepts the signal.
                    if (byteStream.channel.trySend(Unit) is FailedResult) {
                        runBlocking(EmptyCoroutineContext) {
                            byteStream.channel.send(Unit)
                        }
                    }
                }
            }
            2 -> {
                // Closes the update queue and fails every pending update
                val throwable = p as Throwable?
                (receiver as CompletionCallback).invoke(throwable)
                val messageQueue = (payload as UpdateActor).messageQueue as MessageQueue
                messageQueue.close(throwable, false)
                // The drain stops on a FailedResult or a null item; a null throwable is replaced
                // by a CancellationException so each pending ack still completes exceptionally.
                do {
                    val pending = messageQueue.tryReceive()
                    if (pending is FailedResult) break
                    if (pending != null) {
                        (pending as PendingUpdate).ack.completeExceptionally(
                            throwable ?: CancellationException("DataStore scope was cancelled before updateData could complete"),
                        )
                    }
                } while (pending != null)
            }
            3 -> {
                val cleaner = p as io.sentry.android.replay.capture.k
                val captureStrategy = receiver as io.sentry.android.replay.capture.f
                val events = captureStrategy.z
                val replayCache = captureStrategy.w
                // Entries are taken from the front of captureStrategy.z one at a time and each is
                // passed to i.a with captureStrategy.w, with a 100 ms Thread.sleep after each one;
                // an empty list skips the loop.
                var event = if (events.isEmpty()) null else events.removeAt(0) as io.sentry.android.replay.capture.i
                while (event != null) {
                    io.sentry.android.replay.capture.i.a(event, replayCache)
                    event = if (events.isEmpty()) null else events.removeAt(0) as io.sentry.android.replay.capture.i
                    Thread.sleep(100L)
                }
                // Only an argument that is an i is passed to i.a and has its a.L value handed to
                // the payload callback; other k values end the case with no callback.
                if (cleaner is io.sentry.android.replay.capture.i) {
                    io.sentry.android.replay.capture.i.a(cleaner, replayCache)
                    (payload as CompletionCallback).invoke(cleaner.a.L)
                }
            }
            4 -> {
                val event = p as io.sentry.rrweb.b
                // The event is kept only when its e value is at least the receiver Date's
                // millisecond time: with time 1000, an e of 1000 is added and 999 is not.
                if (event.e >= (receiver as Date).time) {
                    (payload as ArrayList<Any?>).add(event)
                }
            }
            else -> {
                val cleaner = p as io.sentry.android.replay.capture.k
                val recorder = receiver as io.sentry.android.replay.capture.n
                // The argument goes to i.a only when it is an i, while k(-1) and the util call on
                // the payload File run either way.
                if (cleaner is io.sentry.android.replay.capture.i) {
                    io.sentry.android.replay.capture.i.a(cleaner, recorder.w_2)
                }
                recorder.k(-1)
                io.sentry.util.b.f(payload as File)
            }
        }
        return Unit
    }
}
