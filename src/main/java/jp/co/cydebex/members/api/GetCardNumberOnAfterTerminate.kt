/*
 * Stateless singleton Function0 with an empty invoke; calling it has no effect.
 */
package jp.co.cydebex.members.api

//カード番号取得 OnAfterTerminate

internal object GetCardNumberOnAfterTerminate: Function0<Unit> {
    override fun invoke() {
        // 処理無し
    }
}
