/*
 * Runs a bitmap processing step as a resumable two-argument coroutine body. invoke makes a fresh
 * copy bound to the given completion through create and runs invokeSuspend on it. The first run
 * builds a BitmapProcessor and calls process. A later resume with started set only checks and
 * returns the delivered result.
 */
package unnamed

import android.graphics.Bitmap

import kotlin.jvm.functions.Function2

class BitmapSaveCoroutine(
    val source: ImageRequest,
    val repository: ImageRequestExecutor,
    val params: ImageConfig,
    val settings: EditorConfig,
    val changes: Bitmap?,
    continuation: ContinuationRef,
) : SuspendBlock(2, continuation), Function2<Any?, Any?, Any?> {
    // set once the processor has been started
    var started: Boolean = false

    override fun create(value: Any?, completion: ContinuationRef): ContinuationRef {
        return BitmapSaveCoroutine(source, repository, params, settings, changes, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as ScopeHandle, p2 as ContinuationRef) as BitmapSaveCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val started = this.started
        if (started) {
            if (started) {
                ResultChecks.checkResult(result)
                return result
            }
            Logger3.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultChecks.checkResult(result)
        val image = repository.sourceList
        val hasBitmap = changes != null
        // The last argument only says whether changes is non-null; the changes bitmap itself is
        // not passed to the processor.
        val processor = BitmapProcessor(source, image, 0, source, params, settings, hasBitmap)
        // This is set before process is called, so that a resume after suspension returns the
        // delivered result instead of building and running the processor again.
        this.started = true
        val bitmap = processor.process(source, this)
        if (bitmap === suspended) {
            return suspended
        }
        return bitmap
    }
}
