/*
 * Serves as the default NavItemAdapter click callback and ignores the tapped menu item. invoke
 * casts its single argument, runs the null check in onItemClicked, which throws on a null item,
 * and returns Unit.
 */
package app.list;

import app.model.NavMenuItemData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NavItemClickNoop extends Lambda implements Function1 {

    public static final NavItemClickNoop INSTANCE = new NavItemClickNoop();

    public final void onItemClicked(NavMenuItemData it) {

        Intrinsics.checkParameterIsNotNull(it, "it");
    }

    NavItemClickNoop() {

        super(1);
    }

    @Override
    public Object invoke(Object item) {
        onItemClicked((NavMenuItemData) item);
        return Unit.INSTANCE;
    }
}
