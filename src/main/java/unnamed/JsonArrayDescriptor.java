package unnamed;

import java.util.List;

/**
 * Describes a JSON array as a list of JSON elements. Element details come from a list descriptor
 * built over ElementSerializer's descriptor.
 */
public final class JsonArrayDescriptor implements TypeDescriptor {
    public static final JsonArrayDescriptor INSTANCE = new JsonArrayDescriptor();
    public static final String SERIAL_NAME;
    public final ListDescriptor delegate;

    static {
        SERIAL_NAME = "kotlinx.serialization.json.JsonArray";
    }

    public JsonArrayDescriptor() {
        ElementSerializer elementSerializer = ElementSerializer.INSTANCE;
        this.delegate = new ListDescriptor(elementSerializer.getDescriptor(), (byte) 1);
    }

    @Override
    public final String getSerialName() {
        return SERIAL_NAME;
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final int getElementIndex(String name) {
        return delegate.getElementIndex(name);
    }

    @Override
    public final DescriptorKind getKind() {
        return DescriptorKinds.LIST;
    }

    /**
     * There is a single element position, as for list kinds.
     */
    @Override
    public final int getElementsCount() {
        return 1;
    }

    /**
     * Names are decimal indexes; for example, 2 gives "2".
     */
    @Override
    public final String getElementName(int index) {
        return String.valueOf(index);
    }

    @Override
    public final List getAnnotations() {
        return EmptyListHolder.EMPTY;
    }

    @Override
    public final List getElementAnnotations(int index) {
        return delegate.getElementAnnotations(index);
    }

    @Override
    public final TypeDescriptor getElementDescriptor(int index) {
        return delegate.getElementDescriptor(index);
    }

    @Override
    public final boolean isInline() {
        return false;
    }
}
