package jp.co.cydebex.members.model.api

/**
 * 新規アカウント
 */
data class CreateData(
    var accessToken: String,
    var cardNumber: String
)
