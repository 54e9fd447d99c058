/*
 * Returns the shared SerializerHolder.INSTANCE on every call.
 */
package unnamed;

public final class SerializerProvider3 {
   public final KSerializer serializer() {
      KSerializer serializer = SerializerHolder.INSTANCE;
      return serializer;
   }
}
