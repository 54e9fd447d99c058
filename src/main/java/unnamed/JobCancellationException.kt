/*
 * Defines a cancellation exception that records which job was cancelled, captures no stack frames,
 * and compares instances by message, job and cause.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

/**
 * [CancellationException] that carries the cancelled [job].
 */
public class JobCancellationException : CancellationException {
    /**
     * The job that was cancelled.
     */
    @Transient @JvmField val job: Job

    public constructor(message: String?, cause: Throwable?, job: Job): super(message) {
        // The cause is attached only when one is given, so otherwise it stays unset.
        if (cause != null) this.initCause(cause)
        this.job = job
    }

    /**
     * Replaces the captured trace with an empty array, so creating the exception records no
     * frames.
     */
    public override fun fillInStackTrace(): Throwable {
        stackTrace = Array(0) { StackTraceElement("", "", "", 0) }
        return this
    }

    public override fun equals(other: Any?): Boolean =
        other === this ||
            other is JobCancellationException &&
            other.message == message &&
            other.job == job &&
            other.cause == cause

    public override fun hashCode(): Int =
        (message!!.hashCode() * 31 + job.hashCode()) * 31 + (cause?.hashCode() ?: 0)

    override fun toString(): String =
        "${super.toString()}; job=$job"
}
