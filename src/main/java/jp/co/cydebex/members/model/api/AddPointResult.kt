package jp.co.cydebex.members.model.api

/** レスポンス ラッパー */
data class AddPointResult(
        var data: AddPointData,
        var meta: MetaData
)
