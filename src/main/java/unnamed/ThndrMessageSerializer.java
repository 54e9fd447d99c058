/*
 * Converts ThndrMessage to and from an encoded form with two fields: message (a string) at
 * position 0 and data (ThndrData) at position 1. Deserialize loops over element indices until -1,
 * storing each field it reads and setting bit 1 or 2 in a presence mask that goes to the
 * ThndrMessage constructor. Serialize leaves out null fields unless the encoder asks for defaults.
 */
package unnamed;

public final class ThndrMessageSerializer implements GeneratedSerializer {
    /**
     * Must stay above the static block, which passes INSTANCE to the descriptor; static
     * initializers run top to bottom.
     */
    public static final ThndrMessageSerializer INSTANCE = new ThndrMessageSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The 2 is the element count and must equal the number of addElement calls.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.dramenix.gameservices.feature.games.play.bridge.ThndrMessage", INSTANCE, 2);
        generatedDescriptor.addElement("message", true);
        generatedDescriptor.addElement("data", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Order must match descriptor positions: the string serializer at 0, ThndrDataSerializer
        // at 1.
        return new KSerializer[]{NavHelper.nullable(ClientConfigHolder.INSTANCE), NavHelper.nullable(ThndrDataSerializer.INSTANCE)};
    }

    @Override
    public final Object deserialize(ValueReader decoder) {
        SerialDescriptor descriptor2 = ThndrMessageSerializer.descriptor;
        CompositeDecoder compositeDecoder = decoder.readObject(descriptor2);
        int decoding = 1;
        int mask = 0;
        String message = null;
        ThndrData thndrData = null;
        while (decoding != 0) {
            int index = compositeDecoder.decodeElementIndex(descriptor2);
            // -1 ends the loop, 0 reads message, 1 reads data, and any other index is reported
            // through DecodingErrors.unknownField, after which the method returns null without
            // ending the structure.
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        thndrData = (ThndrData) compositeDecoder.decodeNullableSerializableElement(descriptor2, 1, ThndrDataSerializer.INSTANCE, thndrData);
                        // A body holding only data gives mask 2; with both fields the mask is 3.
                        mask |= 2;
                        continue;
                    }
                    DecodingErrors.unknownField(index);
                    return null;
                }
                message = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 0, ClientConfigHolder.INSTANCE, message);
                mask |= 1;
                continue;
            }
            decoding = 0;
        }
        compositeDecoder.endStructure(descriptor2);
        // A field that never appeared stays null and keeps its mask bit clear.
        return new ThndrMessage(mask, message, thndrData);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(AmountSink encoder, Object value) {
        ThndrMessage thndrMessage = (ThndrMessage) value;
        ThndrData data = thndrMessage.data;
        String message = thndrMessage.message;
        SerialDescriptor descriptor2 = ThndrMessageSerializer.descriptor;
        StructureEncoder structureEncoder = encoder.beginStructure(descriptor2);
        // With defaults off, a message "x" with null data writes only element 0.
        if (structureEncoder.shouldEncodeDefaults(descriptor2) || message != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor2, 0, ClientConfigHolder.INSTANCE, message);
        }
        if (structureEncoder.shouldEncodeDefaults(descriptor2) || data != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor2, 1, ThndrDataSerializer.INSTANCE, data);
        }
        structureEncoder.endStructure(descriptor2);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return ActionWrapper.EMPTY_SERIALIZERS;
    }
}
