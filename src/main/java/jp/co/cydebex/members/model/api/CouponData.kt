package jp.co.cydebex.members.model.api

/**
 * Only layout may be null, and image holds its URL as plain text.
 */
data class CouponData(
    var couponId: String, //クーポンID
    var image: String, //画像URL
    var title: String, //タイトル
    var description: String, //詳細
    var isAvailable: Boolean, //使用状況
    var layout: String? //レイアウト
)
