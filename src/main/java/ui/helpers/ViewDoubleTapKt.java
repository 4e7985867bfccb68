/*
 * Disables a view and re-enables it 500 ms later, so taps within that window are ignored.
 */
package ui.helpers;

import android.view.View;

public final class ViewDoubleTapKt {
    public static final void preventDoubleTap(final View view) {
        view.setEnabled(false);

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 500L);
    }
}
