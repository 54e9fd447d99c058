package unnamed;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;

/**
 * One-argument functions merged into one class; kind selects the body. Kind 15 turns a map entry
 * into a (key, value text) pair, the form Firebase parameters take.
 */
public final class MappingFunction implements Function1 {
    public final byte kind;

    public MappingFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        switch (kind) {
            case 15: {
                Map.Entry entry = (Map.Entry) argument;
                return TuplesKt.to(entry.getKey(), String.valueOf(entry.getValue()));
            }
            default:
                throw new IllegalStateException("MappingFunction kind " + kind);
        }
    }
}
