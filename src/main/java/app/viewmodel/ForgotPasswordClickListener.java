/*
 * Handles the positive button of the forgot-password dialog built in LoginFragment. It opens a
 * fixed web page with an ACTION_VIEW intent, started from the context passed in at construction.
 */
package app.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class ForgotPasswordClickListener implements DialogInterface.OnClickListener {
    final Context context;

	ForgotPasswordClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("https://www.members-shop.example/shop/customer/askpass.aspx");
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		this.context.startActivity(intent);
	}

}
