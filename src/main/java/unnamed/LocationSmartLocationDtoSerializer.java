/*
 * Serializer for a DTO holding appId, sessionId and a locations list, declared as a three-element
 * structure in the static descriptor. deserialize reads elements by index until the reader reports
 * -1 and records each field it sees as a bit in a mask that goes to the DTO constructor with the
 * values; serialize writes the three fields in index order. The list's serializer comes lazily
 * from slot 2 of LocationSmartLocationDto.childSerializers, which childSerializers, deserialize
 * and serialize all use.
 */
package unnamed;

import java.util.List;

public final class LocationSmartLocationDtoSerializer implements ChildAwareSerializer {
   public static final LocationSmartLocationDtoSerializer INSTANCE = new LocationSmartLocationDtoSerializer();
   private static final StructureDescriptor descriptor;
   static {
      DtoDescriptor dtoDescriptor = new DtoDescriptor("com.dramenix.gameservices.feature.location.data.dto.LocationSmartLocationDto", INSTANCE, 3);
      dtoDescriptor.addElement("appId", false);
      dtoDescriptor.addElement("sessionId", false);
      dtoDescriptor.addElement("locations", false);
      descriptor = dtoDescriptor;
   }

   @Override
   public final ValueSerializer[] childSerializers() {
      LazyValue[] lazySerializers = LocationSmartLocationDto.childSerializers;
      // Both string fields use ClientConfigHolder.INSTANCE; only the list's serializer is resolved
      // from the lazy slot.
      ValueSerializer[] serializers = new ValueSerializer[]{ClientConfigHolder.INSTANCE, ClientConfigHolder.INSTANCE, (ValueSerializer)(lazySerializers[2].getValue())};
      return serializers;
   }

   @Override
   public final Object deserialize(ValueReader reader) {
      StructureDescriptor descriptor = LocationSmartLocationDtoSerializer.descriptor;
      StructureReader structure = reader.readObject(descriptor);
      LazyValue[] lazySerializers = LocationSmartLocationDto.childSerializers;
      int reading = 1;
      // Bits 1, 2 and 4 stand for appId, sessionId and locations; reading all three gives a mask
      // of 7, while only appId gives 1.
      int seenMask = 0;
      String appId = null;
      String sessionId = null;
      List locations = null;

      while(reading != 0) {
         int index = structure.decodeElementIndex(descriptor);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index == 2) {
                     // The current locations is passed as the previous value, so a repeated index
                     // 2 hands it back to the serializer.
                     locations = (List)structure.decodeSerializableElement(descriptor, 2, (ValueSerializer)(lazySerializers[2].getValue()), locations);
                     seenMask |= 4;
                     continue;
                  }

                  // An index outside 0 to 2 goes to FieldErrors.unknownIndex, and the method
                  // returns null.
                  FieldErrors.unknownIndex(index);
                  return null;
               }

               sessionId = structure.decodeStringElement(descriptor, 1);
               seenMask |= 2;
               continue;
            }

            appId = structure.decodeStringElement(descriptor, 0);
            seenMask |= 1;
            continue;
         }

         // -1 means the structure has no more elements.
         reading = 0;
      }

      // endStructure follows the last read and comes before the DTO is built.
      structure.endStructure(descriptor);
      return new LocationSmartLocationDto(seenMask, appId, sessionId, locations);
   }

   @Override
   public final StructureDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(AmountSink sink, Object value) {
      LocationSmartLocationDto dto = (LocationSmartLocationDto)value;
      StructureDescriptor descriptor = LocationSmartLocationDtoSerializer.descriptor;
      StructureWriter writer = sink.openStructure(descriptor);
      LazyValue[] lazySerializers = LocationSmartLocationDto.childSerializers;
      String appId = dto.appId;
      StructureEncoder encoder = (StructureEncoder)writer;
      encoder.encodeStringElement(descriptor, 0, appId);
      encoder.encodeStringElement(descriptor, 1, dto.sessionId);
      encoder.encodeSerializableElement(descriptor, 2, (ValueSerializer)(lazySerializers[2].getValue()), dto.locations);
      writer.enqueue(descriptor);
   }

   @Override
   public final ValueSerializer[] typeParametersSerializers() {
      return ActionWrapper.EMPTY_SERIALIZERS;
   }
}
