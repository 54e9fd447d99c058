/*
 * Converts the API error response DTO to and from an encoded form with ten fields: type, title,
 * detail, instance, code, errorName, retryAfter, timestamp, traceId and errors. A static
 * descriptor fixes their positions 0 to 9, and childSerializers, deserialize and serialize all use
 * those positions, so an index, its mask bit and its child serializer must stay aligned.
 * Deserialize reads elements in whatever order the decoder yields until it sees -1, recording each
 * field it reads as a bit. Serialize writes a field only when it is non-null or the encoder asks
 * for defaults.
 */
package unnamed;

import java.util.List;

public final class AppApiErrorResponseDtoSerializer implements GeneratedSerializer {
    /**
     * INSTANCE must stay above the static block because the descriptor constructor receives it,
     * and Java runs static initializers top to bottom, so moving this line below the block would
     * pass null.
     */
    public static final AppApiErrorResponseDtoSerializer INSTANCE = new AppApiErrorResponseDtoSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The 10 is the element count and must equal the number of addElement calls below; each
        // name's position (type 0 through errors 9) is the index every method here uses.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.dramenix.gameservices.core.network.AppApiErrorResponseDto", INSTANCE, 10);
        generatedDescriptor.addElement("type", true);
        generatedDescriptor.addElement("title", true);
        generatedDescriptor.addElement("detail", true);
        generatedDescriptor.addElement("instance", true);
        generatedDescriptor.addElement("code", true);
        generatedDescriptor.addElement("errorName", true);
        generatedDescriptor.addElement("retryAfter", true);
        generatedDescriptor.addElement("timestamp", true);
        generatedDescriptor.addElement("traceId", true);
        generatedDescriptor.addElement("errors", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Only errors takes its serializer from the DTO's lazily built array, at slot 9; the other
        // nine are nullable wrappers around the string or int serializer.
        LazyValue[] lazyValueArr = AppApiErrorResponseDto.childSerializers;
        ClientConfigHolder stringSerializer = ClientConfigHolder.INSTANCE;
        KSerializer typeSerializer = NavHelper.nullable(stringSerializer);
        KSerializer titleSerializer = NavHelper.nullable(stringSerializer);
        KSerializer detailSerializer = NavHelper.nullable(stringSerializer);
        KSerializer instanceSerializer = NavHelper.nullable(stringSerializer);
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        // Array order mirrors the descriptor: int serializers sit at 4 (code) and 6 (retryAfter),
        // the list at 9, and strings everywhere else.
        return new KSerializer[]{typeSerializer, titleSerializer, detailSerializer, instanceSerializer, NavHelper.nullable(intSerializer), NavHelper.nullable(stringSerializer), NavHelper.nullable(intSerializer), NavHelper.nullable(stringSerializer), NavHelper.nullable(stringSerializer), NavHelper.nullable((KSerializer) lazyValueArr[9].getValue())};
    }

