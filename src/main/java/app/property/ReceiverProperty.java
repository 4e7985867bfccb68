/*
 * Property read from a receiver of type T, through get(thisRef) or as a one-argument function.
 */
package app.property;

import kotlin.jvm.functions.Function1;

public interface ReceiverProperty<T, V> extends kotlin.reflect.KProperty<V>, Function1<T, V> {
    interface ReceiverGetter<T, V> extends kotlin.reflect.KProperty.Getter<V>, Function1<T, V> {}

    V get(T thisRef);

    ReceiverGetter<T, V> asProperty();
}
