package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.CsrfTokenResult
import io.reactivex.functions.Consumer

internal class CsrfTokenSuccess(
    private val success: (CsrfTokenResult) -> Unit
): Consumer<CsrfTokenResult> {
    /**
     * Only a meta code of 200 reaches success; any other code calls nothing.
     */
    override fun accept(result: CsrfTokenResult) {
        if (result.meta.code == 200) {
            success(result)
        }
    }
}
