/*
 * Defines nine ValueKind constants for use as descriptor kinds. Each one is built with the same
 * byte 14 passed to BundleUtils, so they differ only by object identity.
 */
package unnamed;

public final class ValueKind extends BundleUtils {
    public static final ValueKind VARIANT_M;
    public static final ValueKind VARIANT_N;
    public static final ValueKind VARIANT_O;
    public static final ValueKind VARIANT_P;
    public static final ValueKind VARIANT_Q;
    public static final ValueKind VARIANT_R;
    public static final ValueKind VARIANT_S;
    public static final ValueKind VARIANT_T;
    public static final ValueKind VARIANT_U;

    static {
        VARIANT_M = new ValueKind((byte) 14);
        VARIANT_N = new ValueKind((byte) 14);
        VARIANT_O = new ValueKind((byte) 14);
        VARIANT_P = new ValueKind((byte) 14);
        VARIANT_Q = new ValueKind((byte) 14);
        VARIANT_R = new ValueKind((byte) 14);
        VARIANT_S = new ValueKind((byte) 14);
        VARIANT_T = new ValueKind((byte) 14);
        VARIANT_U = new ValueKind((byte) 14);
    }

    /**
     * The byte is passed straight to BundleUtils; this class adds no state of its own.
     */
    public ValueKind(byte b) {
        super(b);
    }
}
