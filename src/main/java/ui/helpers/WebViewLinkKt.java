/*
 * Intercepts WebView link URLs by prefix. A URL starting with the R.string.telto text opens a
 * dialog whose OK button starts a dial intent for it. A URL starting with the R.string.mailto text
 * starts a send-to intent directly. The boolean tells the caller whether the URL was consumed.
 */
package ui.helpers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import jp.co.cydebex.members.R;

public final class WebViewLinkKt {
    public static final boolean checkLinkTag(final WebView webView, final String url) {
        if (url.startsWith(webView.getContext().getString(R.string.telto))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
            // The message is the URL with the prefix text removed, followed by the label_telto
            // text.
            builder.setMessage(url.replace(webView.getContext().getString(R.string.telto), "") + webView.getContext().getString(R.string.label_telto))
                    .setPositiveButton(webView.getContext().getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            webView.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                        }
                    })
                    .setNegativeButton(webView.getContext().getString(R.string.label_cancel), DismissListener.INSTANCE);
            // Create the AlertDialog object and show it
            builder.create().show();
            // True is returned as soon as the dialog is shown, before the user picks a button.
            return true;
        } else if (url.startsWith(webView.getContext().getString(R.string.mailto))) {
            webView.getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
            return true;
        }
        // Any other URL returns false and is left to the caller.
        return false;
    }
}
