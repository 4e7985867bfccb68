package app.delegate;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import zb.m_2;

final class ContextModelInitializer extends Lambda<m_2> implements Function0<m_2> {
    final Context context;

    ContextModelInitializer(Context context) {
        // Arity 0 matches Function0.
        super(0);
        this.context = context;
    }

    @Override
    public final m_2 invoke() {
        Context context = this.context;
        // One context serves as both the lookup target and the context argument.
        return ModelFinder.find(context, context);
    }
}
