package jp.co.cydebex.members.model.api

/**
 * ポイントレスポンス
 */
data class PointResult(
    var data: PointData,
    var meta: MetaData
)
