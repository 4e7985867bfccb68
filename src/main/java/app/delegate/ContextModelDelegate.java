package app.delegate;

import android.content.Context;

import app.property.KProperty;

import kotlin.Lazy;
import kotlin.LazyKt;

import zb.m_2;

final class ContextModelDelegate implements DelegateProvider<Context> {
    public ContextModelDelegate() {}

    @Override
    public Lazy<m_2> provideDelegate(Context thisRef, KProperty<?> property) {
        // The lookup is deferred until first access. The Lazy holds thisRef until then.
        return LazyKt.lazy(new ContextModelInitializer(thisRef));
    }
}
