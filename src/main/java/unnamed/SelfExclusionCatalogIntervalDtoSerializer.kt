/*
 * Converts SelfExclusionCatalogIntervalDto to and from a structure of three elements: intervalId,
 * description and isPermanent. When writing, intervalId is always encoded, while the other two are
 * skipped at their default values unless the encoder asks for defaults. When reading, elements may
 * arrive in any order. A bit mask records which of them were present, and it is passed to the DTO
 * constructor with the decoded values.
 */
package unnamed

object SelfExclusionCatalogIntervalDtoSerializer : GeneratedSerializer<SelfExclusionCatalogIntervalDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.dramenix.gameservices.feature.responsiblegaming.data.dto.SelfExclusionCatalogIntervalDto",
        this,
        3
    ).apply {
        // The false flag marks intervalId as required; the other two elements are optional.
        addElement("intervalId", false)
        addElement("description", true)
        addElement("isPermanent", true)
    }

    override fun serialize(
        encoder: AmountSink,
        value: SelfExclusionCatalogIntervalDto
    ) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        val intervalId = value.intervalId
        val isPermanent = value.isPermanent
        val description = value.description
        compositeEncoder.encodeIntElement(descriptor, 0, intervalId)
        // An empty description is omitted unless the encoder is set to write defaults.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor) || description != "") {
            compositeEncoder.encodeStringElement(descriptor, 1, description)
        }
        // isPermanent is written only when it is true or defaults are requested, so false is
        // normally omitted.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor) || isPermanent) {
            compositeEncoder.encodeBooleanElement(descriptor, 2, isPermanent)
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The three entries match element indices 0 to 2, in order.
        return arrayOf(
            IntSerializer,
            ClientConfigHolder,
            BooleanSerializer
        )
    }

    override fun deserialize(decoder: ValueReader): SelfExclusionCatalogIntervalDto {
        val descriptor = descriptor
        val compositeDecoder = decoder.readObject(descriptor)
        var flag = true
        var seenMask = 0
        var int = 0
        var description: String? = null
        var isPermanent = false
        while (flag) {
            // -1 means no elements are left, which ends the loop.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                -1 -> flag = false

                0 -> {
                    int = compositeDecoder.decodeIntElement(descriptor, 0)
                    // Presence bits are 1 for intervalId, 2 for description and 4 for isPermanent;
                    // for example, reading only intervalId and isPermanent gives a mask of 5.
                    seenMask = seenMask or 1
                }

                1 -> {
                    description = compositeDecoder.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 2
                }

                2 -> {
                    isPermanent = compositeDecoder.decodeBooleanElement(descriptor, 2)
                    seenMask = seenMask or 4
                }

                else -> Preconditions2.unknownIndex(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return SelfExclusionCatalogIntervalDto(description, seenMask, int, isPermanent)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return ActionWrapper.typeParameterSerializers
    }
}
