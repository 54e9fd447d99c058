package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

/** Something that carries a serial descriptor. */
interface DescriptorHolder {
  val descriptor: SerialDescriptor
}
