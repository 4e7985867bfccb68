/*
 * Forwards a coupon detail result to success only when its meta code is 200. Any other code is
 * dropped without a callback.
 */
package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.CouponDetailResult
import io.reactivex.functions.Consumer

/**
 * クーポン詳細取得成功 Handler
 */
internal class GetCouponDetailSuccessHandler<T : Any>(private val success: (result: CouponDetailResult) -> Unit) : Consumer<CouponDetailResult>  {

    override fun accept(result: CouponDetailResult) {
        if(result.meta.code == 200) {
            success(result)
        }
    }
}
