package app.list;

import app.model.OtherNavItemData;

import ja.Unit;
import ua.Function1;
import va.Intrinsics;
import va.Lambda;

/**
 * Default click handler that takes the item and does nothing. The arity 1 passed to Lambda matches
 * Function1.
 */
final class OtherNavItemClickNoop extends Lambda implements Function1 {
    public static final OtherNavItemClickNoop INSTANCE = new OtherNavItemClickNoop();

    public final void onItemClicked(OtherNavItemData it) {

        Intrinsics.f(it, "it");
    }

    OtherNavItemClickNoop() {

        super(1);
    }

    @Override
    public Object invoke(Object item) {
        onItemClicked((OtherNavItemData) item);
        return Unit.INSTANCE;
    }
}
