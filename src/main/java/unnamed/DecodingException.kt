package unnamed

import kotlinx.serialization.SerializationException

/** Thrown when JSON input cannot be decoded into the requested form. */
class DecodingException(message: String) : SerializationException(message)
