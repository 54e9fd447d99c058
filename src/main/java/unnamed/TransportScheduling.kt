package unnamed

import android.database.sqlite.SQLiteDatabase
import android.util.Log

/** How urgently a backend's events are uploaded. */
enum class TransportPriority { DEFAULT, VERY_LOW, HIGHEST }

/** The stored int of each priority. */
object PriorityMapping {
    @JvmStatic
    fun toInt(priority: TransportPriority): Int = priority.ordinal
}

/** Where queued events go: a backend at a priority, with optional extras. */
class UploadContext(
    @JvmField val backendName: String,
    @JvmField val priority: TransportPriority,
    @JvmField val extras: ByteArray?,
) {
    override fun toString(): String = "TransportContext($backendName, $priority, ${extras?.let { android.util.Base64.encodeToString(it, android.util.Base64.NO_WRAP) }})"
}

/** Conditions an upload job waits for. */
enum class SchedulerFlag { NETWORK_UNMETERED, DEVICE_IDLE, DEVICE_CHARGING }

/** One priority's backoff: the base delay, the longest delay and the job's conditions. */
class ConfigValue(@JvmField val delta: Long, @JvmField val maxAllowedDelay: Long, @JvmField val flags: Set<SchedulerFlag>)

/** Upload scheduling per priority. */
class SchedulerConfig(@JvmField val configs: Map<TransportPriority, ConfigValue>, private val clock: () -> Long = System::currentTimeMillis) {
    /**
     * The delay before the next upload attempt: exponential in the attempt number, at least until
     * the backend's next allowed call ([minTimestamp]), at most the priority's longest delay.
     */
    fun getScheduleDelay(priority: TransportPriority, minTimestamp: Long, attemptNumber: Int): Long {
        val baseValue = minTimestamp - clock()
        val config = configs.getValue(priority)
        return minOf(maxOf(adjustedExponentialBackoff(attemptNumber, config.delta), baseValue), config.maxAllowedDelay)
    }

    private fun adjustedExponentialBackoff(attemptNumber: Int, delta: Long): Long {
        val attempts = if (attemptNumber > 1) attemptNumber - 1 else 1
        val logBase = if (delta > 1) delta.toDouble() else 2.0
        val logRegularization = Math.log(10000.0) / Math.log(logBase * attempts)
        return (Math.pow(3.0, (attemptNumber - 1).toDouble()) * delta * maxOf(1.0, logRegularization)).toLong()
    }
}

/** The event store's database. */
fun interface TransportStore {
    fun database(): SQLiteDatabase
}

/** Logging of the transport runtime. */
object SharedUtils {
    @JvmStatic
    fun logTag(tag: String): String = "TRuntime.$tag"

    @JvmStatic
    fun logDebug(tag: String, message: String, arg: Any?) {
        val logTag = logTag(tag)
        if (Log.isLoggable(logTag, Log.DEBUG)) Log.d(logTag, String.format(message, arg))
    }
}
