package jp.co.cydebex.members.model.api

/**
 * クーポンリストレスポンス
 */
data class CouponListResult(
    var data: List<CouponData>,
    var meta: MetaData
)