    @Override
    public final Object deserialize(ValueReader decoder) {
        SerialDescriptor descriptor2 = AppApiErrorResponseDtoSerializer.descriptor;
        // readObject opens the structure; endStructure below closes it only after the decoder
        // returns -1.
        CompositeDecoder compositeDecoder = decoder.readObject(descriptor2);
        LazyValue[] lazyValueArr = AppApiErrorResponseDto.childSerializers;
        List errors = null;
        String traceId = null;
        // Loop flag: 1 keeps reading, 0 once the end marker arrives.
        int decoding = 1;
        String timestamp = null;
        // Bit n is set when element n is read, even if its value is null; a body holding only
        // title and code gives 0x2 | 0x10 = 0x12. The mask is passed to the DTO constructor
        // together with the values.
        int mask = 0;
        String type = null;
        String title = null;
        String detail = null;
        String instance = null;
        Integer code = null;
        String errorName = null;
        Integer retryAfter = null;
        while (decoding != 0) {
            int index = compositeDecoder.decodeElementIndex(descriptor2);
            switch (index) {
                case -1:
                    decoding = 0;
                    continue;
                case 0:
                    // The current local is passed in as the previous value; if a key appears
                    // twice, the later read replaces the value and the bit is simply set again.
                    type = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 0, ClientConfigHolder.INSTANCE, type);
                    mask |= 1;
                    break;
                case 1:
                    title = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 1, ClientConfigHolder.INSTANCE, title);
                    mask |= 2;
                    break;
                case 2:
                    detail = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 2, ClientConfigHolder.INSTANCE, detail);
                    mask |= 4;
                    break;
                case 3:
                    instance = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 3, ClientConfigHolder.INSTANCE, instance);
                    mask |= 8;
                    break;
                case 4:
                    code = (Integer) compositeDecoder.decodeNullableSerializableElement(descriptor2, 4, IntSerializer.INSTANCE, code);
                    mask |= 0x10;
                    break;
                case 5:
                    errorName = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 5, ClientConfigHolder.INSTANCE, errorName);
                    mask |= 0x20;
                    break;
                case 6:
                    retryAfter = (Integer) compositeDecoder.decodeNullableSerializableElement(descriptor2, 6, IntSerializer.INSTANCE, retryAfter);
                    mask |= 0x40;
                    break;
                case 7:
                    timestamp = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 7, ClientConfigHolder.INSTANCE, timestamp);
                    mask |= 0x80;
                    break;
                case 8:
                    traceId = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 8, ClientConfigHolder.INSTANCE, traceId);
                    mask |= 0x100;
                    break;
                case 9:
                    // The list serializer comes from the same lazy slot 9 that childSerializers
                    // uses, so both directions read the list the same way.
                    errors = (List) compositeDecoder.decodeNullableSerializableElement(descriptor2, 9, (KSerializer) lazyValueArr[9].getValue(), errors);
                    mask |= 0x200;
                    break;
                default:
                    // An index outside 0 to 9 is handed to DecodingErrors.unknownField, and the
                    // method then returns null without calling endStructure.
                    DecodingErrors.unknownField(index);
                    return null;
            }
        }
        compositeDecoder.endStructure(descriptor2);
        // Fields that never appeared stay null and keep their mask bits clear.
        return new AppApiErrorResponseDto(mask, type, title, detail, instance, code, errorName, retryAfter, timestamp, traceId, errors);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(AmountSink encoder, Object value) {
        // The value must be an AppApiErrorResponseDto; any other type fails this cast with
        // ClassCastException.
        AppApiErrorResponseDto dto = (AppApiErrorResponseDto) value;
        List errors = dto.errors;
        String traceId = dto.traceId;
        String timestamp = dto.timestamp;
        Integer retryAfter = dto.retryAfter;
        String errorName = dto.errorName;
        Integer code = dto.code;
        String instance = dto.instance;
        String detail = dto.detail;
        String title = dto.title;
        String type = dto.type;
        SerialDescriptor descriptor2 = AppApiErrorResponseDtoSerializer.descriptor;
        StructureEncoder structureEncoder = encoder.beginStructure(descriptor2);
        LazyValue[] lazyValueArr = AppApiErrorResponseDto.childSerializers;
        // Each field is written only when it is non-null or the encoder asks for defaults. With
        // defaults off, a DTO holding only code 404 writes element 4 and nothing else.
        if (structureEncoder.shouldEncodeDefaults(descriptor2) || type != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor2, 0, ClientConfigHolder.INSTANCE, type);
        }
        if (structureEncoder.shouldEncodeDefaults(descriptor2) || title != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor2, 1, ClientConfigHolder.INSTANCE, title);
        }
        if (structureEncoder.shouldEncodeDefaults(descriptor2) || detail != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor2, 2, ClientConfigHolder.INSTANCE, detail);
        }
        if (structureEncoder.shouldEncodeDefaults(descriptor2) || instance != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor2, 3, ClientConfigHolder.INSTANCE, instance);
        }
        if (structureEncoder.shouldEncodeDefaults(descriptor2) || code != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor2, 4, IntSerializer.INSTANCE, code);
        }
        if (structureEncoder.shouldEncodeDefaults(descriptor2) || errorName != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor2, 5, ClientConfigHolder.INSTANCE, errorName);
        }
        if (structureEncoder.shouldEncodeDefaults(descriptor2) || retryAfter != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor2, 6, IntSerializer.INSTANCE, retryAfter);
        }
        if (structureEncoder.shouldEncodeDefaults(descriptor2) || timestamp != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor2, 7, ClientConfigHolder.INSTANCE, timestamp);
        }
        if (structureEncoder.shouldEncodeDefaults(descriptor2) || traceId != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor2, 8, ClientConfigHolder.INSTANCE, traceId);
        }
        if (structureEncoder.shouldEncodeDefaults(descriptor2) || errors != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor2, 9, (KSerializer) lazyValueArr[9].getValue(), errors);
        }
        // Closes the structure opened by beginStructure once every element has been considered.
        structureEncoder.endStructure(descriptor2);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // The DTO has no type parameters, so the shared empty array is returned.
        return ActionWrapper.EMPTY_SERIALIZERS;
    }
}
