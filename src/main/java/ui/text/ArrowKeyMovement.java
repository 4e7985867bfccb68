/*
 * Installs an arrow-key movement method on an EditText. It reports left and right d-pad keys as
 * consumed even when the base movement did not handle them, so those presses never come back as
 * unhandled.
 */
package ui.text;

import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public final class ArrowKeyMovement {
    public static final ArrowKeyMovement INSTANCE = new ArrowKeyMovement();

    private ArrowKeyMovement() {}

    /** Enables arrow keys on EditText views: left and right are always reported as handled */
    public static final void enableArrowKeys(EditText view, String dummy) {
        view.setMovementMethod(new ArrowKeyMovementMethod() {

            @Override
            protected boolean handleMovementKey(TextView widget, Spannable buffer, int keyCode, int movementMetaState, KeyEvent event) {
                // The base class still moves the cursor first; only its return value is overridden
                // for left and right.
                boolean isKeyHandled = super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event);

                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    isKeyHandled = true;
                }

                return isKeyHandled;
            }
        });
    }
}
