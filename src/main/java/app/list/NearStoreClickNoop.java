/*
 * Serves as the default NearStoreAdapter click callback, taking the tapped view and the store and
 * doing nothing with them. invoke casts both arguments, passes them through onItemClicked and
 * returns Unit.
 */
package app.list;

import android.view.View;

import app.model.StoreWithDistance;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NearStoreClickNoop extends Lambda implements Function2 {
    public static final NearStoreClickNoop INSTANCE = new NearStoreClickNoop();

    public final void onItemClicked(View view, StoreWithDistance storeData) {

        // Neither argument is used, but the checks still throw if the view or the store is null.
        Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
        Intrinsics.checkParameterIsNotNull(storeData, "<anonymous parameter 1>");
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
