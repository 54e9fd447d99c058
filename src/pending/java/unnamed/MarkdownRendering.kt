package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned

/** A node of a parsed markdown document; its children form a linked list. */
abstract class Node {
    @JvmField
    var parent: Node? = null
    @JvmField
    var firstChild: Node? = null
    @JvmField
    var next: Node? = null

    /** Hands this node to the renderer (AppServiceHub kind 29). */
    open fun accept(renderer: AppServiceHub) {
        renderer.visit(this)
    }
}

/** Renders one node class; it replaces the renderer's default walk over the node's children. */
fun interface Visitor {
    fun visit(renderer: AppServiceHub, node: Node)
}

/** Told before and after a block node is rendered. */
interface NodeBlockHandler {
    fun blockStart(renderer: AppServiceHub, node: Node)

    fun blockEnd(renderer: AppServiceHub, node: Node)
}

/** Settings a render passes to span factories. */
class RenderSettings {
    @JvmField
    val values = HashMap<String, Any?>()
}

/** Makes the spans of one node class. */
fun interface SpanFactory {
    fun getSpans(context: EncodeContext, settings: RenderSettings): Any?
}

/** Span factories by node class. */
class SpanFactoryRegistry(private val factories: Map<Class<out Node>, SpanFactory>) {
    fun get(nodeClass: Class<out Node>): SpanFactory? = factories[nodeClass]
}

/** What a render is configured with: its span factories. */
class EncodeContext(@JvmField val spanFactories: SpanFactoryRegistry)

/** The text a render writes; spans are set over ranges of it. */
class StringBuilderWriter(@JvmField val builder: SpannableStringBuilder = SpannableStringBuilder()) {
    fun append(c: Char): StringBuilderWriter {
        builder.append(c)
        return this
    }

    companion object {
        /** Sets [spans] (one span, an array of spans, or null) over start..end. */
        @JvmStatic
        fun setSpans(writer: StringBuilderWriter, spans: Any?, start: Int, end: Int) {
            if (spans == null || start >= end) return
            if (spans is Array<*>) {
                for (span in spans) setSpans(writer, span, start, end)
            } else {
                writer.builder.setSpan(spans, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
