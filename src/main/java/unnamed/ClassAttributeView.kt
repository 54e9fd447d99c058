/*
 * Reads an optional class name from a view's XML attributes into a component, and adds it to the
 * base component's equality, hash and text form.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet

class ClassAttributeView(
    componentContext: ComponentContext,
) : ComponentBase(componentContext) {

    var className: String? = null

    override fun applyAttributes(context: Context, set: AttributeSet) {
        super.applyAttributes(context, set)
        val attributes = context.resources.obtainAttributes(set, Styleables.classNameAttrs)
        val value = attributes.getString(0)
        // An absent attribute leaves any earlier className in place instead of clearing it.
        if (value != null) {
            className = value
        }
        attributes.recycle()
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            !(other is ClassAttributeView) -> false
            !super.equals(other) -> false
            className != other.className -> false
            else -> true
        }
    }

    /**
     * A null className adds 0, so an unset name still hashes.
     */
    override fun hashCode(): Int = super.hashCode() * 31 + className.hashCode()

    override fun toString(): String = buildString {
        append(super.toString())
        append(" class=")
        val name = className
        if (name == null) {
            append("null")
        } else {
            append(name)
        }
    }
}
