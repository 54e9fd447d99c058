/*
 * Component state that adds an optional custom label to the base component state. The label is
 * read from view attributes and counted in equality and hashing.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet

internal class CustomAttributesState(componentContext: ComponentContext) : ComponentBase(componentContext) {
    var customLabel: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other === null || other !is CustomAttributesState) return false
        return super.equals(other) && customLabel == other.customLabel
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (customLabel?.hashCode() ?: 0)
        return result
    }

    override fun parseAttributes(context: Context, set: AttributeSet) {
        super.parseAttributes(context, set)
        val typedArray = context.resources.obtainAttributes(set, Styleables.component)
        // Index 0 is the first attribute of the component styleable. A missing value leaves any
        // earlier label in place, and the typed array is recycled once read.
        typedArray.getString(0)?.let { customLabel = it }
        typedArray.recycle()
    }
}
