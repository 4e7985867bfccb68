/*
 * Implements ResourceProvider by passing each lookup to the Context it was given.
 */
package app.strings;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * String resources read through the stored Context, so they follow its configuration, such as its
 * locale.
 */
public final class StringResources implements ResourceProvider {
    private final Context context;

    public StringResources(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public String getString(int resId) {
        // Android throws Resources.NotFoundException for an id that names no string.
        return this.context.getString(resId);
    }
}
