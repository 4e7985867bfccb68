package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.CsrfTokenResult
import o8.d_2

internal class CsrfTokenSuccess(
    private val success: (CsrfTokenResult) -> Unit
): d_2<CsrfTokenResult> {
    /**
     * Only a meta code of 200 reaches success; any other code calls nothing.
     */
    override fun accept(result: CsrfTokenResult) {
        if (result.meta.code == 200) {
            success(result)
        }
    }
}
