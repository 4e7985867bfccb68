package app.list;

import app.model.NavMenuItemData;

import ja.Unit;
import ua.Function1;
import va.Intrinsics;
import va.Lambda;

/**
 * Default click handler that accepts the item and ignores it. The arity 1 given to Lambda matches
 * Function1.
 */
final class NavItemClickNoop extends Lambda implements Function1 {

    public static final NavItemClickNoop INSTANCE = new NavItemClickNoop();

    public final void onItemClicked(NavMenuItemData it) {

        Intrinsics.f(it, "it");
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
