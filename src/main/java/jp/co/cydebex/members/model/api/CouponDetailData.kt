package jp.co.cydebex.members.model.api

/**
 * クーポン詳細
 */
data class CouponDetailData(
    var couponId: String,
    var image: String,
    var title: String,
    var description_top: String,
    var description_middle: String,
    var description_bottom: String,
    var format_use_dt: String,
    var isAvailable: Boolean
)
