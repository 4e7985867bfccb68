/*
 * Click handler that moves the given WebView forward in its history; the canGoForward check makes
 * a click on the newest page do nothing.
 */
package jp.co.cydebex.members.scene;

import android.view.View;
import android.webkit.WebView;

final class ForwardClickListener implements View.OnClickListener {
    final WebView $webView;

    ForwardClickListener(WebView webView) {
        this.$webView = webView;
    }

    @Override
    public final void onClick(View view) {
        if (this.$webView.canGoForward()) {
            this.$webView.goForward();
        }
    }
}
