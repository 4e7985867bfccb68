/*
 * Zero-argument function that resolves the Kodein for its stored Context by calling
 * ModelFinder.find with that Context as both receiver and context argument.
 */
package app.delegate;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.Kodein;

final class ContextModelInitializer extends Lambda<Kodein> implements Function0<Kodein> {
    final Context context;

    ContextModelInitializer(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final Kodein invoke() {
        Context context = this.context;
        return ModelFinder.find(context, context);
    }
}
