/*
 * Serves as the default NotificationAdapter click callback and ignores the row view and the
 * notification. invoke casts both arguments, runs the null checks in onItemClicked and returns
 * Unit.
 */
package app.list;

import android.view.View;

import app.model.NotificationData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NotificationClickNoop extends Lambda implements Function2 {
    public static final NotificationClickNoop INSTANCE = new NotificationClickNoop();

    public final void onItemClicked(View view, NotificationData notificationData) {

        // Neither value is used, but either one being null still makes these checks throw.
        Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
        Intrinsics.checkParameterIsNotNull(notificationData, "<anonymous parameter 1>");
    }

    NotificationClickNoop() {

        super(2);
    }

    @Override
    public Object invoke(Object view, Object notificationData) {
        onItemClicked((View) view, (NotificationData) notificationData);
        return Unit.INSTANCE;
    }
}
