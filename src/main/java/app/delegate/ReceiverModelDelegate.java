/*
 * Hands out a lazy Kodein for any receiver, with the Context coming from a supplier given at
 * construction. Neither the supplier nor ModelFinder runs until the lazy value is first read; the
 * receiver and the supplied Context then go to ModelFinder.find.
 */
package app.delegate;

import android.content.Context;

import kotlin.reflect.KProperty;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.Kodein;

final class ReceiverModelDelegate implements DelegateProvider<Object> {
    private final Function0<Context> getContext;

    public ReceiverModelDelegate(Function0<? extends Context> getContext) {
        this.getContext = (Function0<Context>) getContext;
    }

    public static final Function0 access$getGetContext$p(ReceiverModelDelegate delegate) {
        return delegate.getContext;
    }

    @Override
    public Lazy<Kodein> provideDelegate(Object thisRef, KProperty<?> property) {
        final class Initializer extends Lambda<Kodein> implements Function0<Kodein> {
            Initializer() {
                super(0);
            }

            @Override
            public final Kodein invoke() {
                // The supplier is called here, on first access, so it may return a Context that
                // did not yet exist when the delegate was provided.
                return ModelFinder.find(thisRef, (Context) ReceiverModelDelegate.access$getGetContext$p(ReceiverModelDelegate.this).invoke());
            }
        }
        return LazyKt.lazy(new Initializer());
    }
}
