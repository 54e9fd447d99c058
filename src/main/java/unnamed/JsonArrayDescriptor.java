/*
 * Describes the JSON array type to kotlinx.serialization as a nullable-free list with a fixed
 * serial name, shared through the INSTANCE singleton. Element questions such as descriptors,
 * annotations and index lookups go to an ArrayListClassDesc built on the JsonElement descriptor,
 * while kind, name and element count are answered directly.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.ArrayListClassDesc;
import kotlinx.serialization.json.JsonElementSerializer;

import java.util.List;

public final class JsonArrayDescriptor implements SerialDescriptor {
    public static final JsonArrayDescriptor INSTANCE = new JsonArrayDescriptor();
    public static final String SERIAL_NAME;
    public final ArrayListClassDesc delegate;

    static {
        SERIAL_NAME = "kotlinx.serialization.json.JsonArray";
    }

    public JsonArrayDescriptor() {
        JsonElementSerializer elementSerializer = JsonElementSerializer.INSTANCE;
        // The delegate treats every element as a JsonElement, so each index reports that
        // descriptor.
        this.delegate = new ArrayListClassDesc(elementSerializer.getDescriptor());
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
    public final SerialKind getKind() {
        return StructureKind.LIST.INSTANCE;
    }

    @Override
    public final int getElementsCount() {
        // A list descriptor has a single element slot, and element names are the index as text, so
        // index 0 is named "0".
        return 1;
    }

    @Override
    public final String getElementName(int index) {
        return String.valueOf(index);
    }

    @Override
    public final List getAnnotations() {
        return CollectionsKt.emptyList();
    }

    @Override
    public final List getElementAnnotations(int index) {
        return delegate.getElementAnnotations(index);
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        return delegate.getElementDescriptor(index);
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    // Required by SerialDescriptor; the element is optional exactly when the list descriptor says so.
    @Override
    public final boolean isElementOptional(int index) {
        return delegate.isElementOptional(index);
    }
}
