package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

/** Receives the descriptor of the element it registers. */
class JsonElementRegistrar {
  var descriptor: SerialDescriptor? = null
}
