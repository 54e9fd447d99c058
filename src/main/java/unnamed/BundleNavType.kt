/*
 * Adapts one NavType to six argument kinds chosen by the type byte: 0 boolean, 1 float, 2 integer,
 * 3 long, 4 reference, and any other value string. Each of name, get, parseValue and put branches
 * on that byte, so a value stored for one kind is read back by the same branch. serializeAsValue
 * gives its own encoding only for byte 5 and defers to NavType for every other byte.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType

class BundleNavType(
    private val type: Byte,
    isNullableAllowed: Boolean
) : NavType<Any?>(isNullableAllowed) {
    override val name: String
        get() = when(type.toInt()){
            0 -> "boolean"
            1 -> "float"
            2 -> "integer"
            3 -> "long"
            4 -> "reference"
            else -> "string"
        }

    override fun get(bundle: Bundle, key: String): Any?  = when(type.toInt()){
        0 -> {
            // A key that is present but holds a null reads as null rather than failing.
            val output = if (bundle.containsKey(key) && !BundleUtils.isNullValue(bundle,key)){
                val value = bundle.getBoolean(key, false)
                // Reading twice with opposite defaults tells a stored false apart from a key of
                // another type. A stored false returns false both times, while a wrong type
                // returns each default, false then true, and is reported as missing.
                if (!value && bundle.getBoolean(key,true)){
                    ArgumentErrors.throwMissing(key)
                } else{
                    value
                }
            } else{
                null
            }
            output
        }
        1 -> {
            val value = bundle.getFloat(key,Float.MIN_VALUE)
            // Same two-default check as the boolean branch, so a stored Float.MIN_VALUE still
            // reads back as itself.
            if (value == Float.MIN_VALUE && bundle.getFloat(key,Float.MAX_VALUE) == Float.MAX_VALUE){
                ArgumentErrors.throwMissing(key)
            }  else{
                value
            }
        }
        2 -> BundleUtils.getArgument(bundle,key)
        3 -> {
            val value = bundle.getLong(key,Long.MIN_VALUE)
            if (value == Long.MIN_VALUE && bundle.getLong(key,Long.MAX_VALUE) == Long.MAX_VALUE){
                ArgumentErrors.throwMissing(key)
            } else{
                value
            }
        }
        4 -> BundleUtils.getArgument(bundle,key)
        else -> {
            val output = if (bundle.containsKey(key) && !BundleUtils.isNullValue(bundle,key)){
                val value = bundle.getString(key)
                if (value == null) ArgumentErrors.throwMissing(key) else value
            } else{
                null
            }
            output
        }
    }

    override fun parseValue(value: String): Any? = when(type.toInt()){
        0 -> when(value){
            "true" -> true
            "false" -> false
            else -> {
                Logger2.error(  "A boolean NavType only accepts \"true\" or \"false\" values.")
                null
            }
        }
        1 -> value.toFloat()
        2 -> if (value.startsWith("0x")) value.substring(2).toInt(16) else value.toInt()
        // The L suffix is stripped first, so "0x1FL" becomes "0x1F" and parses as hex 31. The 0x
        // check looks at the untrimmed text.
        3 -> value.removeSuffix("L").let{ trimmed -> if (value.startsWith("0x")) trimmed.substring(2).toLong(16) else trimmed.toLong() }
        4 -> if (value.startsWith("0x")) value.substring(2).toInt(16) else value.toInt()
        else -> if (value == "null") null else value
    }

    override fun put(bundle: Bundle, key: String, value: Any?) {
        when(type.toInt()){
            0 -> bundle.putBoolean(key,value as Boolean)
            1 -> bundle.putFloat(key,(value as Number).toFloat())
            2 -> bundle.putInt(key,(value as Number).toInt())
            3 -> bundle.putLong(key,(value as Number).toLong())
            4 -> bundle.putInt(key,(value as Number).toInt())
            else -> bundle.putString(key,value as String?)
        }
    }

    override fun serializeAsValue(value: Any?): String {
        return if (type != 5.toByte()) {
            super.serializeAsValue(value)
        } else { 
            (value as String?)?.let{ Uri.encode(it,null) } ?: "null"
        }
    }
}
