/*
 * Encodes and decodes JsonStringMap values by delegating to a MapSerializer built from the string
 * serializer and JsonElementSerializer. Both directions first check the decoder or encoder through
 * AsyncDifferConfig.
 */
package unnamed;

import java.util.Map;

public final class StringMapSerializer implements KSerializer {
    public static final StringMapSerializer INSTANCE = new StringMapSerializer();
    public static final MapSerialDescriptors descriptor = MapSerialDescriptors.descriptor;

    @Override
    public final Object deserialize(ValueReader decoder) {
        // The check runs before any map data is read.
        AsyncDifferConfig.validateDecoder(decoder);
        NavHelper.serializer(KeySerializerHolder.INSTANCE);
        ClientConfigHolder stringSerializer = ClientConfigHolder.INSTANCE;
        JsonElementSerializer elementSerializer = JsonElementSerializer.INSTANCE;
        // A new MapSerializer is built on each call, and its result is cast to Map and wrapped in
        // a new JsonStringMap.
        Map map = (Map) new MapSerializer(stringSerializer, elementSerializer).deserialize(decoder);
        return new JsonStringMap(map);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(AmountSink encoder, Object value) {
        // The value must be a JsonStringMap; it is passed to MapSerializer as it is, with no copy
        // into another map.
        JsonStringMap jsonStringMap = (JsonStringMap) value;
        AsyncDifferConfig.validateEncoder(encoder);
        NavHelper.serializer(KeySerializerHolder.INSTANCE);
        ClientConfigHolder stringSerializer = ClientConfigHolder.INSTANCE;
        JsonElementSerializer elementSerializer = JsonElementSerializer.INSTANCE;
        new MapSerializer(stringSerializer, elementSerializer).serialize(encoder, jsonStringMap);
    }
}
