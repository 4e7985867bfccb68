/*
 * Shows a full-screen dialog that cannot be cancelled, loads a cookie-policy web page in it, and
 * reports the user's choice to a parent fragment that implements CookieAgreementDialogListener.
 * Agreement comes from page script calling onAgreed on the object registered as "android".
 * Disagreement comes from the trailing setupWebView callback. Both paths end in notifyAgreement,
 * which closes the dialog.
 */
package home

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.webkit.JavascriptInterface
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.binding.AbstractCookieAgreementBinding
import jp.co.cydebex.members.R

/**
 * クッキーの利用に関して同意を求めるダイアログ。
 */
class CookieAgreementDialog : DialogFragment() {

    interface CookieAgreementDialogListener {

        /**
         * ダイアログの操作が完了した時に実行される。
         *
         * @param agreement 同意した場合はtrue、そうでない場合はfalseが渡される。
         */
        fun onCookieAgreement(agreement: Boolean)
    }

    private lateinit var binding: AbstractCookieAgreementBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // With cancelling off, the back key does not close the dialog, so it closes only through
        // notifyAgreement.
        setCancelable(false)

        binding =
            AbstractCookieAgreementBinding.inflate(LayoutInflater.from(getActivity()), null, false)

        // The first lambda opens each URL it receives in a Custom Tab, and the trailing lambda
        // reports disagreement.
        binding.webView.setupWebView(
            getActivity(),
            { url ->
                // URLの処理を委譲する
                androidx.browser.customtabs.CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(url))
                true
            },
            null
        ) {
            // 不同意として通知する
            notifyAgreement(this@CookieAgreementDialog, false)
        }

        // URLを表示させる
        binding.webView.loadUrl("https://www.shop.example/shop/pages/cookie_privacy.aspx")

        // 「同意」を押すと反応するようにする
        binding.webView.addJavascriptInterface(AgreementBridge(this@CookieAgreementDialog), "android")

        // Built after the binding is inflated, because setContentView needs binding.root.
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false) // ダイアログ外のエリアタッチを無効化
        dialog.setContentView(binding.root)

        // A transparent window background together with the MATCH_PARENT layout lets the web
        // content fill the screen without the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(dialog.context, R.color.transparent)))
        // ダイアログを画面全体に広げる
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return dialog
    }

    private fun notifyAgreement(dialog: CookieAgreementDialog, agreement: Boolean) {
        // The listener is told only when getParentFragment() implements the interface, but the
        // dialog is dismissed either way.
        if (dialog.getParentFragment() is CookieAgreementDialogListener) {
            (dialog.getParentFragment() as CookieAgreementDialogListener).onCookieAgreement(agreement)
        }

        dismiss()
    }

    private class AgreementBridge(private val dialog: CookieAgreementDialog) {

        @JavascriptInterface
        fun onAgreed() {
            Handler(Looper.getMainLooper()).post { dialog.notifyAgreement(dialog, true) }
        }
    }

    companion object {

        fun hasPrivacyUrl(): Boolean {
            return "https://www.shop.example/shop/pages/cookie_privacy.aspx".isNotEmpty()
        }
    }
}
