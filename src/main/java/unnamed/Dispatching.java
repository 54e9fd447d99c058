package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * kotlinx.coroutines withContext, launch and ensureActive, called the way compiled state machines
 * call them (the continuation passed last), under the name the merged suspend blocks use.
 */
public final class Dispatching {
    private Dispatching() {
    }

    /** withContext(context, block): the block's value, or the suspension marker. */
    public static Object runIn(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    /** launch in scope; a null context stands for the empty one, mask is the default-argument mask. */
    public static Job launchIn(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return CoroutineBuilders.launch(scope, context, block, mask);
    }

    /** Throws the scope's CancellationException when its job is no longer active. */
    public static void ensureActive(CoroutineContext context) {
        JobKt.ensureActive(context);
    }
}
