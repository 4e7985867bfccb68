package jp.co.cydebex.members.model.api

/**
 * クーポン詳細レスポンス
 */
data class CouponDetailResult(
    var data: CouponDetailData,
    var meta: MetaData
)
