/*
 * Supplies the placeholder shown when a value is empty: getDash returns a single hyphen, built
 * once on the first call by a Kotlin lazy holder and returned from that cache afterwards.
 */
package app.strings;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * アプリ全体の値が空の場合の画面表示値
 */
public final class EmptyValueStrings {
    private final Context context;

    public EmptyValueStrings(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public String getDash() {
        return dash.getValue();
    }

    private final Lazy<String> dash = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return "-";
        }
    });
}
