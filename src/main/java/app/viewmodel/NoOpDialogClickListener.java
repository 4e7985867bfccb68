/*
 * Dialog click listener that does nothing on any button, shared as one stateless INSTANCE wherever
 * a dialog needs no follow-up action.
 */
package app.viewmodel;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
