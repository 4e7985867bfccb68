/*
 * Hands out a lazy Kodein for a Context receiver; the lookup runs on first access and passes that
 * same Context as both arguments of ModelFinder.find.
 */
package app.delegate;

import android.content.Context;

import kotlin.reflect.KProperty;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.kodein.di.Kodein;

final class ContextModelDelegate implements DelegateProvider<Context> {
    public ContextModelDelegate() {}

    @Override
    public Lazy<Kodein> provideDelegate(Context thisRef, KProperty<?> property) {
        return LazyKt.lazy(new ContextModelInitializer(thisRef));
    }
}
