package jp.co.cydebex.members.model.api

/** コンテンツ  */
data class AddPointData(
    var point: Int
)
