/*
 * Serializes a withdrawal request as a three-field structure: amount, optional funding source id
 * and fast-payout flag. deserialize reads element indices until the decoder signals the end and
 * records which fields arrived in a bitmask that the model's constructor receives. serialize skips
 * fields that hold their default value unless the encoder asks for defaults.
 */
package unnamed;

public final class WithdrawalRequestDtoSerializer implements GeneratedValueSerializer {
    public static final WithdrawalRequestDtoSerializer INSTANCE = new WithdrawalRequestDtoSerializer();
    private static final TypeDescriptor descriptor;

    static {
        // The element order defines indices 0, 1 and 2, which deserialize and serialize both use.
        GeneratedDescriptor generatedDescriptor = new GeneratedDescriptor("com.dramenix.gameservices.feature.wallet.data.dto.WithdrawalRequestAppModelDto", INSTANCE, 3);
        generatedDescriptor.addElement("amount", true);
        generatedDescriptor.addElement("fundingSourceId", true);
        generatedDescriptor.addElement("fastPayout", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public final ValueSerializer[] childSerializers() {
        // The child serializers are listed in element order, and only the funding source id
        // accepts null.
        ValueSerializer fundingSourceSerializer = SerializerUtils.nullable(StringValueSerializer.INSTANCE);
        return new ValueSerializer[]{DoubleValueSerializer.INSTANCE, fundingSourceSerializer, BooleanValueSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        TypeDescriptor descriptor = WithdrawalRequestDtoSerializer.descriptor;
        StructureDecoder structure = decoder.beginStructure(descriptor);
        // Bit 1 marks amount, bit 2 fundingSourceId and bit 4 fastPayout. For example, input with
        // only amount and fastPayout yields a mask of 5.
        int seenMask = 0;
        boolean fastPayout = false;
        double amount = 0.0;
        String fundingSourceId = null;
        int decoding = 1;
        while (decoding != 0) {
            int index = structure.decodeElementIndex(descriptor);
            // An index of -1 means no more elements, which ends the loop.
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index == 2) {
                            fastPayout = structure.decodeBooleanElement(descriptor, 2);
                            seenMask |= 4;
                            continue;
                        }
                        // An index outside 0 to 2 is reported through unknownField, and decoding
                        // stops without a result.
                        SerializationErrors.unknownField(index);
                        return null;
                    }
                    // The value decoded so far is passed in as the previous value for this
                    // element.
                    fundingSourceId = (String) structure.decodeNullableSerializableElement(descriptor, 1, StringValueSerializer.INSTANCE, fundingSourceId);
                    seenMask |= 2;
                    continue;
                }
                amount = structure.decodeDoubleElement(descriptor, 0);
                seenMask |= 1;
                continue;
            }
            decoding = 0;
        }
        // endStructure runs only after the loop has seen the end marker.
        structure.endStructure(descriptor);
        return new WithdrawalRequestAppModelDto(seenMask, amount, fundingSourceId, fastPayout);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        WithdrawalRequestAppModelDto request = (WithdrawalRequestAppModelDto) value;
        boolean fastPayout = request.fastPayout;
        String fundingSourceId = request.fundingSourceId;
        // Double.compare makes -0.0 count as non-default, so it is written while 0.0 is skipped.
        double amount = request.amount;
        TypeDescriptor descriptor = WithdrawalRequestDtoSerializer.descriptor;
        StructureEncoder structure = encoder.beginStructure(descriptor);
        // Default values are only written when the encoder asks for them.
        if (structure.shouldEncodeDefaults(descriptor) || Double.compare(amount, 0.0) != 0) {
            ((BaseStructureEncoder) structure).encodeDoubleElement(descriptor, 0, amount);
        }
        // A null id is omitted unless defaults are requested. Decoding then leaves the id null and
        // bit 2 clear.
        if (structure.shouldEncodeDefaults(descriptor) || fundingSourceId != null) {
            structure.encodeNullableSerializableElement(descriptor, 1, StringValueSerializer.INSTANCE, fundingSourceId);
        }
        // A false flag is omitted unless defaults are requested.
        if (structure.shouldEncodeDefaults(descriptor) || fastPayout) {
            ((BaseStructureEncoder) structure).encodeBooleanElement(descriptor, 2, fastPayout);
        }
        structure.endStructure(descriptor);
    }

    @Override
    public final ValueSerializer[] typeParametersSerializers() {
        return SerializerArrays.EMPTY;
    }
}
