package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.serialization.KSerializer
import kotlin.coroutines.CoroutineContext

/**
 * kotlinx.coroutines' receiveAsFlow and CoroutineScope(context), kotlinx.serialization's empty
 * serializer array, and android Log.e, under the names their callers use.
 */
object ActionWrapper {
    /** The plugin helper's empty array (type-parameter serializers of a non-generic class). */
    @JvmField val EMPTY_SERIALIZERS: Array<KSerializer<*>> = arrayOf()
    @JvmField val typeParameterSerializers: Array<KSerializer<*>> = EMPTY_SERIALIZERS

    @JvmStatic fun asFlow(channel: ReceiveChannel<Any?>): ContactSupportStateFlow = ContactSupportStateFlow(channel.receiveAsFlow())
    @JvmStatic fun receiveAsFlow(channel: ReceiveChannel<Any?>): ContactSupportStateFlow = ContactSupportStateFlow(channel.receiveAsFlow())
    @JvmStatic fun wrap(channel: ReceiveChannel<Any?>): ContactSupportStateFlow = ContactSupportStateFlow(channel.receiveAsFlow())

    @JvmStatic fun wrap(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic fun logError(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
