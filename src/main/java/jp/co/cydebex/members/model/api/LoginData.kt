package jp.co.cydebex.members.model.api

/**
 * ログイン結果
 */
data class LoginData(
    var additionalAuthentication: Boolean,
    var originCardNumber: String
)
