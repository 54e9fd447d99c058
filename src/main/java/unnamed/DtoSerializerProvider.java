/*
 * Hands out MainDispatcher.INSTANCE as the ValueSerializer on every call.
 */
package unnamed;

public final class DtoSerializerProvider {
   public final ValueSerializer serializer() {
      return MainDispatcher.INSTANCE;
   }
}
