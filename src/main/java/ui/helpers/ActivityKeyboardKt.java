/*
 * Hides the soft keyboard and drops focus from whatever view in the activity holds it. On API 26
 * and later the work is posted to the focused view's message queue and reads the current focus
 * again when it runs. On older versions it acts at once on the view that was focused at call time.
 * On both paths nothing happens when no view has focus at call time.
 */
package ui.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ActivityKeyboardKt {
    public static final void hideKeyboard(final Activity activity) {
        View focusedView = activity.getCurrentFocus();

        // On O and later the hide calls run later on the UI thread, after any events already
        // queued on the focused view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Object systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            final InputMethodManager inputMethodManager =
                    systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;

            if (focusedView != null) {
                focusedView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (inputMethodManager != null) {
                            // Focus is read again because it may have moved between posting and
                            // running; a null token is passed if no view is focused by then.
                            View current = activity.getCurrentFocus();
                            inputMethodManager.hideSoftInputFromWindow(current != null ? current.getWindowToken() : null, 0);
                        }
                        if (inputMethodManager != null) {
                            View current = activity.getCurrentFocus();
                            inputMethodManager.hideSoftInputFromInputMethod(current != null ? current.getWindowToken() : null, 0);
                        }
                        // Focus is cleared only after both hide calls, so they can still read the
                        // window token from the focused view.
                        View current = activity.getCurrentFocus();
                        if (current != null) {
                            current.clearFocus();
                        }
                    }
                });
            }
        } else if (focusedView != null) {
            Object systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            InputMethodManager inputMethodManager =
                    systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;

            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromInputMethod(focusedView.getWindowToken(), 0);
            }
            focusedView.clearFocus();
        }
    }
}
