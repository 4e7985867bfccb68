/*
 * Click handler that steps the given WebView back one page when its history allows, and otherwise
 * does nothing.
 */
package jp.co.cydebex.members.scene;

import android.view.View;
import android.webkit.WebView;

final class BackClickListener implements View.OnClickListener {
    final WebView $webView;

    BackClickListener(WebView webView) {
        this.$webView = webView;
    }

    @Override
    public final void onClick(View view) {
        if (this.$webView.canGoBack()) {
            this.$webView.goBack();
        }
    }
}
