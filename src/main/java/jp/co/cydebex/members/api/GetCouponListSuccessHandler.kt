/*
 * Forwards a coupon list result to success only when its meta code is 200. Any other code is
 * dropped without a callback.
 */
package jp.co.cydebex.members.api

import jp.co.cydebex.members.model.api.CouponListResult
import io.reactivex.functions.Consumer

/**
 * クーポン取得成功 Handler
 */
internal class GetCouponListSuccessHandler<T : Any>(private val success: (result: CouponListResult) -> Unit) : Consumer<CouponListResult>  {

    override fun accept(result: CouponListResult) {
        if(result.meta.code == 200) {
            success(result)
        }
    }
}
