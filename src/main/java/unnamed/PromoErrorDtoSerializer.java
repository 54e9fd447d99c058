/*
 * Serializes and deserializes PromoErrorDto as three optional, nullable elements: an integer code
 * at index 0, then key and description strings at indices 1 and 2. The static block creates the
 * single INSTANCE and the descriptor that every method uses. deserialize reads elements in
 * whatever order the decoder yields until it gets -1, sets a bit for each element seen, and passes
 * that mask to the DTO constructor. serialize writes each element whenever it is non-null, or
 * whenever composite.contains(desc) is true.
 */
package unnamed;

public final class PromoErrorDtoSerializer implements GeneratedSerializer {
   public static final PromoErrorDtoSerializer INSTANCE;
   private static final SerialDescriptor descriptor;

   public PromoErrorDtoSerializer() {
   }

   static {
      PromoErrorDtoSerializer instance = new PromoErrorDtoSerializer();
      INSTANCE = instance;
      // The descriptor is created with 3 elements, registered in index order 0, 1, 2, which must
      // match the indices used in deserialize, serialize and childSerializers.
      SerialDescriptorImpl descriptorImpl = new SerialDescriptorImpl("com.dramenix.gameservices.feature.promotions.data.dto.PromoErrorDto", instance, 3);
      descriptorImpl.addElement("code", true);
      descriptorImpl.addElement("key", true);
      descriptorImpl.addElement("description", true);
      descriptor = descriptorImpl;
   }

   @Override
   public final KSerializer[] childSerializers() {
      // Array order follows element indices; every element serializer is wrapped as nullable.
      KSerializer codeSerializer = FragmentUtils.nullable(IntSerializer.INSTANCE);
      ClientConfigHolder stringSerializer = ClientConfigHolder.INSTANCE;
      return (new KSerializer[]{codeSerializer, FragmentUtils.nullable((KSerializer)stringSerializer), FragmentUtils.nullable((KSerializer)stringSerializer)});
   }

   @Override
   public final Object deserialize(ValueReader decoder) {
      SerialDescriptor desc = descriptor;
      CompositeDecoder composite = decoder.readObject(desc);
      boolean reading = true;
      // Bit 1 marks code, bit 2 key and bit 4 description; input holding only key and description
      // yields 6.
      int seenMask = 0;
      Integer code = null;
      String key = null;
      String description = null;

      while(reading) {
         int index = composite.decodeElementIndex(desc);
         // -1 ends the element list; elements missing from the input stay null.
         if (index == -1) {
            reading = false;
         } else if (index != 0) {
            if (index != 1) {
               if (index != 2) {
                  // Any index outside 0 to 2 goes to Preconditions2.throwUnknownIndex, and null is
                  // returned if that call comes back.
                  Preconditions2.throwUnknownIndex(index);
                  return null;
               }

               // The value read so far is passed back in as the previous value for this element.
               description = (String)composite.decodeSerializableElement(desc, 2, ClientConfigHolder.INSTANCE, description);
               seenMask |= 4;
            } else {
               key = (String)composite.decodeSerializableElement(desc, 1, ClientConfigHolder.INSTANCE, key);
               seenMask |= 2;
            }
         } else {
            code = (Integer)composite.decodeSerializableElement(desc, 0, IntSerializer.INSTANCE, code);
            seenMask |= 1;
         }
      }

      // The structure is closed after the loop and before the DTO is built.
      composite.endStructure(desc);
      return new PromoErrorDto(seenMask, code, key, description);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(AmountSink encoder, Object value) {
      PromoErrorDto dto = (PromoErrorDto)value;
      // Null check on the value.
      dto.getClass();
      String description = dto.description;
      String key = dto.key;
      Integer code = dto.code;
      SerialDescriptor desc = descriptor;
      ItemCallback composite = encoder.beginStructure(desc);
      // A null field is skipped unless composite.contains(desc) is true; the same test guards all
      // three elements.
      if (composite.contains(desc) || code != null) {
         composite.dispatch(desc, 0, IntSerializer.INSTANCE, code);
      }

      if (composite.contains(desc) || key != null) {
         composite.dispatch(desc, 1, ClientConfigHolder.INSTANCE, key);
      }

      if (composite.contains(desc) || description != null) {
         composite.dispatch(desc, 2, ClientConfigHolder.INSTANCE, description);
      }

      composite.enqueue(desc);
   }

   @Override
   public final KSerializer[] typeParametersSerializers() {
      // PromoErrorDto has no type parameters, so there are no type parameter serializers.
      return SerializerConstants.EMPTY_SERIALIZERS;
   }
}
