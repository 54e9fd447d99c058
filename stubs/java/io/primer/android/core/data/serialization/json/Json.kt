/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.core.data.serialization.json

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/** Turns a model into JSON: an object or an array. */
sealed interface JSONSerializer<in T>

fun interface JSONObjectSerializer<in T> : JSONSerializer<T> {
    fun serialize(t: T): JSONObject
}

/** A model that serializes to a JSON array. */
interface JSONArraySerializable

fun interface JSONArraySerializer<in T : JSONArraySerializable> : JSONSerializer<T> {
    fun serialize(t: T): JSONArray
}

/** Reads a model from JSON: an object or an array. */
sealed interface JSONDeserializer<T>

fun interface JSONObjectDeserializer<T> : JSONDeserializer<T> {
    fun deserialize(t: JSONObject): T
}

fun interface JSONArrayDeserializer<T> : JSONDeserializer<T> {
    fun deserialize(t: JSONArray): T
}

object JSONDataUtils {
    sealed interface JSONData {
        data class JSONObjectData(val json: JSONObject) : JSONData
        data class JSONArrayData(val array: JSONArray) : JSONData
    }

    /** Parses [text] as an object or an array; anything else throws. */
    fun parse(text: String): JSONData = when (val value = JSONTokener(text).nextValue()) {
        is JSONObject -> JSONData.JSONObjectData(value)
        is JSONArray -> JSONData.JSONArrayData(value)
        else -> throw IllegalArgumentException("Not a JSON object or array")
    }
}

/** A model read from JSON. */
interface JSONDeserializable

/** A model written as a JSON object. */
interface JSONObjectSerializable
