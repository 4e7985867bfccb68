/*
 * Static helper that resolves the Kodein container for an object from its Android context; the
 * private constructor keeps it from being instantiated.
 */
package app.delegate;

import android.content.Context;

import org.kodein.di.Kodein;
import org.kodein.di.android.ClosestKt;

/**
 * The container closest to thisRef, found the way the Kodein Android closestKodein delegate finds
 * it: the nearest KodeinAware context, else the application's.
 */
final class ModelFinder {
    private ModelFinder() {
    }

    static Kodein find(Object thisRef, Context context) {
        return ClosestKt.closestKodein(context).provideDelegate(thisRef, null).getValue();
    }
}
