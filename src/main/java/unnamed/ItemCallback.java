/*
 * Callback contract for handling serializable elements by descriptor: dispatching values, checking
 * membership and queueing.
 */
package unnamed;

public interface ItemCallback {

    void dispatch(ElementDescriptor descriptor, int index, ElementSerializer serializer, Object value);

    boolean contains(ElementDescriptor descriptor);

    void enqueue(ElementDescriptor descriptor);
}
