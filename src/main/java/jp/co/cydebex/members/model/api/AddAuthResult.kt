package jp.co.cydebex.members.model.api

/** レスポンス ラッパー */
data class AddAuthResult(
    var data: AuthData,
    var meta: MetaData)
