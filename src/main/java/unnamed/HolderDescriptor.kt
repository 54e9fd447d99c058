package unnamed

/** The descriptor a [DescriptorHolder] hands to a [JsonElementRegistrar]. */
typealias HolderDescriptor = kotlinx.serialization.descriptors.SerialDescriptor
