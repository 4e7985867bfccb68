/*
 * Serves as the default StoreListAdapter row-click callback, taking the view, the store URL and
 * the store name and ignoring them. invoke casts its three arguments, passes them through
 * onItemClicked and returns Unit.
 */
package app.list;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StoreListClickNoop extends Lambda implements Function3 {
    public static final StoreListClickNoop INSTANCE = new StoreListClickNoop();

    public final void onItemClicked(View view, String storeUrl, String storeName) {

        // None of the three values is used, yet any one of them being null makes these checks
        // throw.
        Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
        Intrinsics.checkParameterIsNotNull(storeUrl, "<anonymous parameter 1>");
        Intrinsics.checkParameterIsNotNull(storeName, "<anonymous parameter 2>");
    }

    StoreListClickNoop() {

        super(3);
    }

    @Override
    public Object invoke(Object view, Object storeUrl, Object storeName) {
        onItemClicked((View) view, (String) storeUrl, (String) storeName);
        return Unit.INSTANCE;
    }
}
