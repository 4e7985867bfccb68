/*
 * Serves as the default OtherNavItemAdapter click callback and ignores the item. invoke casts its
 * one argument, runs the null check in onItemClicked, which throws on null, and returns Unit.
 */
package app.list;

import app.model.NavOtherItemData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OtherNavItemClickNoop extends Lambda implements Function1 {
    public static final OtherNavItemClickNoop INSTANCE = new OtherNavItemClickNoop();

    public final void onItemClicked(NavOtherItemData it) {

        Intrinsics.checkParameterIsNotNull(it, "it");
    }

    OtherNavItemClickNoop() {

        super(1);
    }

    @Override
    public Object invoke(Object item) {
        onItemClicked((NavOtherItemData) item);
        return Unit.INSTANCE;
    }
}
