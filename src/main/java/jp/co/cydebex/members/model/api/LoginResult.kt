package jp.co.cydebex.members.model.api

/**
 * ログインレスポンス
 */
data class LoginResult(
    var data: LoginData,
    var meta: MetaData
)
