/*
 * Adapts float arrays to the qx3 base class. Reading goes through a ui1 builder: g wraps an
 * existing array in it, with field a holding the array and field b the filled count. Each call to
 * f then stores one float from decoder.h at index b and advances b. Writing walks the first i
 * entries, calling u with the element index and then l with its value on the encoder.
 */
package unnamed;

public final class FloatArrayAdapter extends qx3 {
    public static final FloatArrayAdapter INSTANCE;


    static {
        yi1.a.getClass();
        INSTANCE = new FloatArrayAdapter(bj1.a);
    }

    @Override
    public final int d(Object obj) {
        float[] fArr = (float[]) obj;
        fArr.getClass();
        return fArr.length;
    }

    @Override
    public final void f(mg0 decoder, int i, Object obj) {
        ui1 ui1Var = (ui1) obj;
        ui1Var.getClass();
        float floatElement = decoder.h(b, i);
        ox3.c(ui1Var);
        float[] fArr = ui1Var.a;
        int i2 = ui1Var.b;
        // This is a post-increment: with b at 3, the float lands at index 3 and b becomes 4.
        ui1Var.b = i2 + 1;
        fArr[i2] = floatElement;
    }

    @Override
    public final Object g(Object obj) {
        float[] fArr = (float[]) obj;
        fArr.getClass();
        ui1 ui1Var = new ui1();
        ui1Var.a = fArr;
        ui1Var.b = fArr.length;
        ui1Var.b(10);
        return ui1Var;
    }

    @Override
    public final Object j() {
        return new float[0];
    }

    @Override
    public final void k(ng0 encoder, Object obj, int i) {
        float[] fArr = (float[]) obj;
        encoder.getClass();
        fArr.getClass();
        for (int i2 = 0; i2 < i; i2++) {
            float f = fArr[i2];
            x65 x65Var = (x65) encoder;
            x65Var.u(b, i2);
            x65Var.l(f);
        }
    }

    public FloatArrayAdapter(ve2 serializer) {
        super(serializer);
    }
}
