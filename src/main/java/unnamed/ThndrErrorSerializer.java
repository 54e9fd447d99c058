package unnamed;

/**
 * kotlinx.serialization serializer for ThndrError, whose single element is an optional, nullable
 * string named code. The descriptor is built once when the class loads and shared through the
 * INSTANCE singleton. deserialize reads element indices until the decoder reports done and records
 * in a bit mask whether code appeared. serialize writes code when it is non-null or when the
 * encoder's e check on the descriptor is true.
 */
public final class ThndrErrorSerializer implements GeneratedSerializer {
    public static final ThndrErrorSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        ThndrErrorSerializer serializer = new ThndrErrorSerializer();
        INSTANCE = serializer;
        PluginGeneratedSerialDescriptor descriptorImpl = new PluginGeneratedSerialDescriptor("com.dramenix.gameservices.feature.games.play.bridge.ThndrError", serializer, 1);
        // The true flag marks code as optional, so input without it still decodes.
        descriptorImpl.addElement("code", true);
        descriptor = descriptorImpl;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Array position 0 matches element index 0 and lets the code element be null.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return ActionWrapper.EMPTY_SERIALIZERS;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
        String code = null;
        int bitMarks = 0;
        boolean keepReading = true;
        while (keepReading) {
            int index = composite.decodeElementIndex(serialDescriptor);
            // -1 is CompositeDecoder.DECODE_DONE, which ends the loop.
            if (index == -1) {
                keepReading = false;
            } else if (index != 0) {
                // Only index 0 exists, so any other index is rejected.
                Preconditions2.throwUnknownIndex(index);
                return null;
            } else {
                // Bit 0 is set even for an explicit null. Example: {} gives mask 0 with a null
                // code, while {"code":null} gives mask 1 with a null code.
                bitMarks |= 1;
                code = (String) composite.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, code);
            }
        }
        // The structure is closed before the object is built, so the decoder finishes consuming
        // the input first.
        composite.endStructure(serialDescriptor);
        return new ThndrError(bitMarks, code);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ThndrError thndrError = (ThndrError) value;
        // Fails with NullPointerException on a null value before anything is written.
        thndrError.getClass();
        String code = thndrError.code;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDescriptor);
        if (output.e(serialDescriptor) || code != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, code);
        }
        output.endStructure(serialDescriptor);
    }
}
