/*
 * Click handler that reloads whatever page the given WebView shows, with no check on its history.
 */
package jp.co.cydebex.members.scene;

import android.view.View;
import android.webkit.WebView;

final class ReloadClickListener implements View.OnClickListener {
    final WebView $webView;

    ReloadClickListener(WebView webView) {
        this.$webView = webView;
    }

    @Override
    public final void onClick(View view) {
        this.$webView.reload();
    }
}
