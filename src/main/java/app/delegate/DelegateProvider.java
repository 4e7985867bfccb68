package app.delegate;

import app.property.KProperty;

import kotlin.Lazy;

import zb.m_2;

/**
 * Returns one Lazy per delegated property. Both implementations here ignore the property argument.
 */
public interface DelegateProvider<T> {
    Lazy<m_2> provideDelegate(T thisRef, KProperty<?> property);
}
