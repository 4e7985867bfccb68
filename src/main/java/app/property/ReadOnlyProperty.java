/*
 * Property without a receiver, read through get or by invoking it as a Function0.
 */
package app.property;

import kotlin.jvm.functions.Function0;

public interface ReadOnlyProperty<V> extends kotlin.reflect.KProperty<V>, Function0<V> {
    interface Getter<V> extends kotlin.reflect.KProperty.Getter<V>, Function0<V> {}

    V get();

    Getter<V> asProperty();
}
