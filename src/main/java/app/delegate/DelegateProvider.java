/*
 * Contract that turns a receiver and its property into a lazy Kodein.
 */
package app.delegate;

import kotlin.reflect.KProperty;

import kotlin.Lazy;

import org.kodein.di.Kodein;

public interface DelegateProvider<T> {
    Lazy<Kodein> provideDelegate(T thisRef, KProperty<?> property);
}
