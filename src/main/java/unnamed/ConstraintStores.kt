package unnamed

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager

/**
 * The current value of one device condition that background work may wait for (charging, battery
 * not low, network, storage not low). [state] reads it from the system on first use.
 */
abstract class ConstraintStateStore<T>(context: Context, @JvmField val taskExecutor: WorkSpecInfo) {
    @JvmField
    val appContext: Context = context.applicationContext

    val state: T by lazy { readSystemState() }

    abstract fun readSystemState(): T

    protected fun stickyBattery(): Intent? =
        appContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
}

/** Whether the device is charging. */
class HandleStore(context: Context, taskExecutor: WorkSpecInfo) : ConstraintStateStore<Boolean>(context, taskExecutor) {
    override fun readSystemState(): Boolean {
        val intent = stickyBattery() ?: return false
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }
}

/** Whether the battery is not low: charging, or above 15%. */
class ValueStore(context: Context, taskExecutor: WorkSpecInfo) : ConstraintStateStore<Boolean>(context, taskExecutor) {
    override fun readSystemState(): Boolean {
        val intent = stickyBattery() ?: return false
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        return status == BatteryManager.BATTERY_STATUS_UNKNOWN || level.toFloat() / scale.toFloat() > 0.15f
    }
}

/** Whether a validated network is connected. */
class SessionStore(context: Context, taskExecutor: WorkSpecInfo) : ConstraintStateStore<Boolean>(context, taskExecutor) {
    override fun readSystemState(): Boolean {
        val manager = appContext.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}

/** Whether storage is not low. */
class ConfigStore(context: Context, taskExecutor: WorkSpecInfo) : ConstraintStateStore<Boolean>(context, taskExecutor) {
    override fun readSystemState(): Boolean {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_DEVICE_STORAGE_OK)
            addAction(Intent.ACTION_DEVICE_STORAGE_LOW)
        }
        val intent = appContext.registerReceiver(null, filter) ?: return true
        return intent.action != Intent.ACTION_DEVICE_STORAGE_LOW
    }
}
