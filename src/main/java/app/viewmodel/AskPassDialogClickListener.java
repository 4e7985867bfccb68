/*
 * Dialog button listener that opens a fixed help web page through an ACTION_VIEW intent.
 */
package app.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class AskPassDialogClickListener implements DialogInterface.OnClickListener {
    final Context context;

    /**
     * Keeps the dialog's context, which later starts the viewing activity.
     */
    AskPassDialogClickListener(Context context2) {
        this.context = context2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.sportswear.example/shop/customer/askpass.aspx")));
    }
}
