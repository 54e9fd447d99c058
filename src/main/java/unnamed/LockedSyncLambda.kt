/*
 * Runs one of two suspend database actions, chosen by the variant byte. Variant 0 runs a
 * DatabaseTaskLambda inside an immediate transaction and returns its set. It gives an empty set
 * when a transaction is already open or when an SQLException is thrown. Any other variant works
 * under the table-state lock, turning changes in per-table observer counts into add or remove
 * operations, and then applies them in an immediate transaction after the lock is released.
 */
package unnamed

import android.database.SQLException
import java.util.concurrent.locks.ReentrantLock

class LockedSyncLambda(
    private val owner: SessionOwner,
    private val variant: Byte,
) {

    suspend operator fun invoke(mutation: ItemScope): Any? {
        when (variant) {
            0.toByte() -> {
                if (mutation.isInTransaction()) {
                    return emptySet<Any>()
                }
                return try {
                    mutation.runTransaction(TransactionMode.IMMEDIATE, DatabaseTaskLambda(owner, 27)) as Set<*>
                } catch (e: SQLException) {
                    emptySet<Any>()
                }
            }
            else -> {
                if (mutation.isInTransaction()) {
                    return Unit
                }
                val states = owner.tableStates
                val counts = states.observerCounts as LongArray
                val lock = states.lock as ReentrantLock
                lock.lock()
                // Compares the current observer counts with the recorded flags to find tables whose state changed.
                val operations: Array<TableOperation>? = try {
                    // needsSync is cleared while the lock is held, so later calls return no
                    // operations until something sets it again.
                    if (!states.needsSync) {
                        null
                    } else {
                        states.needsSync = false
                        val length = counts.size
                        var changed = false
                        val result = Array(length) { index ->
                            val observed = counts[index] > 0L
                            val flags = states.observedFlags as BooleanArray
                            // Example: a count of 3 with flag false yields ADD and sets the flag,
                            // a count of 0 with flag true yields REMOVE, and matching values yield
                            // NO_OP.
                            if (observed != flags[index]) {
                                flags[index] = observed
                                changed = true
                                if (observed) TableOperation.ADD else TableOperation.REMOVE
                            } else {
                                TableOperation.NO_OP
                            }
                        }
                        // A null array means no table changed state, so no transaction is started
                        // below.
                        if (changed) result else null
                    }
                } finally {
                    // Unlocking in finally releases the lock even if building the array throws.
                    lock.unlock()
                }
                // The transaction starts only after unlock, so the lock is never held during the
                // database work.
                if (operations != null) {
                    mutation.runTransaction(
                        TransactionMode.IMMEDIATE,
                        TableSyncLambda(operations, owner, mutation),
                    )
                }
                return Unit
            }
        }
    }
}
