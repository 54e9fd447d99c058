package unnamed

import android.util.Log
import kotlinx.coroutines.Job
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

    /** kotlinx.coroutines' CoroutineScope(context): a scope over the context, with a Job added when it has none. */
    @JvmStatic fun wrap(context: CoroutineContext): AppCoroutineScope =
        AppCoroutineScope(if (context[Job] != null) context else context + Job())

    @JvmStatic fun logError(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
