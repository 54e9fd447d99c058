/*
 * Models an activity-launching Intent that is filled in from XML attributes and compared by
 * intent-filter identity. applyAttributes reads a styled attribute set into a lazily created
 * Intent (package, component, action, data) and keeps the MIME type in its own field. equals,
 * hashCode and toString then read that state. In the package, data and MIME type values, the
 * ${applicationId} placeholder is replaced with the running app's package name.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet

@Suppress("MemberVisibilityCanBePrivate", "unused")
internal class ActivityIntentComponent(ye : ComponentContext) : ComponentBase(ye) {

    var intent:Intent? = null



    var mimeType: String? = null



    /**
     * filterHashCode pairs with filterEquals in equals, so two components whose intents differ
     * only in extras hash and compare the same.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (intent?.filterHashCode() ?: 0)
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if (other == null || other !is ActivityIntentComponent) return false
        return super.equals(other) &&
                (if(intent!=null)intent!!.filterEquals(other.intent)
                else other.intent == null)&&
                mimeType==other.mimeType

    }

    override fun toString(): String {
        val className = intent?.component?.className
        val action = intent?.action

        return StringBuilder(super.toString()).apply{
            // The component class name takes precedence; the action is shown only when no class is
            // set, and nothing is appended when both are null.
            if(className!=null){
                append(" class=")
                append(className)
            }else if(action != null){
                append(" action=")
                append(action)
            }
        }.toString()
    }

    override fun applyAttributes(context: Context, attrs: AttributeSet) {
        super.applyAttributes(context, attrs)
        val a = context.resources.obtainAttributes(attrs, ComponentAttrs.attributes)

        val pkg = resolveApplicationId(context,a.getString(4))
        // An existing Intent is reused, so a component or data set earlier survives when the
        // attributes omit them. Package and action are always overwritten, even with null.
        intent = intent?:Intent()
        intent!!.`package` = pkg

        var className = a.getString(0)
        if(className != null){
            // A leading dot is relative to the app package: ".MainActivity" in package
            // "com.example.app" becomes "com.example.app.MainActivity".
            if(className[0] == '.'){
                className = context.packageName + className
            }
            val cn = context.let { ComponentName(it,className) }
            intent!!.component = cn
        }

        val action = a.getString(1)
        intent!!.action = action

        val data = resolveApplicationId(context,a.getString(2))
        if(data != null){
            intent!!.data =Uri.parse(data)
        }

        mimeType = resolveApplicationId(context,a.getString(3))

        // The TypedArray is recycled only after every value has been read; it must not be touched
        // afterwards.
        a.recycle()

    }

    companion object{
        @JvmStatic
        fun resolveApplicationId(context: Context, str: String?): String? {
            return str?.replace("${'$'}{applicationId}", context.packageName)
        }
    }


}
