/*
 * Writes a non-null value as its toString form to a ValueWriter, always passing the encoded flag
 * set at construction.
 */
package unnamed;

public final class BooleanFieldBinder extends Preconditions {

    public final boolean encoded;

    public BooleanFieldBinder(boolean z) {
        this.encoded = z;
    }

    @Override // unnamed.Preconditions
    public final void apply(ValueWriter valueWriter, Object obj) {
        // Null values write nothing at all.
        if (obj == null) {
            return;
        }
        valueWriter.addValue(obj.toString(), null, this.encoded);
    }
}
