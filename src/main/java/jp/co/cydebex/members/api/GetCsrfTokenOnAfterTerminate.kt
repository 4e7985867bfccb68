/*
 * Stateless singleton Function0 with an empty invoke; calling it has no effect.
 */
package jp.co.cydebex.members.api

/**
 * CSRFトークン取得処理用　OnAfterTerminate
 */

internal object GetCsrfTokenOnAfterTerminate: Function0<Unit> {
    override fun invoke() {
        // 処理無し
    }
}
