/*
 * Stateless singleton Function0 with an empty invoke; calling it has no effect.
 */
package jp.co.cydebex.members.api

//クーポン詳細取得 OnAfterTerminate

internal object GetCouponDetailOnAfterTerminate : Function0<Unit> {
    override fun invoke() {
        // 処理無し
    }
}
