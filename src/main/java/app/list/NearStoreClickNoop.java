package app.list;

import android.view.View;

import app.model.StoreWithDistance;

import ja.Unit;
import ua.Function2;
import va.Intrinsics;
import va.Lambda;

/**
 * Default two-argument click handler that ignores both the view and the store. The arity 2 given
 * to Lambda matches Function2.
 */
final class NearStoreClickNoop extends Lambda implements Function2 {
    public static final NearStoreClickNoop INSTANCE = new NearStoreClickNoop();

    public final void onItemClicked(View view, StoreWithDistance storeData) {

        Intrinsics.f(view, "<anonymous parameter 0>");
        Intrinsics.f(storeData, "<anonymous parameter 1>");
    }

    NearStoreClickNoop() {

        super(2);
    }

    @Override
    public Object invoke(Object view, Object storeData) {
        onItemClicked((View) view, (StoreWithDistance) storeData);
        return Unit.INSTANCE;
    }
}
