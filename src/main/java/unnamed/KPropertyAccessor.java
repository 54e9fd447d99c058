/*
 * Kotlin property reference that can also be called as a one-argument function, exposing its
 * value, its delegate and its getter.
 */
package unnamed;

import kotlin.reflect.KProperty1;

import kotlin.jvm.functions.Function1;

public interface KPropertyAccessor extends KProperty1, Function1 {
    Object get(Object obj);

    Object getDelegate(Object obj);

    KProperty1.Getter getGetter();
}
