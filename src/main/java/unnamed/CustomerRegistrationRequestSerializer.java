/*
 * Converts a customer registration request to and from a structured form with seven elements. The
 * static block builds one shared descriptor that names the elements by index, and childSerializers
 * gives the value type at each index. deserialize and serialize walk those same indices, so the
 * three orders must stay in step. Decoding accepts fields in any order and records which ones
 * arrived in a bitmask that goes to the request's constructor; encoding always writes all seven in
 * index order.
 */
package unnamed;

public final class CustomerRegistrationRequestSerializer implements GeneratedSerializer {
    private static final SerialDescriptor descriptor;
    public static final CustomerRegistrationRequestSerializer INSTANCE;

    static {
        CustomerRegistrationRequestSerializer instance = new CustomerRegistrationRequestSerializer();
        INSTANCE = instance;
        // The element count of 7 must equal the number of addElement calls below; each call's
        // position becomes that element's index, so firstName is 0 and postalCode is 6.
        SerialDescriptorImpl serialDescriptor = new SerialDescriptorImpl("com.dramenix.gameservices.feature.onboarding.data.dto.CustomerRegistrationRequestDto", instance, 7);
        serialDescriptor.addElement("firstName", false);
        serialDescriptor.addElement("lastName", false);
        serialDescriptor.addElement("email", false);
        serialDescriptor.addElement("phoneNumber", false);
        serialDescriptor.addElement("birthDate", false);
        serialDescriptor.addElement("countryId", false);
        serialDescriptor.addElement("postalCode", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        // Entry i is the serializer for element i: only index 5, countryId, is an int, and the
        // other six are strings.
        return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, intSerializer, stringSerializer};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return SerializationDefaults.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public final Object deserialize(ValueReader decoder) {
        SerialDescriptor desc = getDescriptor();
        CompositeDecoder composite = decoder.readObject(desc);
        boolean reading = true;
        // Bit i of mask is set when element i is read; reading only firstName and countryId gives
        // 1 | 32 = 33. A repeated index overwrites the earlier value and leaves the bit as it was.
        int mask = 0;
        // Unread elements keep these defaults, 0 or null, and the mask tells the constructor which
        // values were really decoded.
        int countryId = 0;
        String firstName = null;
        String lastName = null;
        String email = null;
        String phoneNumber = null;
        String birthDate = null;
        String postalCode = null;

        while (reading) {
            int index = composite.decodeElementIndex(desc);
            switch (index) {
                // -1 is the decoder's signal that no elements remain.
                case -1:
                    reading = false;
                    break;
                case 0:
                    firstName = composite.decodeStringElement(desc, 0);
                    mask |= 1;
                    break;
                case 1:
                    lastName = composite.decodeStringElement(desc, 1);
                    mask |= 2;
                    break;
                case 2:
                    email = composite.decodeStringElement(desc, 2);
                    mask |= 4;
                    break;
                case 3:
                    phoneNumber = composite.decodeStringElement(desc, 3);
                    mask |= 8;
                    break;
                case 4:
                    birthDate = composite.decodeStringElement(desc, 4);
                    mask |= 16;
                    break;
                case 5:
                    countryId = composite.decodeIntElement(desc, 5);
                    mask |= 32;
                    break;
                case 6:
                    postalCode = composite.decodeStringElement(desc, 6);
                    mask |= 64;
                    break;
                default:
                    // Any index outside 0 to 6 lands here; null is returned only if this call
                    // returns normally.
                    Preconditions2.failUnknownIndex(index);
                    return null;
            }
        }
        composite.endStructure(desc);
        return new CustomerRegistrationRequest(mask, countryId, firstName, lastName, email, phoneNumber, birthDate, postalCode);
    }

    @Override
    public final void serialize(AmountSink encoder, Object value) {
        // Any other value type fails this cast with a ClassCastException.
        CustomerRegistrationRequest request = (CustomerRegistrationRequest) value;
        SerialDescriptor desc = getDescriptor();
        ItemCallback composite = encoder.beginStructure(desc);
        StructureEncoder elementEncoder = (StructureEncoder) composite;
        elementEncoder.encodeStringElement(desc, 0, request.firstName);
        elementEncoder.encodeStringElement(desc, 1, request.lastName);
        elementEncoder.encodeStringElement(desc, 2, request.email);
        elementEncoder.encodeStringElement(desc, 3, request.phoneNumber);
        elementEncoder.encodeStringElement(desc, 4, request.birthDate);
        elementEncoder.encodeIntElement(5, request.countryId, desc);
        elementEncoder.encodeStringElement(desc, 6, request.postalCode);
        composite.endStructure(desc);
    }
}
