/*
 * Serializer for an OTP send response with four elements in a fixed order: referenceId, expiresAt,
 * attemptsRemaining and customerExists. The static block builds the single shared descriptor under
 * those element names, and INSTANCE is the one serializer object. deserialize reads elements in
 * whatever order the decoder reports, then builds an OtpSendResponse that also receives a bitmask
 * of the elements seen. serialize writes all four in index order.
 */
package unnamed;

public final class OtpSendResponseDtoSerializer implements vw1 {
    public static final OtpSendResponseDtoSerializer INSTANCE;
    private static final lr4 descriptor;

    static {
        OtpSendResponseDtoSerializer obj = new OtpSendResponseDtoSerializer();
        INSTANCE = obj;
        hu3 builder = new hu3("com.dramenix.gameservices.feature.onboarding.data.dto.OtpSendResponseDto", obj, 4);
        builder.j("referenceId", false);
        builder.j("expiresAt", false);
        builder.j("attemptsRemaining", false);
        builder.j("customerExists", false);
        descriptor = builder;
    }


    @Override
    public final ve2[] childSerializers() {
        ve2 stringSerializer = ClientConfigHolder.INSTANCE;
        // Entries follow element indices 0 to 3, and the first two share
        // ClientConfigHolder.INSTANCE.
        return new ve2[]{stringSerializer, stringSerializer, y82.a, BoolSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(ValueReader decoder) {
        int attemptsRemaining;
        boolean customerExists;
        lr4 descriptor2 = descriptor;
        mg0 decoder2 = decoder.readObject(descriptor2);
        boolean reading = true;
        attemptsRemaining = 0;
        // Example: a payload with only referenceId and customerExists gives 1 | 8 = 9, and one
        // with all four elements gives 15.
        int seenMask = 0;
        String referenceId = null;
        String expiresAt = null;
        customerExists = false;

        // Bits of seenMask record which elements were read.
        while (reading) {
            int decodeElementIndex = decoder2.i(descriptor2);
            // -1 ends the loop, and any index past 3 goes to Preconditions2.failUnknownIndex,
            // after which deserialize returns null.
            if (decodeElementIndex == -1) {
                reading = false;
            } else if (decodeElementIndex == 0) {
                referenceId = decoder2.m(descriptor2, 0);
                seenMask |= 1;
            } else if (decodeElementIndex == 1) {
                expiresAt = decoder2.m(descriptor2, 1);
                seenMask |= 2;
            } else if (decodeElementIndex == 2) {
                attemptsRemaining = decoder2.r(descriptor2, 2);
                seenMask |= 4;
            } else {
                if (decodeElementIndex != 3) {
                    Preconditions2.failUnknownIndex(decodeElementIndex);
                    return null;
                }
                customerExists = decoder2.y(descriptor2, 3);
                seenMask |= 8;
            }
        }
        // Runs once, after every element has been read, on the same descriptor.
        decoder2.a(descriptor2);
        // The argument order differs from the element order: seenMask comes second and expiresAt
        // last.
        return new OtpSendResponse(referenceId, seenMask, attemptsRemaining, customerExists, expiresAt);
    }

    @Override
    public final lr4 getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(AmountSink encoder, Object obj) {
        OtpSendResponse value = (OtpSendResponse) obj;
        lr4 desc = descriptor;
        ng0 output = encoder.beginStructure(desc);

        StreamingEncoder compositeOutput = (StreamingEncoder) output;
        compositeOutput.encodeStringElement(desc, 0, value.referenceId);
        compositeOutput.encodeStringElement(desc, 1, value.expiresAt);
        // This helper takes the index and value before the descriptor, unlike the other element
        // calls.
        compositeOutput.encodeIntElement(2, value.attemptsRemaining, desc);
        compositeOutput.encodeBooleanElement(desc, 3, value.customerExists);
        output.a(desc);
    }

    @Override
    public final ve2[] typeParametersSerializers() {
        return ActionWrapper.EMPTY_SERIALIZERS;
    }
}
