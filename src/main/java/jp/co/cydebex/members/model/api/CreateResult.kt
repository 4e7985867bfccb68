package jp.co.cydebex.members.model.api

/**
 * アカウント新規作成レスポンス
 */
data class CreateResult(
    var data: CreateData,
    var meta: MetaData
)
